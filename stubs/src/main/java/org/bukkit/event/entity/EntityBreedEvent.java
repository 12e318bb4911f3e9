// Stand-in for the Bukkit API (see README): two animals bred by a breeder give a child.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class EntityBreedEvent extends Event {
    private final LivingEntity child;
    private final LivingEntity breeder;

    public EntityBreedEvent(LivingEntity child, LivingEntity breeder) {
        this.child = child;
        this.breeder = breeder;
    }

    public EntityType getEntityType() {
        return child.getType();
    }

    public LivingEntity getBreeder() {
        return breeder;
    }
}
