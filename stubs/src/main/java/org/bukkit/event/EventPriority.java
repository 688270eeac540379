// Stand-in for the Bukkit server: handlers of a lower priority run first.
package org.bukkit.event;

public enum EventPriority {
	LOW, NORMAL
}
