// Stand-in for the Bukkit API (see README): the entity types that the plug-in and its config.yml name.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ITEM, ZOMBIE, SKELETON, SPIDER, CREEPER, DROWNED, GUARDIAN, COW, PIG, SHEEP, CHICKEN
}
