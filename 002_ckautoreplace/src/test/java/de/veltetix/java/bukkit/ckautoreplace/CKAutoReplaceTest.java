/*
 * Drives the auto-replace plug-in end to end: each test grants permissions, fills slots, fires
 * events with Console.run and reads back the slots. Console fires place and break events before it
 * changes the held stack, but lowers the stack before the food event.
 */
package de.veltetix.java.bukkit.ckautoreplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.bukkit.Console;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

/** Loads the plug-in from its plugin.yml into the stand-in server and drives it through its console. */
public class CKAutoReplaceTest {

	private final Console console = new Console();

	@Before
	public void load() throws Exception {
		console.server.loadPlugin(getClass().getClassLoader());
	}

	private void run(String... lines) {
		for(String line : lines)
			console.run(line);
	}

	private ItemStack item(int slot) {
		return console.player.getInventory().getItem(slot);
	}

	@Test
	public void enablesWithItsVersionAndDisables() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			Server server = new Server();
			server.loadPlugin(getClass().getClassLoader());
			server.disablePlugins();
		} finally {
			System.setOut(stdout);
		}
		assertEquals(String.format("[CKAutoReplace] Plugin Is tryig to enable!%n[CKAutoReplace] Version: 1.0%n[CKAutoReplace] Plugin enabled!%n[CKAutoReplace] Plugin disabled!%n"), out.toString());
	}

	@Test
	public void replacesABreakingToolWithTheMostWornSpare() {
		// The held pickaxe is at 250 of 250; the spare at 100, not the one at 10, moves in with
		// its own enchantments.
		run("perm autoreplace", "give 0 IRON_PICKAXE 1 250", "enchant 0 DURABILITY 3", "give 5 IRON_PICKAXE 1 10");
		run("give 6 IRON_PICKAXE 1 100", "enchant 6 DIG_SPEED 4", "break");
		assertEquals(100, item(0).getDurability());
		assertEquals(Collections.singletonMap(Enchantment.DIG_SPEED, 4), item(0).getEnchantments());
		assertNull(item(6));
		assertEquals(10, item(5).getDurability());
	}

	@Test
	public void refillsTheLastBlockFromTheSmallestStackOfTheSameData() {
		// The smaller data-14 stack, 6 from slot 4, fills slot 0 whole, as place lowers only the
		// stack held before the event.
		run("perm autoreplace", "give 0 WOOL 1 14", "give 3 WOOL 10 14", "give 4 WOOL 6 14", "give 5 WOOL 2 1", "place");
		assertEquals(6, item(0).getAmount());
		assertEquals(14, item(0).getData().getData());
		assertNull(item(4));
		assertEquals(10, item(3).getAmount());
		assertEquals(2, item(5).getAmount());
	}

	@Test
	public void refillsTheLastBlockFromOtherDataWhenNoneMatches() {
		// ItemStack's constructor sets data and damage both from the last give argument, so both
		// read 1.
		run("perm autoreplace", "give 0 WOOL 1 14", "give 5 WOOL 3 1", "place");
		assertEquals(3, item(0).getAmount());
		assertEquals(1, item(0).getData().getData());
		assertEquals(1, item(0).getDurability());
		assertNull(item(5));
	}

	@Test
	public void refillsTheLastFoodEaten() {
		// Food rises from 10 to 15; the smaller spare, 2 in slot 9, refills the hand.
		run("perm autoreplace", "food 10", "give 0 BREAD 1 0", "give 8 BREAD 4 0", "give 9 BREAD 2 0", "eat 15");
		assertEquals(2, item(0).getAmount());
		assertNull(item(9));
	}

	@Test
	public void refillsNothingWithoutThePermission() {
		// Without the permission the wool and bread stay at 0 and the axe wears past its 131 to
		// 132.
		run("give 0 WOOL 1 14", "give 3 WOOL 10 14", "place", "give 1 BREAD 1 0", "give 4 BREAD 5 0", "food 5", "hold 1", "eat 9");
		run("give 2 STONE_AXE 1 131", "give 5 STONE_AXE 1 9", "hold 2", "break");
		assertEquals(0, item(0).getAmount());
		assertEquals(0, item(1).getAmount());
		assertEquals(132, item(2).getDurability());
		assertEquals(10, item(3).getAmount());
	}

	@Test
	public void refillsNothingForALargerStackFallingFoodOrNoSpare() {
		// Not the last block, so 3 becomes 2 with no refill.
		run("perm autoreplace", "give 0 WOOL 3 14", "give 3 WOOL 10 14", "place");
		assertEquals(2, item(0).getAmount());
		// Food falls from 10 to 8, so nothing refills.
		run("food 10", "give 1 BREAD 1 0", "give 4 BREAD 5 0", "hold 1", "eat 8");
		assertEquals(0, item(1).getAmount());
		// 130 of 131 is not yet the last use, and the gold axe below has no spare.
		run("give 2 STONE_AXE 1 130", "give 5 STONE_AXE 1 9", "hold 2", "break");
		assertEquals(131, item(2).getDurability());
		run("give 6 GOLD_AXE 1 32", "hold 6", "break");
		assertEquals(33, item(6).getDurability());
		// Gravel and bread have no durability, so break wears neither and moves no stack.
		run("give 7 GRAVEL 1 0", "give 8 GRAVEL 1 0", "hold 7", "break");
		assertEquals(1, item(8).getAmount());
		run("give 9 BREAD 3 0", "give 10 BREAD 5 0", "hold 9", "break");
		assertEquals(3, item(9).getAmount());
		assertEquals(0, item(9).getDurability());
		assertEquals(5, item(10).getAmount());
	}
}
