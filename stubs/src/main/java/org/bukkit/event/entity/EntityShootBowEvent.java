// Stand-in for the Bukkit server: an entity shoots a bow.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityShootBowEvent extends EntityEvent {

	public EntityShootBowEvent(Entity entity) {
		super(entity);
	}
}
