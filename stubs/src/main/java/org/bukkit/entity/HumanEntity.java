// Stand-in for the Bukkit API (see README): the player's kind of entity.
package org.bukkit.entity;

import org.bukkit.Location;

public class HumanEntity extends LivingEntity {
    public HumanEntity(EntityType type, Location location) {
        super(type, location);
    }
}
