// Stand-in for the Bukkit API (see README): one block of a world, with its material and age.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private int age;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    /** A new material starts at age 0. */
    public void setType(Material type) {
        this.type = type;
        age = 0;
    }

    /** An Ageable copy for a crop, else plain data. */
    public BlockData getBlockData() {
        return type.getMaximumAge() > 0 ? new Ageable(age, type.getMaximumAge()) : new BlockData();
    }

    public void setBlockData(BlockData data) {
        // Only the age is taken; Bukkit replaces the block's whole data, material included.
        if (data instanceof Ageable ageable) {
            age = ageable.getAge();
        }
    }

    public Block getRelative(int modX, int modY, int modZ) {
        return world.getBlockAt(x + modX, y + modY, z + modZ);
    }

    public Block getRelative(BlockFace face) {
        return getRelative(face, 1);
    }

    public Block getRelative(BlockFace face, int distance) {
        return getRelative(0, face.getModY() * distance, 0);
    }

    /** One item of the block's own material. */
    public List<ItemStack> getDrops(ItemStack tool) {
        // The tool is ignored; Bukkit's drops depend on it.
        List<ItemStack> drops = new ArrayList<>();
        if (type != Material.AIR) {
            drops.add(new ItemStack(type));
        }
        return drops;
    }

    public boolean breakNaturally() {
        // Drops nothing, unlike Bukkit, which spawns the block's drops.
        boolean broken = type != Material.AIR;
        setType(Material.AIR);
        return broken;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
