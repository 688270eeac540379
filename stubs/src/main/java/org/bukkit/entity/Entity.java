// Stand-in for the Bukkit server: anything in the world that events name.
package org.bukkit.entity;

public class Entity {
}
