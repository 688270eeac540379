// Stand-in for the Bukkit server: a player's 40 slots, 0-35 the inventory and 36-39 boots,
// leggings, chestplate and helmet. It hands out the live stacks.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.Material;

public class PlayerInventory implements Iterable<ItemStack> {

	private final ItemStack[] slots = new ItemStack[40];
	private int heldItemSlot;

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack itemStack) {
		slots[slot] = itemStack;
	}

	public void clear(int slot) {
		slots[slot] = null;
	}

	public ItemStack[] getContents() {
		return Arrays.copyOf(slots, 36);
	}

	@Override
	public Iterator<ItemStack> iterator() {
		return Arrays.asList(getContents()).iterator();
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	/**
	 * Takes any index; Bukkit's setHeldItemSlot throws IllegalArgumentException for a slot outside
	 * 0 to 8.
	 */
	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}

	public ItemStack getItemInHand() {
		ItemStack itemStack = slots[heldItemSlot];
		return itemStack != null ? itemStack : new ItemStack(Material.AIR, 0, (short) 0);
	}

	public ItemStack getBoots() {
		return slots[36];
	}

	public ItemStack getLeggings() {
		return slots[37];
	}

	public ItemStack getChestplate() {
		return slots[38];
	}

	public ItemStack getHelmet() {
		return slots[39];
	}
}
