// Stand-in for the Bukkit API (see README): an entity with a type, a place and persistent data.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {
    private final EntityType type;
    private final Location location;
    private final UUID uniqueId = UUID.randomUUID();
    private final PersistentDataContainer data = new PersistentDataContainer();

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        // Returns the one stored Location; Bukkit gives a new copy on each call.
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }
}
