/*
 * Keeps unenchanted tools, weapons and armour usable by paying for repairs out of the player's own
 * inventory. On enable the plugin registers itself as its own listener. Block breaks and shearing
 * check the held item, and damage to a player checks each worn armour piece. Each handler asks
 * isRepairable, looks up the material and amount with the two cost lookups, confirms them with
 * hasMaterial and consumes them with removeMaterial before resetting the item's damage value. No
 * state is kept between events; everything is read fresh from the item and the inventory.
 */
package de.veltetix.java.bukkit.ckautorepair;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CKAutoRepair extends JavaPlugin implements Listener {

	/**
	 * Gives how many repair items a type costs. A result of -1 makes hasMaterial return false, so
	 * such a type is never repaired. Amounts do not follow tier order: gold tools cost 6 while
	 * gold swords cost 1.
	 */
	private static int getMaterialCountForRepair(Material material) {
		switch(material) {
		case WOOD_SPADE:
		case WOOD_PICKAXE:
		case WOOD_AXE:
		case GOLD_SWORD:
		case WOOD_HOE:
		case LEATHER_HELMET:
		case LEATHER_CHESTPLATE:
		case LEATHER_LEGGINGS:
		case LEATHER_BOOTS:
			return 1;

		case GOLD_HELMET:
		case GOLD_CHESTPLATE:
		case GOLD_LEGGINGS:
		case GOLD_BOOTS:
		case WOOD_SWORD:
			return 2;

		case STONE_SWORD:
		case STONE_SPADE:
		case STONE_PICKAXE:
		case STONE_AXE:
		case STONE_HOE:
		case CHAINMAIL_HELMET:
		case CHAINMAIL_CHESTPLATE:
		case CHAINMAIL_LEGGINGS:
		case CHAINMAIL_BOOTS:
		case IRON_HELMET:
		case IRON_CHESTPLATE:
		case IRON_LEGGINGS:
		case IRON_BOOTS:
		case SHEARS:
			return 4;

		case IRON_SPADE:
		case IRON_PICKAXE:
		case IRON_AXE:
		case IRON_SWORD:
		case IRON_HOE:
		case DIAMOND_HELMET:
		case DIAMOND_CHESTPLATE:
		case DIAMOND_LEGGINGS:
		case DIAMOND_BOOTS:
			return 8;

		case GOLD_SPADE:
		case GOLD_PICKAXE:
		case GOLD_AXE:
		case GOLD_HOE:
			return 6;

		case DIAMOND_SWORD:
		case DIAMOND_SPADE:
		case DIAMOND_PICKAXE:
		case DIAMOND_AXE:
		case DIAMOND_HOE:
			return 16;

		case BOW:
		case FISHING_ROD:
		case FLINT_AND_STEEL:
		default:
			return -1;
		}
	}

	/**
	 * Picks the item consumed for a repair: gravel for digging tools, hoes and shears, flint for
	 * swords, and leather for every armour piece. A null result, as for bows, fishing rods, flint
	 * and steel and any unlisted type, makes hasMaterial return false.
	 */
	private static Material getMaterialTypeForRepair(Material material) {
		switch(material) {
		case WOOD_SPADE:
		case WOOD_PICKAXE:
		case WOOD_AXE:
		case STONE_SPADE:
		case STONE_PICKAXE:
		case STONE_AXE:
		case GOLD_SPADE:
		case GOLD_PICKAXE:
		case GOLD_AXE:
		case WOOD_HOE:
		case STONE_HOE:
		case IRON_SPADE:
		case IRON_PICKAXE:
		case IRON_AXE:
		case IRON_HOE:
		case DIAMOND_SPADE:
		case DIAMOND_PICKAXE:
		case DIAMOND_AXE:
		case DIAMOND_HOE:
		case GOLD_HOE:
		case SHEARS:
			return Material.GRAVEL;

		case GOLD_SWORD:
		case WOOD_SWORD:
		case STONE_SWORD:
		case IRON_SWORD:
		case DIAMOND_SWORD:
			return Material.FLINT;

		case GOLD_HELMET:
		case GOLD_CHESTPLATE:
		case GOLD_LEGGINGS:
		case GOLD_BOOTS:
		case LEATHER_HELMET:
		case LEATHER_CHESTPLATE:
		case LEATHER_LEGGINGS:
		case LEATHER_BOOTS:
		case CHAINMAIL_BOOTS:
		case CHAINMAIL_CHESTPLATE:
		case CHAINMAIL_HELMET:
		case CHAINMAIL_LEGGINGS:
		case IRON_BOOTS:
		case IRON_CHESTPLATE:
		case IRON_HELMET:
		case IRON_LEGGINGS:
		case DIAMOND_BOOTS:
		case DIAMOND_CHESTPLATE:
		case DIAMOND_HELMET:
		case DIAMOND_LEGGINGS:
			return Material.LEATHER;

		case BOW:
		case FISHING_ROD:
		case FLINT_AND_STEEL:
		default:
			return null;
		}
	}

	/**
	 * Sums matching stacks and returns true as soon as the running total reaches count, so later
	 * stacks are not read. For count 4 with stacks of 3 and 2, the sum goes 3, then 5, and returns
	 * true at the second stack. The test runs only after a matching stack is added, so count 0 is
	 * still false when no stack of that type exists.
	 */
	private static boolean hasMaterial(Material material, int count, PlayerInventory inventory) {
		if(material == null || count < 0 || inventory == null)
			return false;
		int sum = 0;
		for(ItemStack itemStack : inventory)
			if(itemStack != null)
				if(itemStack.getType() == material) {
					sum += itemStack.getAmount();
					if(sum >= count)
						return true;
				}
		return false;
	}

	/**
	 * Gates whether a handler looks at the item at all; it admits bows, fishing rods and flint and
	 * steel, which the cost lookups leave without a material or amount.
	 */
	private static boolean isRepairable(Material material) {
		switch(material) {
		case BOW:
		case WOOD_SWORD:
		case WOOD_SPADE:
		case WOOD_PICKAXE:
		case WOOD_AXE:
		case STONE_SWORD:
		case STONE_SPADE:
		case STONE_PICKAXE:
		case STONE_AXE:
		case IRON_SWORD:
		case IRON_SPADE:
		case IRON_PICKAXE:
		case IRON_AXE:
		case FLINT_AND_STEEL:
		case DIAMOND_SWORD:
		case DIAMOND_SPADE:
		case DIAMOND_PICKAXE:
		case DIAMOND_AXE:
		case GOLD_SWORD:
		case GOLD_SPADE:
		case GOLD_PICKAXE:
		case GOLD_AXE:
		case WOOD_HOE:
		case STONE_HOE:
		case IRON_HOE:
		case DIAMOND_HOE:
		case GOLD_HOE:
		case LEATHER_HELMET:
		case LEATHER_CHESTPLATE:
		case LEATHER_LEGGINGS:
		case LEATHER_BOOTS:
		case CHAINMAIL_HELMET:
		case CHAINMAIL_CHESTPLATE:
		case CHAINMAIL_LEGGINGS:
		case CHAINMAIL_BOOTS:
		case IRON_HELMET:
		case IRON_CHESTPLATE:
		case IRON_LEGGINGS:
		case IRON_BOOTS:
		case DIAMOND_HELMET:
		case DIAMOND_CHESTPLATE:
		case DIAMOND_LEGGINGS:
		case DIAMOND_BOOTS:
		case GOLD_HELMET:
		case GOLD_CHESTPLATE:
		case GOLD_LEGGINGS:
		case GOLD_BOOTS:
		case FISHING_ROD:
		case SHEARS:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Takes count items of the type, emptying whole stacks while more is owed and trimming the
	 * last one. With count 4 and stacks of 3 and 2, the first stack becomes 0 with 1 still owed,
	 * and the second drops to 1. It does not check the total first, so callers run hasMaterial
	 * before it.
	 */
	private static void removeMaterial(Material material, int count, PlayerInventory inventory) {
		if(material == null || count < 0 || inventory == null)
			return;
		for(ItemStack itemStack : inventory)
			if(itemStack != null)
				if(itemStack.getType() == material) {
					if(count > itemStack.getAmount()) {
						count -= itemStack.getAmount();
						itemStack.setAmount(0);
					} else {
						itemStack.setAmount(itemStack.getAmount() - count);
						return;
					}
				}
	}

	/**
	 * Tool path: getDurability is the damage taken. Damage equal to max minus 5 warns when the
	 * cost cannot be paid, and damage equal to max minus 1 repairs when it can. With a max of 60,
	 * damage 55 warns and damage 59 repairs. Both tests use equality, so a damage value that skips
	 * these points is neither warned about nor repaired.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		ItemStack itemStack = player.getItemInHand();
		Material material = itemStack.getType();
		if(isRepairable(material)) {
			if(itemStack.getEnchantments().isEmpty()) {
				int durability = itemStack.getDurability();
				if(durability + 5 == material.getMaxDurability() && !hasMaterial(getMaterialTypeForRepair(material), getMaterialCountForRepair(material), player.getInventory())) {
					sendMessage(player, material + " brakes in 5 usage!");
					sendMessage(player, "Need " + getMaterialCountForRepair(material) + " of " + getMaterialTypeForRepair(material) + " for repair.");
				} else if(durability + 1 == material.getMaxDurability() && hasMaterial(getMaterialTypeForRepair(material), getMaterialCountForRepair(material), player.getInventory())) {
					removeMaterial(getMaterialTypeForRepair(material), getMaterialCountForRepair(material), player.getInventory());
					// This path writes -1 as the damage value, while the armour path writes 0.
					// updateInventory then sends the changed item to the client.
					itemStack.setDurability((short) -1);
					player.updateInventory();
					sendMessage(player, "Repair " + material + " by using " + getMaterialCountForRepair(material) + " of " + getMaterialTypeForRepair(material) + ".");
				}
			}
		}
	}

	@Override
	public void onDisable() {
		sendConsole("Plugin disabled!");
	}

	@Override
	public void onEnable() {
		sendConsole("Plugin Is tryig to enable!");
		sendConsole("Version: " + this.getDescription().getVersion());
		// Registers this instance so the server calls its methods marked as event handlers.
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this, this);
		sendConsole("Plugin enabled!");
	}

	/**
	 * Armour path: runs on every damage event to a player, whatever the amount, and estimates one
	 * hit's wear from the cause alone.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onEntityDamage(EntityDamageEvent event) {
		if(!(event.getEntity() instanceof Player))
			return;
		Player player = (Player) event.getEntity();
		PlayerInventory inventory = player.getInventory();
		// Wear 3 applies to every cause not listed below; contact counts 1, and attacks or entity
		// explosions count 2.
		int wear = 3;
		switch(event.getCause()) {
		case CONTACT:
			wear = 1;
			break;

		case ENTITY_ATTACK:
		case ENTITY_EXPLOSION:
			wear = 2;
			break;

		default:
			break;
		}
		// Empty armour slots give null and are skipped. Each worn piece is checked on its own, so
		// one hit can spend material on several pieces.
		for(ItemStack itemStack : new ItemStack[] { inventory.getHelmet(), inventory.getChestplate(), inventory.getLeggings(), inventory.getBoots(), }) {
			if(itemStack == null)
				continue;
			Material material = itemStack.getType();
			if(isRepairable(material)) {
				if(itemStack.getEnchantments().isEmpty()) {
					int durability = itemStack.getDurability();
					// Repairs when this hit would push damage past the max. With a max of 100,
					// damage 99 and wear 2, 101 > 100 triggers a repair.
					if(durability + wear > material.getMaxDurability()) {
						// Without enough material nothing happens, and unlike the tool path no
						// warning is sent.
						if(hasMaterial(getMaterialTypeForRepair(material), getMaterialCountForRepair(material), player.getInventory())) {
							removeMaterial(getMaterialTypeForRepair(material), getMaterialCountForRepair(material), player.getInventory());
							itemStack.setDurability((short) 0);
							player.updateInventory();
							sendMessage(player, "Repair " + material + " by using " + getMaterialCountForRepair(material) + " of " + getMaterialTypeForRepair(material) + ".");
						}
					}
				}
			}
		}
	}

	public void onEntityShootBow(EntityShootBowEvent event) {
		if(!(event.getEntity() instanceof Player))
			return;
		Player player = (Player) event.getEntity();
		ItemStack itemStack = player.getItemInHand();
		itemStack.getType();
	}

	/**
	 * Uses the same tests as block breaking, so the warning at max minus 5 and the repair at max
	 * minus 1 apply to whatever repairable item is held.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerShearEntity(PlayerShearEntityEvent event) {
		Player player = event.getPlayer();
		ItemStack itemStack = player.getItemInHand();
		Material material = itemStack.getType();
		if(isRepairable(material)) {
			if(itemStack.getEnchantments().isEmpty()) {
				int durability = itemStack.getDurability();
				if(durability + 5 == material.getMaxDurability() && !hasMaterial(getMaterialTypeForRepair(material), getMaterialCountForRepair(material), player.getInventory())) {
					sendMessage(player, material + " brakes in 5 usage!");
					sendMessage(player, "Need " + getMaterialCountForRepair(material) + " of " + getMaterialTypeForRepair(material) + " for repair.");
				} else if(durability + 1 == material.getMaxDurability() && hasMaterial(getMaterialTypeForRepair(material), getMaterialCountForRepair(material), player.getInventory())) {
					removeMaterial(getMaterialTypeForRepair(material), getMaterialCountForRepair(material), player.getInventory());
					itemStack.setDurability((short) -1);
					player.updateInventory();
					sendMessage(player, "Repair " + material + " by using " + getMaterialCountForRepair(material) + " of " + getMaterialTypeForRepair(material) + ".");
				}
			}
		}
	}

	/**
	 * Prints to standard output, prefixed with the plugin name from its description.
	 */
	private void sendConsole(String string) {
		System.out.println("[" + this.getDescription().getName() + "] " + string);
	}

	/**
	 * Chat format: the plugin name in grey brackets, then the text in gold.
	 */
	private void sendMessage(Player player, String string) {
		player.sendMessage(ChatColor.GRAY + "[" + this.getDescription().getName() + "] " + ChatColor.GOLD + string);
	}

}
