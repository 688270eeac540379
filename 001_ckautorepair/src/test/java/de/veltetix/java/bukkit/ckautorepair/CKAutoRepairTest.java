/*
 * Drives the auto-repair plug-in end to end: each test puts items in slots, fires events with
 * Console.run and reads back slots and chat. JUnit makes a new instance, and so a new Console, for
 * each test, and load() enables the plug-in in it first. assertChat checks and then clears the
 * chat, so each call sees only the lines sent since the one before.
 */
package de.veltetix.java.bukkit.ckautorepair;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Console;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/** Loads the plug-in from its plugin.yml into the stand-in server and drives it through its console. */
public class CKAutoRepairTest {

	private final Console console = new Console();

	@Before
	public void load() throws Exception {
		console.server.loadPlugin(getClass().getClassLoader());
	}

	private void run(String... lines) {
		for(String line : lines)
			console.run(line);
	}

	private int damage(int slot) {
		return console.player.getInventory().getItem(slot).getDurability();
	}

	private int amount(int slot) {
		return console.player.getInventory().getItem(slot).getAmount();
	}

	private void assertChat(String... lines) {
		List<String> expected = new ArrayList<String>();
		for(String line : lines)
			expected.add(ChatColor.GRAY + "[CKAutoRepair] " + ChatColor.GOLD + line);
		assertEquals(expected, console.player.messages);
		console.player.messages.clear();
	}

	@Test
	public void enablesWithItsVersionAndDisables() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			// A fresh Server is used because load() enabled the console's plug-in before the
			// redirect; the finally block restores System.out even if loading fails.
			Server server = new Server();
			server.loadPlugin(getClass().getClassLoader());
			server.disablePlugins();
		} finally {
			System.setOut(stdout);
		}
		assertEquals(String.format("[CKAutoRepair] Plugin Is tryig to enable!%n[CKAutoRepair] Version: 1.0%n[CKAutoRepair] Plugin enabled!%n[CKAutoRepair] Plugin disabled!%n"), out.toString());
	}

	@Test
	public void warnsFiveUsesBeforeOnlyWithoutEnoughRepairItems() {
		// 126 of 131 leaves 5 uses when the event fires, as Console wears the sword only
		// afterwards; 3 flint is short of the 4 needed.
		run("give 0 STONE_SWORD 1 126", "give 1 FLINT 3 0", "break");
		assertChat("STONE_SWORD brakes in 5 usage!", "Need 4 of FLINT for repair.");
		// With slot 1's 3 flint still there, 1 more makes the 4 needed, so no warning is sent.
		run("give 0 STONE_SWORD 1 126", "give 2 FLINT 1 0", "break");
		assertChat();
	}

	@Test
	public void repairsOnLastBreakTakingItemsAcrossStacks() {
		// 249 of 250 is the last use; the 8 gravel are slot 1's 5, left there at amount 0, and 3
		// of slot 2's 6.
		run("give 0 IRON_PICKAXE 1 249", "give 1 GRAVEL 5 0", "give 2 GRAVEL 6 0", "break");
		assertChat("Repair IRON_PICKAXE by using 8 of GRAVEL.");
		assertEquals(0, damage(0));
		assertEquals(0, amount(1));
		assertEquals(3, amount(2));
	}

	@Test
	public void repairsArmourBeforeAHitBreaksIt() {
		run("give 39 IRON_HELMET 1 164", "give 10 LEATHER 5 0", "hurt ENTITY_ATTACK");
		assertChat("Repair IRON_HELMET by using 4 of LEATHER.");
		assertEquals(0, damage(39));
		assertEquals(1, amount(10));
	}

	@Test
	public void repairsShearsOnLastUse() {
		run("give 0 SHEARS 1 237", "give 1 GRAVEL 4 0", "shear");
		assertChat("Repair SHEARS by using 4 of GRAVEL.");
		assertEquals(0, damage(0));
	}

	@Test
	public void wearsArmourByCauseAndNeedsEnoughLeather() {
		// Boots 64 of 65, leggings 103 of 105, helmet 164 of 165 and 3 leather; hurt wears
		// nothing, so each change comes from the plug-in.
		run("give 36 LEATHER_BOOTS 1 64", "give 37 GOLD_LEGGINGS 1 103", "give 39 IRON_HELMET 1 164", "give 10 LEATHER 3 0", "hurt CONTACT");
		assertEquals(64, damage(36));
		// An explosion mends the boots with 1 leather, a fall then the leggings with the last 2,
		// and the helmet stays at 164.
		run("hurt ENTITY_EXPLOSION");
		assertEquals(0, damage(36));
		assertEquals(103, damage(37));
		run("hurt FALL");
		assertEquals(0, damage(37));
		assertEquals(164, damage(39));
		assertChat("Repair LEATHER_BOOTS by using 1 of LEATHER.", "Repair GOLD_LEGGINGS by using 2 of LEATHER.");
	}

	@Test
	public void leavesEnchantedItemsAndBowsAlone() {
		run("give 0 IRON_AXE 1 249", "enchant 0 DURABILITY 3", "give 39 IRON_HELMET 1 164", "enchant 39 DURABILITY 1");
		run("give 1 GRAVEL 64 0", "give 2 FLINT 64 0", "give 3 LEATHER 64 0", "break", "hurt FALL");
		// The axe's last point came from Console's wear, 249 to 250, with no repair.
		assertEquals(250, damage(0));
		assertEquals(164, damage(39));
		run("give 0 BOW 1 383", "break");
		assertEquals(384, damage(0));
		assertChat();
	}
}
