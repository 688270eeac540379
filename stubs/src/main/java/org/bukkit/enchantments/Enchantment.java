// Stand-in for the Bukkit server: a few enchantments, looked up by name with valueOf.
package org.bukkit.enchantments;

public enum Enchantment {
	DURABILITY, DIG_SPEED
}
