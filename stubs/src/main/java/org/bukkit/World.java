// Stand-in for the Bukkit API (see README): a world of blocks by coordinates, AIR where nothing was
// set, and the living mobs spawned in it.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<LivingEntity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
        new File(name).mkdirs();
    }

    public String getName() {
        return name;
    }

    /** The same Block object for the same coordinates, so blocks compare by identity. */
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
    }

    public Entity spawnEntity(Location location, EntityType type) {
        LivingEntity entity = new LivingEntity(type, location);
        entities.add(entity);
        Bukkit.getServer().print("[World] " + type + " spawned at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
        return entity;
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        Bukkit.getServer().print("[World] " + item + " dropped at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
        return new Item(item, location);
    }

    /** The living mobs, oldest first; a killed one is removed. */
    public List<LivingEntity> getLivingEntities() {
        return entities;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }
}
