package io.github.fenmevia.SimLevelSkills.listeners;

import io.github.fenmevia.SimLevelSkills.program.CollectionHandler;
import io.github.fenmevia.SimLevelSkills.program.Const;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Grants Mining, Forestry and Farming XP for broken blocks and applies the level perks: multi-log
 * break and crop replanting.
 */
public class BlockBreakListener implements Listener {

	Plugin plugin;
	PlayerPlacedListener playerPlaced;
	CollectionHandler collHandler;
	Random random;
	/**
	 * Per player, the time in ms of the last multi-break rolled at 100% chance.
	 */
	HashMap<UUID, Long> lastMultiLog;
	
	public BlockBreakListener(Plugin plugin, PlayerPlacedListener playerPlaced, CollectionHandler collHandler) {
		this.lastMultiLog = new HashMap<>();
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.playerPlaced = playerPlaced;
		this.collHandler = collHandler;
		this.random = new Random();
	}
	
	/**
	 * Runs at MONITOR and skips cancelled breaks, so XP is only given for breaks that actually
	 * happen.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onBlockBreak(final BlockBreakEvent e) {
		if (e.isCancelled()) return;
		// if block is player placed, then remove from record and perform no more operations on the block
		if (playerPlaced.isPlayerPlaced(e.getBlock())) {
			playerPlaced.removeBlock(e.getBlock());
			return;
		}
		Player player = e.getPlayer();
		
		// broken block type
		Material brokenBlockMaterial = e.getBlock().getType();
		String brokenBlock = brokenBlockMaterial.toString();
		
		// Skills are checked in order Mining, Forestry, Farming; the first table containing the
		// block wins.
		if (Const.xpRewards.get("Mining").containsKey(brokenBlock)) { // MINING XP
			collHandler.gainSkillXp(player, brokenBlock, "Mining", 1, "Mining");
			collHandler.rollDoubleDrops(player, e.getBlock(), "Mining", 1);
			
		} else if (Const.xpRewards.get("Forestry").containsKey(brokenBlock)) { // FORESTRY XP
			int totalLogs = 1; // by default, xp is given for only 1 block broken
			
			PersistentDataContainer playerdata = player.getPersistentDataContainer();
			// roll for multibreak by checking forestry level in Const.multiLogBreakChance map
			int playerLevel = playerdata.get(new NamespacedKey(plugin, "forestryLevel"), PersistentDataType.INTEGER);
			// Seeding 0 lets a level-50 player's first multi-break pass the cooldown check.
			if (lastMultiLog.get(player.getUniqueId()) == null)
				lastMultiLog.put(player.getUniqueId(), 0L);
			
			int chance;
			// if at level 50, then 100% chance to multibreak once the 2 second cooldown has passed
			if ((playerLevel >= 50) && ((System.currentTimeMillis()-(lastMultiLog.get(player.getUniqueId()))) >= 2000L)) {
				chance = 100;
			// else get level chance
			} else {
				chance = Const.multiLogBreakChance.get(playerLevel);
			}
			// Draws 1..100 inclusive, so chance acts as a percent: 0 never triggers, 100 always
			// does.
			int prob = random.nextInt(1, 101);
			if (prob <= chance) {
				// if at level 50, update cooldown
				if (chance == 100) {			
					lastMultiLog.put(player.getUniqueId(),System.currentTimeMillis());	
				}
				int amount = Const.multiLogBreakAmount.get(playerLevel);
				// The returned count includes the block broken by this event.
				totalLogs = multiLogBreak(e.getBlock(), amount);
			}
			
			collHandler.gainSkillXp(player, brokenBlock, "Forestry", totalLogs, "Forestry");
			collHandler.rollDoubleDrops(player, e.getBlock(), "Forestry", totalLogs);
		} else if (Const.xpRewards.get("Farming").containsKey(brokenBlock)) { // FARMING XP
			// if broke fully grown crop, get skill level, if level >= replant level, then take the
			// matching seed from the inventory and replant it

			if (Const.ageing.contains(brokenBlockMaterial) && e.getBlock().getBlockData() instanceof Ageable) {
				Ageable ageable = (Ageable) e.getBlock().getBlockData();
				// if age is not max, return
				if (ageable.getAge() != ageable.getMaximumAge()) return;
				// if max age, continue
				PersistentDataContainer playerdata = player.getPersistentDataContainer();
				int farmingLvl = playerdata.get(new NamespacedKey(plugin, "farmingLevel"), PersistentDataType.INTEGER);
				if (farmingLvl >= Const.replantLvl)
					replantCrop(e.getBlock(), player, brokenBlockMaterial);
			}
				
			// -------- collect xp for farming
			int totalCrops = 1; // by default, xp is given for only 1 crop broken
			// Counts same-type, non-player-placed blocks up to maxHeight above. Counting doesn't
			// stop at a gap.
			if (Const.cropHeight.containsKey(brokenBlockMaterial)) {
				int maxHeight = Const.cropHeight.get(brokenBlockMaterial);
				for (int i = 1; i <= maxHeight; i++) {
					Block relative = e.getBlock().getRelative(BlockFace.UP, i);
					// if the block above the crop is of the same type and !isPlayerPlaced(block), count it
					if (relative.getType().equals(brokenBlockMaterial) && !playerPlaced.isPlayerPlaced(relative)) {
						totalCrops++;
					}
				}
			}
			collHandler.gainSkillXp(player, brokenBlock, "Farming", totalCrops, "Farming");
			collHandler.rollDoubleDrops(player, e.getBlock(), "Farming", totalCrops);
			
		}
		
	}

	// break connected blocks of the same type, up to amount blocks in total.
	// return amount of blocks that were broken
	public int multiLogBreak(Block block, int amount) {
		int count = 1;
		LinkedList<Block> breakBlocks = new LinkedList<>();
		LinkedList<Block> queue = new LinkedList<>();
		queue.add(block);
		while (!queue.isEmpty() && count < amount) {
			Block current = queue.removeFirst();
			for (List<Integer> offset : Const.surrounding) {
				Block relative = current.getRelative(offset.get(0), offset.get(1), offset.get(2));
				// Skipping the origin and already-picked blocks keeps any block from being counted
				// twice; player-placed logs are left standing and give no XP.
				if (relative.getType() == block.getType() && !relative.equals(block) && !breakBlocks.contains(relative)
						&& !playerPlaced.isPlayerPlaced(relative)) {
					if (count >= amount) break;
					// if adjacent block is same type as broken log, add relative to queue
					queue.add(relative);
					breakBlocks.add(relative);
					count++;
				}
			}
		}
		for (int i=0; i<breakBlocks.size(); i++) {
			final int finalI = i;
			// Breaks are staggered 2 ticks apart: the first at tick 2, the second at tick 4, and
			// so on.
			Bukkit.getScheduler().runTaskLater(plugin, () -> {
				breakBlocks.get(finalI).breakNaturally();
				block.getWorld().playSound(breakBlocks.get(finalI).getLocation(), Sound.BLOCK_WOOD_BREAK, 0.6f, 1);
			}, (i+1)*2);
		}
		return count;
	}
	
	// replant the crop after a short delay, using a seed from the player's inventory
	public void replantCrop(Block block, Player player, Material plant) {
		BukkitScheduler scheduler = Bukkit.getScheduler();
		scheduler.runTaskLater(plugin, () -> {
			Material seed = Const.plantToSeed.get(plant);
			int slot = player.getInventory().first(seed);
			//return if player doesn't have seed
			if (slot == -1) return;
			
			ItemStack seeds = player.getInventory().getItem(slot);
			seeds.setAmount(seeds.getAmount()-1);
			player.getInventory().setItem(slot, seeds);
			
			// Down then up lands on the crop's own position.
			Block farmland = block.getRelative(0,-1,0);
			farmland.getRelative(BlockFace.UP).setType(plant);
		}, 10L);
	}
}
