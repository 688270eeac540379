// Stand-in for the Bukkit server: what the PluginManager hands to the handlers.
package org.bukkit.event;

public abstract class Event {
}
