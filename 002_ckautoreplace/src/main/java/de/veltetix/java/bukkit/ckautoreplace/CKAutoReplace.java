/*
 * A Bukkit plugin that refills the held hotbar slot from elsewhere in the player's inventory in
 * three cases: a tool is about to break, the last block of a stack is placed, or food is eaten and
 * the held stack is empty. Each handler runs only for players with the "autoreplace" permission.
 * It scans inventory.getContents(), skipping the held slot and null entries, and picks a stack
 * with the same type id. It copies that stack's data, durability and amount into the held
 * ItemStack, clears the source slot and calls updateInventory.
 */
package de.veltetix.java.bukkit.ckautoreplace;

import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class is both the plugin and its own event listener, so the handlers only fire once onEnable
 * has registered it.
 */
public class CKAutoReplace extends JavaPlugin implements Listener {
	
	@EventHandler(priority = EventPriority.LOW)
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		if (!player.hasPermission("autoreplace")) {
			return;
		}
		
		Material material;
		ItemStack itemInHand;
		PlayerInventory inventory = player.getInventory();
		int slot;
		ItemStack[] items; 
		
		itemInHand = inventory.getItemInHand();
		// The held item's Material is looked up from its type id; placeable blocks return at once,
		// so only non-block items such as tools go on.
		material = Material.getMaterial(itemInHand.getTypeId());
		slot = inventory.getHeldItemSlot();
		items = inventory.getContents();
		if (material.isBlock()) {
			return;
		}
		// Only acts on a tool whose damage equals its maximum durability, i.e. the break that
		// would destroy it; items without durability and any other damage value are left alone.
		if (material.getMaxDurability()==0 || inventory.getItemInHand().getDurability()!=material.getMaxDurability()) {
			return;
		}
		ItemStack itemNext = null;
		int itemNextSlot = -1;
		// Among same-type stacks the one with the largest durability value wins; the strict
		// comparison keeps the earlier slot on a tie.
		for (int i=0; i < items.length; i++) {
			ItemStack item = items[i];
			
			if (i==slot) { 
				continue;
			}
			if (item==null) {
				continue;
			}
			// every item besides air on the other slots
			if (item.getTypeId()==itemInHand.getTypeId() && item.getAmount()>0) {
				if (itemNext==null || itemNext.getDurability()<item.getDurability()) {
					itemNext = item;
					itemNextSlot = i;
				}
			}
		}
		if (itemNext==null) {
			return;
		}
		// The replacement is copied into the held ItemStack instead of moving the stack between
		// slots, and items[itemNextSlot] is read before the slot is cleared below.
		itemInHand.setData(items[itemNextSlot].getData());
		// one less, as the current break still adds a point of damage
		itemInHand.setDurability((short)(items[itemNextSlot].getDurability()-1));
		itemInHand.setAmount(items[itemNextSlot].getAmount());
		// Existing enchantments are removed first so the held item ends with exactly the
		// replacement's enchantments, not a merge of both.
		Set<Enchantment> set = itemInHand.getEnchantments().keySet();
        for (Enchantment enchantment : set) {
        	itemInHand.removeEnchantment(enchantment);
        }
        itemInHand.addEnchantments(items[itemNextSlot].getEnchantments());
		// Clearing the source slot keeps the item from being duplicated, since its contents now
		// live in the held slot.
		inventory.clear(itemNextSlot);
		player.updateInventory();
		return;
	}
	
	@EventHandler(priority = EventPriority.LOW)
	public void onBlockPlace(BlockPlaceEvent event) {
		Player player = event.getPlayer();
		if (!player.hasPermission("autoreplace")) {
			return;
		}
		ItemStack itemInHand;
		PlayerInventory inventory = player.getInventory();
		int slot;
		ItemStack[] items;
		
		itemInHand = inventory.getItemInHand();
		slot = inventory.getHeldItemSlot();
		// Refilling happens only when the stack in hand is down to its last item, the one being
		// placed.
		if (player.getItemInHand().getAmount() != 1) {
			return;
		}
		items = inventory.getContents();
		ItemStack itemNextPrio = null;
		ItemStack itemNext = null;
		int itemNextPrioSlot = -1;
		int itemNextSlot = -1;
		for (int i=0; i < items.length; i++) {
			ItemStack item = items[i];
			
			if (i==slot) { 
				continue;
			}
			if (item==null) {
				continue;
			}
			// every item besides air on the other slots
			if (item.getTypeId()==itemInHand.getTypeId() && item.getAmount()>0) {
				if (item.getData().getData()==itemInHand.getData().getData()) {
					// The smallest stack in each group is chosen, so partial stacks are used up
					// first. For example, with same-data stacks of 5 and 3, the 3 is taken, the
					// hand becomes 4, and after the placement 3 remain.
					if (itemNextPrio==null || itemNextPrio.getAmount()>item.getAmount()) {
						itemNextPrio = item;
						itemNextPrioSlot = i;
					}
				} else {
					if (itemNext==null || itemNext.getAmount()>item.getAmount()) {
						itemNext = item;
						itemNextSlot = i;
					}
				}
			}
		}
		// stacks with matching data take precedence
		if (itemNextPrio!=null) {
			itemNext = itemNextPrio;
			itemNextSlot = itemNextPrioSlot;
		}
		if (itemNext==null) {
			return;
		}
		itemInHand.setData(items[itemNextSlot].getData());
		itemInHand.setDurability(items[itemNextSlot].getDurability());
		// one more, as the current placement still consumes one
		itemInHand.setAmount(items[itemNextSlot].getAmount()+1);
		inventory.clear(itemNextSlot);
		player.updateInventory();
		return;
	}
	
	
	@Override
	public void onDisable() {
		sendConsole("Plugin disabled!");
	}
	
	@Override
	public void onEnable() {
		sendConsole("Plugin Is tryig to enable!");
		sendConsole("Version: "+this.getDescription().getVersion());
		
		PluginManager pm = this.getServer().getPluginManager();
		
		// Passing the plugin as both listener and owner ties the handlers' registration to this
		// plugin.
		pm.registerEvents(this,  this);
		sendConsole("Plugin enabled!");
	
	}
	

	@EventHandler(priority = EventPriority.LOW)
	public void onFoodLevelChange(FoodLevelChangeEvent event) {
		if (!(event.getEntity() instanceof Player)) { return; }
		Player player = (Player) event.getEntity();
		if (!player.hasPermission("autoreplace")) {
			return;
		}
		
		ItemStack itemInHand;
		PlayerInventory inventory = player.getInventory();
		int slot;
		ItemStack[] items;
		int newFoodLevel = event.getFoodLevel();
		int oldFoodLevel = player.getFoodLevel();
		
		// A food level that rises marks eating; any drop or no change returns early.
		if (newFoodLevel<=oldFoodLevel) {
			return;
		}
		
		itemInHand = inventory.getItemInHand();
		slot = inventory.getHeldItemSlot();
		
		// Only an empty held stack is refilled; a hand that still holds items is left alone.
		if (itemInHand.getAmount() != 0) {
			return;
		}
		items = inventory.getContents();
		ItemStack itemNextPrio = null;
		ItemStack itemNext = null;
		int itemNextPrioSlot = -1;
		int itemNextSlot = -1;
		for (int i=0; i < items.length; i++) {
			ItemStack item = items[i];
			
			if (i==slot) { 
				continue;
			}
			if (item==null) {
				continue;
			}
			// every item besides air on the other slots
			if (item.getTypeId()==itemInHand.getTypeId() && item.getAmount()>0) {
				if (item.getData().getData()==itemInHand.getData().getData()) {
					if (itemNextPrio==null || itemNextPrio.getAmount()>item.getAmount()) {
						itemNextPrio = item;
						itemNextPrioSlot = i;
					}
				} else {
					if (itemNext==null || itemNext.getAmount()>item.getAmount()) {
						itemNext = item;
						itemNextSlot = i;
					}
				}
			}
		}
		// stacks with matching data take precedence
		if (itemNextPrio!=null) {
			itemNext = itemNextPrio;
			itemNextSlot = itemNextPrioSlot;
		}
		if (itemNext==null) {
			return;
		}
		itemInHand.setData(items[itemNextSlot].getData());
		itemInHand.setDurability(items[itemNextSlot].getDurability());
		// Unlike the placement handler, the amount is copied without adding one.
		itemInHand.setAmount(items[itemNextSlot].getAmount());
		inventory.clear(itemNextSlot);
		player.updateInventory();
		return;
	}
	
	// private functions
	private void sendConsole(String string) {
		// Console output is prefixed with the plugin name from its description.
		System.out.println("["+this.getDescription().getName()+"] "+string);
	}
	
	@SuppressWarnings("unused")
	private void sendMessage(Player player, String string) {
		player.sendMessage(ChatColor.GRAY + "["+this.getDescription().getName()+"] " + ChatColor.GOLD+string);
	}
}
