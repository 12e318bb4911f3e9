package io.github.fenmevia.SimLevelSkills.program;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class CollectionHandler {

	// Plugin instance
	Plugin plugin;
	Random random;
	
	// Handle various functions relating to collecting stuff (blocks, items, xp, etc.)
	public CollectionHandler(Plugin plugin) {
		this.plugin = plugin;
		this.random = new Random();
		
	}
	
	// Reward Player with XP when they do stuff and manage Leveling up.
	public void gainSkillXp(Player player, String objective, String skillType, int times, String skillAccount) {
		
		// Get mean reward xp of particular objective for skill
		double xpMean = Const.xpRewards.get(skillType).get(objective) * Const.eventXpMultiplier.get(skillType);
		// Reaching here needs skillType and objective present in Const.xpRewards and
		// eventXpMultiplier; otherwise unboxing a null fails first.
		double rewardXp = rollXpRewards(xpMean, times);
		
		// Get Skill Xp from player account, add reward Xp to total Xp, update data
		double totalXp = player.getPersistentDataContainer().get(new NamespacedKey(plugin, skillAccount + "Xp"), PersistentDataType.DOUBLE);

		// Adding as BigDecimal and rounding HALF_UP keeps the stored total at one decimal, so 10.0
		// + 2.25 is stored as 12.3.
		double newTotalXp = new BigDecimal(totalXp).add(new BigDecimal(rewardXp)).setScale(1, RoundingMode.HALF_UP).doubleValue();
		player.getPersistentDataContainer().set(new NamespacedKey(plugin, skillAccount + "Xp"), PersistentDataType.DOUBLE, newTotalXp);
		
		// Prepare Leveling Up stuff
		// -> Level of player account
		int level = player.getPersistentDataContainer().get(new NamespacedKey(plugin, skillAccount + "Level"), PersistentDataType.INTEGER);
		// -> Xp progress in level for action-bar-display
		double xpProgress = new BigDecimal(newTotalXp).subtract(new BigDecimal(Const.levelProgressCumulative.get(level)))
							.setScale(1, RoundingMode.HALF_UP).doubleValue();
		// -> Xp required for next level
		double goalXP;
		
		// Level Up player until they cannot level up anymore.
		if(Const.levelProgress.get(level+1)!=null) {
			// Const.levelProgress only holds levels 0 to 50, so a null next level means the
			// account is at the cap.
			goalXP = Const.levelProgress.get(level + 1);
			// The bar is shown before leveling, so progress is relative to the old level and can
			// exceed the goal.
			this.startXpActionBar(player, rewardXp, xpProgress, goalXP, skillAccount);
			
			// One reward can cross several levels. Each pass stores one level and recomputes
			// progress from the cumulative table, so progress and goal always refer to the same
			// level.
			while (xpProgress >= goalXP) {
				level++;
				this.rewardPlayerLevelUp(player, level, skillAccount);
				// No further level to reach
				if(Const.levelProgress.get(level + 1)==null) {break;}
				goalXP = Const.levelProgress.get(level + 1);
				xpProgress = new BigDecimal(newTotalXp).subtract(new BigDecimal(Const.levelProgressCumulative.get(level)))
		                .setScale(1, RoundingMode.HALF_UP).doubleValue();
			}
		}else {
			// A goal of 0 tells startXpActionBar to leave out the goal.
			this.startXpActionBar(player, rewardXp, xpProgress, 0, skillAccount);
		}
		
	}
	
	// Roll exact xp values around the mean
	public double rollXpRewards(double mean, int times) {

		BigDecimal original = new BigDecimal(Double.toString(mean)); // use original to get #decimals
		// The standard deviation is 20% of the mean, and abs turns rare negative rolls positive. A
		// negative mean gives a negative deviation, which nextGaussian rejects, so means must be
		// non-negative. A mean of 0 always yields 0.
		double reward = Math.abs(this.random.nextGaussian(mean, mean*0.2));
		BigDecimal bd = new BigDecimal(Double.toString(reward));
		// Digits left of the point (precision minus scale) set the rounding step, so the reward
		// keeps about two significant digits and at most one decimal. Mean 5.0 gives offset 1
		// (steps of 0.1), 25.0 gives 0 (whole numbers) and 150.0 gives -1 (tens).
		int offset = Math.min(1, -(original.precision() - original.scale()) + 2);
		// Worked case: with mean 150.0 and a roll of 163.7, this gives 16.37, which rounds to 16
		// and scales back to 160. With times 3 the result is 480.
		bd = bd.scaleByPowerOfTen(offset); // offset decimal point to the right
		bd = bd.setScale(0, RoundingMode.HALF_UP); // round
		bd = bd.scaleByPowerOfTen(-offset); // offset decimal point back to left
		// One roll is multiplied by times, so a batch of actions is not rolled separately.
		bd = bd.multiply(new BigDecimal(times));
		
		return bd.doubleValue();
		
	}
	
	// Roll for double block drops.
	public void rollDoubleDrops(Player player, Block block, String skillType, int times) {
				
		// If double-drops disabled in config, do nothing
		if(!Const.doubleDropsEnabled.get(skillType)) {return;}
		
		// Get level and roll. 1% chance per level
		int level = player.getPersistentDataContainer().get(new NamespacedKey(plugin, skillType + "Level"), PersistentDataType.INTEGER);
		// nextInt(1, 101) yields 1 to 100, so prob <= level gives a chance of level percent. Level
		// 0 never doubles, and level 100 or more always does.
		int prob = this.random.nextInt(1, 101);
		
		if(prob<=level) {
			
			// Get block drops and double item in inventory. Works for multiple drops.
			Collection<ItemStack> drops = block.getDrops(player.getInventory().getItemInMainHand());
			
			for(ItemStack drop: drops) {
				// The amount is scaled by times before adding, so the message shows the scaled
				// count.
				drop.setAmount(drop.getAmount()*times);
				addItemOrDrop(player, drop);
				// notify player
				player.sendMessage(ChatColor.DARK_PURPLE+ "+" + drop.getAmount() + " " + Const.natStr(drop.getType().toString()));
			}
		}
		
	
	}
	
	// Extra Overload for not having a Block but Items
	public void rollDoubleDrops(Player player, List<ItemStack> drops, String skillType) {
		
		// If double-drops disabled in config, do nothing
		if(!Const.doubleDropsEnabled.get(skillType)) {return;}
		
		// Get level and roll. 1% chance per level
		int level = player.getPersistentDataContainer().get(new NamespacedKey(plugin, skillType + "Level"), PersistentDataType.INTEGER);
		int prob = this.random.nextInt(1, 101);
		
		if(prob<=level) {
						
			// Adds the given stacks themselves, with no times factor.
			for(ItemStack drop: drops) {
				addItemOrDrop(player, drop);
				// notify player
				player.sendMessage(ChatColor.DARK_PURPLE+ "+" + drop.getAmount() + " " + Const.natStr(drop.getType().toString()));
			}
		}
	}
	
	// Again extra overload. But for single items (e.g. fished items)
	public void rollDoubleDrops(Player player, ItemStack fishedItem, String skillType) {
		
		// If double-drops disabled in config, do nothing
		if(!Const.doubleDropsEnabled.get(skillType)) {return;}
		
		// Get level and roll. 1% chance per level
		int level = player.getPersistentDataContainer().get(new NamespacedKey(plugin, skillType + "Level"), PersistentDataType.INTEGER);
		int prob = this.random.nextInt(1, 101);
		
		if(prob<=level) {
						
			addItemOrDrop(player, fishedItem);
			// notify player
			player.sendMessage(ChatColor.DARK_PURPLE+ "+" + fishedItem.getAmount() + " " + Const.natStr(fishedItem.getType().toString()));
			
		}
	}
	
	// Adds the item to the player's inventory; what does not fit drops at the player's feet.
	private void addItemOrDrop(Player player, ItemStack item) {
		player.getInventory().addItem(item).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
	}
	
	// Shows Xp progress of the player.
	public void startXpActionBar(Player player, double rewardXp, double xpProgress, double goalXp, String skillType) {
		
		String message = ChatColor.DARK_AQUA + "+" + rewardXp +" " + skillType + " (" + xpProgress;
		
		// A goalXp of 0 marks that no further level exists.
		if(goalXp!=0) {
			message += "/" + goalXp + ")";
		}else {
			message += ")"; // no further level => only show xp gained and not progress
		}
		
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(message));

	}
	
	// When players level up
	public void rewardPlayerLevelUp(Player player, int level, String skillType) {
		
		// Update player account with the new level
		player.getPersistentDataContainer().set(
				new NamespacedKey(plugin, skillType + "Level"), PersistentDataType.INTEGER, level);
		
		// Messages with nice lore formatting
		List<String> messageList = new ArrayList<String>();
		
		// -> Level up message
		messageList.add(ChatColor.DARK_AQUA + "----------------------------------------");
		// Assumes one level per call, which holds because gainSkillXp calls this once per level
		// gained. skillType must be one of the five skill names, or getRewardLoreSection fails on
		// a null lookup.
		messageList.add(ChatColor.AQUA + " SKILL LEVEL UP " + ChatColor.DARK_AQUA + skillType + " " + ChatColor.DARK_GRAY + (level-1) + "->" + ChatColor.DARK_AQUA + level);
		// -> Rewards
		if(!Const.getRewardLoreSection(level, skillType).isEmpty()) {
			messageList.add(ChatColor.GREEN + " REWARDS");
			messageList.addAll(Const.getRewardLoreSection(level, skillType));
		}
		// -> Finish
		messageList.add(ChatColor.DARK_AQUA + "----------------------------------------");
		
		// Send messages
		for(String message: messageList) {
		    player.sendMessage(message);
		}
		
		// Play feedback
		player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
		
	}
}
