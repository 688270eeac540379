// Stand-in for the Bukkit server: its console. Loads each plug-in jar named on the command line
// in its own class loader, makes one player and drives it with the commands read from
// standard input, one a line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Console {

	public final Server server = new Server();
	public final Player player = new Player();

	public static void main(String[] args) throws Exception {
		Console console = new Console();
		for(String jar : args)
			console.server.loadPlugin(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Console.class.getClassLoader()));
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = reader.readLine()) != null;)
			try {
				console.run(line);
			} catch(RuntimeException e) {
				System.out.println("Cannot read \"" + line + "\": " + e);
			}
		console.server.disablePlugins();
	}

	/** Runs one console command; see the README for the list. */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		PlayerInventory inventory = player.getInventory();
		ItemStack hand = inventory.getItemInHand();
		switch(words[0]) {
		case "perm":
			player.permissions.add(words[1]);
			break;
		case "food":
			player.setFoodLevel(Integer.parseInt(words[1]));
			break;
		case "give":
			inventory.setItem(Integer.parseInt(words[1]), new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3]), Short.parseShort(words[4])));
			break;
		case "enchant":
			inventory.getItem(Integer.parseInt(words[1])).addEnchantments(Collections.singletonMap(Enchantment.valueOf(words[2]), Integer.parseInt(words[3])));
			break;
		case "hold":
			inventory.setHeldItemSlot(Integer.parseInt(words[1]));
			break;
		case "inv":
			for(int slot = 0; slot < 40; slot++) {
				ItemStack itemStack = inventory.getItem(slot);
				if(itemStack != null)
					System.out.println(slot + " " + itemStack.getType() + " " + itemStack.getAmount() + " " + itemStack.getDurability() + " " + itemStack.getEnchantments());
			}
			break;
		case "break":
			call(new BlockBreakEvent(player));
			wear(hand);
			break;
		case "shear":
			call(new PlayerShearEntityEvent(player));
			wear(hand);
			break;
		case "place":
			call(new BlockPlaceEvent(player));
			hand.setAmount(hand.getAmount() - 1);
			break;
		case "eat":
			int foodLevel = Integer.parseInt(words[1]);
			hand.setAmount(hand.getAmount() - 1);
			call(new FoodLevelChangeEvent(player, foodLevel));
			player.setFoodLevel(foodLevel);
			break;
		case "hurt":
			call(new EntityDamageEvent(player, DamageCause.valueOf(words[1])));
			break;
		default:
			throw new IllegalArgumentException("unknown command");
		}
	}

	private void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	/** As the game does after a break or a shear, the held item loses one point of durability. */
	private void wear(ItemStack hand) {
		// Unlike the game, this always adds the point: it ignores the DURABILITY (Unbreaking)
		// enchantment, which in the game can spare the item the wear, and it never destroys the
		// item once the count passes its maximum.
		if(hand.getType().getMaxDurability() > 0)
			hand.setDurability((short) (hand.getDurability() + 1));
	}
}
