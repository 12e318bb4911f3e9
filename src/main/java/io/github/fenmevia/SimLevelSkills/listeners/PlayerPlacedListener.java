package io.github.fenmevia.SimLevelSkills.listeners;

import io.github.fenmevia.SimLevelSkills.program.Const;
import io.github.fenmevia.SimLevelSkills.program.DataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.Plugin;

public class PlayerPlacedListener implements Listener {
    Plugin plugin;
    /**
     * Each entry is an [x, y, z] list with no world stored, so every position is read back in the
     * world named "world". Lookups with List.of match because List equality and hashing depend
     * only on the elements.
     */
    HashSet<ArrayList<Integer>> playerPlacedBlocks;

    public PlayerPlacedListener(Plugin plugin, DataHandler dataHandler) {
        this.plugin = plugin;

        plugin.getServer().getPluginManager().registerEvents(this, plugin);

        playerPlacedBlocks = dataHandler.loadPlayerPlacedBlocks("world/PlayerPlacedBlocks.data");
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onBlockPlace(BlockPlaceEvent e) {
        if (e.isCancelled()) return;
        Block block = e.getBlock();
        String blockType = block.getType().toString();

        // Only flags blocks that give mining, farming (non-ageing) or forestry XP
        if(!Const.xpRewards.get("Mining").containsKey(blockType)
                && !(Const.xpRewards.get("Farming").containsKey(blockType) && !Const.ageing.contains(block.getType()))
                && !Const.xpRewards.get("Forestry").containsKey(blockType))
            return;

        ArrayList<Integer> coords = new ArrayList<>();
        coords.add(block.getLocation().getBlockX());
        coords.add(block.getLocation().getBlockY());
        coords.add(block.getLocation().getBlockZ());

        playerPlacedBlocks.add(coords);
    }

    public boolean isPlayerPlaced(Block block) {
        return playerPlacedBlocks.contains(List.of(block.getX(), block.getY(), block.getZ()));
    }

    // Removes a block's coordinates from the player placed set
    public void removeBlock(Block block) {
        playerPlacedBlocks.remove(List.of(block.getX(), block.getY(), block.getZ()));
    }

    /**
     * This returns the live set, not a copy, and that set is what gets saved on disable.
     */
    public HashSet<ArrayList<Integer>> getPlayerPlacedBlocks() {
        return playerPlacedBlocks;
    }

    // Takes blocks in playerPlacedBlocks and removes them if they're not on the XP whitelist
    public void removeStripped(Player player) {
        // Copies all player placed blocks to indexData (for inline editing in for loops)
        ArrayList<ArrayList<Integer>> indexData = new ArrayList<>();
        // This is a snapshot because removeBlock() changes the set while the timer walks it.
        // Walking the live set would throw ConcurrentModificationException.
        for(ArrayList<Integer> coords : playerPlacedBlocks) {
            indexData.add(coords);
        }

        // Skips operation if there are no blocks
        if(indexData.size() == 0)
            return;

        // Uses counter to track progress
        AtomicInteger counter = new AtomicInteger(0);
        // One block is handled per tick, with a 1-tick delay and 1-tick period. That spreads the
        // work out, so 2000 blocks take about 100 seconds at 20 ticks per second.
        Bukkit.getScheduler().runTaskTimer(plugin, (task) -> {

            // Grabs the item at the current point in the loop and constructs a Location object
            ArrayList<Integer> coords = indexData.get(counter.get());
            Location loc = new Location(Bukkit.getWorld("world"), coords.get(0), coords.get(1), coords.get(2));

            // Grabs block
            Block block = loc.getBlock();
            Material type = block.getType();
            boolean exists = false;
            // A block stays if its current material appears in any skill's reward table, even when
            // that differs from the material originally placed.
            for(HashMap<String, Double> xpReward : Const.xpRewards.values()) {
                if(xpReward.containsKey(type.toString()))
                    exists = true;
            }

            // Removes the block if it wasn't found on whitelist
            if(!exists)
                removeBlock(block);

            // Logs progress every 100 blocks
            if(counter.get() % 100 == 0)
                plugin.getLogger().info(String.valueOf(counter) + '/' + indexData.size());

            // Increase counter value
            counter.getAndIncrement();

            // Checks if current counter is the last index value
            if(counter.get() == indexData.size()) {
                // The counter equals the size exactly once, and that is when the task cancels. The
                // empty case returns earlier because get(0) would throw.
                plugin.getLogger().info("Done.");

                // player is null when the run was started without a player, for example from the
                // console.
                if(player != null)
                    player.sendMessage("Done.");

                task.cancel();
            }
        }, 1L, 1L);
    }

    public void analyzePlayerPlacedBlocks(Player player) {
        // Copies all player placed blocks to indexData (for inline editing in for loops)
        ArrayList<ArrayList<Integer>> indexData = new ArrayList<>();
        for(ArrayList<Integer> coords : playerPlacedBlocks) {
            indexData.add(coords);
        }

        // Skips operation if there are no blocks
        if(indexData.size() == 0)
            return;


        // Uses counter to track progress
        AtomicInteger counter = new AtomicInteger(0);
        // The tally lives outside the lambda, so it builds up across ticks until the final report.
        HashMap<Material, Integer> materialCount = new HashMap<>();
        Bukkit.getScheduler().runTaskTimer(plugin, (task) -> {

            // Grabs the item at the current point in the loop and constructs a Location object
            ArrayList<Integer> coords = indexData.get(counter.get());
            Location loc = new Location(Bukkit.getWorld("world"), coords.get(0), coords.get(1), coords.get(2));

            // Gets the block material and updates the tally in the materialCount hashmap
            Material type = loc.getBlock().getType();
            if(materialCount.containsKey(type))
                materialCount.put(type, materialCount.get(type) + 1);
            else
                materialCount.put(type, 1);

            // Logs progress every 100 blocks
            if(counter.get() % 100 == 0) {
                plugin.getLogger().info(counter + "/" + indexData.size());
                plugin.getLogger().info("Current Result: " + materialCount);
            }

            // Increase counter value
            counter.getAndIncrement();

            // Checks if current counter is the last index value
            if(counter.get() == indexData.size()) {
                plugin.getLogger().info(counter + "/" + counter);
                plugin.getLogger().info(materialCount.toString());
                if(player != null)
                    player.sendMessage(materialCount.toString());

                task.cancel();
            }

        }, 1L, 1L);
    }
}
