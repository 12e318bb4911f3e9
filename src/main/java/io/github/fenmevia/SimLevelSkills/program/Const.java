/*
 * Reads the plugin configuration once and fills static lookup tables that the other classes read:
 * xp needed per level and its running total, xp rewards per skill and objective, crafting
 * requirements and unlocks, per-level values of each skill's ultimate ability, and fixed block,
 * crop and display data. Every table is static, so the constructor must run before any other class
 * reads them, for example before CollectionHandler looks up xp means or level thresholds.
 * Level-indexed tables cover levels 0 to 50. natStr and getRewardLoreSection turn these tables
 * into the text a player sees on level up.
 */
package io.github.fenmevia.SimLevelSkills.program;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;

public class Const {

	/**
	 * Holds the configuration this instance was built from; the configured tables are all read
	 * from it in the constructor.
	 */
	CustomConfig customConfig;
	
	// Hashmap levels to their required xp, where level is the key
	public static final HashMap<Integer, Double> levelProgress = new HashMap<Integer, Double>();

	// Progresses summed up to get total progress
	public static final HashMap<Integer, Double> levelProgressCumulative = new HashMap<Integer, Double>();
	
	/**
	 * Skill name, then objective key as written in that skill's config section, to the mean xp;
	 * CollectionHandler multiplies this mean by eventXpMultiplier and rolls the actual reward
	 * around it.
	 */
	public static final HashMap<String, HashMap<String, Double>> xpRewards = new HashMap<String, HashMap<String, Double>>(); // objective, xp reward combi for multiple skill types

	// Hashmap with skill and required levels for crafting recipes
	public static final HashMap<String, String> skillReq = new HashMap<String, String>();
	/**
	 * Item key to the level needed, paired with skillReq under the same key; both come from one
	 * levelRequirements entry.
	 */
	public static final HashMap<String, Integer> lvlReq = new HashMap<String, Integer>();

	// Hashmap storing what recipe unlocks at what level
	public static final HashMap<String, HashMap<Integer, List<String>>> craftingUnlocks = new HashMap<String, HashMap<Integer, List<String>>>();

	// Hashmap storing the amount of multi-log-breaking at a specific level in forestry 
	public static final HashMap<Integer, Integer> multiLogBreakAmount = new HashMap<Integer, Integer>();
	/**
	 * Chance per level from 0 to 50, filled like multiLogBreakAmount by carrying the last
	 * configured value forward.
	 */
	public static final HashMap<Integer, Integer> multiLogBreakChance = new HashMap<Integer, Integer>();
	/**
	 * Unlock level for multi-log breaking; it also goes into ultimateSkillsLvlReq.
	 */
	public static int multiLogBreakLvl;
	
	// Ultimate skill level for Farming
	public static int replantLvl;
	
	// Ultimate skill levels for Mining
	public static int enderchestLvl;
	/**
	 * Read alongside enderchestLvl; both serve as keys in the Mining ultimate table.
	 */
	public static int workbenchLvl;
	
	// Hashmap for increased XP
	public static final HashMap<Integer, Double> ultimateXpDrops = new HashMap<Integer, Double>();
	/**
	 * Multiplier per level 0 to 50 with carry-forward; the unlock level comes separately from
	 * ultimateXpDropsLevel.
	 */
	public static int ultimateXpDropsLvl;
	
	// Hashmap for fish creature
	public static final HashMap<Integer, Integer> fishCreature = new HashMap<Integer, Integer>();
	public static int fishCreatureLvl;
	public static int fishCreatureXpFactor;

	// Hashmap for ultimate skills
	public static final HashMap<String, HashMap<Integer, String>> ultimateSkills = new HashMap<String, HashMap<Integer, String>>();
	/**
	 * Skill name to the unlock levels of its ultimates; Mining holds two entries, enderchest then
	 * workbench, the other skills one each.
	 */
	public static final HashMap<String, List<Integer>> ultimateSkillsLvlReq = new HashMap<String, List<Integer>>();
	
	// Skills
	public static final ArrayList<String> skills = new ArrayList<String>(Arrays.asList("Mining", "Farming", "Forestry", "Combat", "Fishing"));

	// Border path for GUI
	public static final int[] path = {45,36,27,18,9,0,1,2,11,20,29,30,31,22,13,4,5,6,15,24,33,34,35,26,17,8};
	
	// Grow-able Block materials
	public static final HashSet<Material> ageing = new HashSet<Material>(Set.of(
			Material.WHEAT, Material.POTATOES, Material.CARROTS, Material.BEETROOTS,
			Material.NETHER_WART, Material.COCOA));
	
	// For checking surrounding blocks 
	public static final HashSet<List<Integer>> surrounding = new HashSet<List<Integer>>();
	
	// Fish-creature whitelist
	public static final ArrayList<EntityType> fishWhitelist = new ArrayList<EntityType>();
	
	// Hashmaps with item materials and a skill-overview/description
	public static final HashMap<String, Material> skillItemMat = new HashMap<String, Material>();
	/**
	 * Short text per skill, keyed the same way as skillItemMat.
	 */
	public static final HashMap<String, String> skillItemDesc = new HashMap<String, String>();

	// Crop-able block materials and their height (e.g. sugar cane -> height: 2, cactus -> height: 2)
	public static final HashMap<Material, Integer> cropHeight = new HashMap<Material, Integer>();

	// What does a plant drop as seed for replanting
	public static final HashMap<Material, Material> plantToSeed = new HashMap<Material, Material>();
	
	// Booleans for which skills have double-drops enabled
	public static final HashMap<String, Boolean> doubleDropsEnabled = new HashMap<String, Boolean>();
	
	// XP multipliers per skill used for events
	public static HashMap<String, Double> eventXpMultiplier = new HashMap<String,Double>();
	// Boolean whether to have random events
	public static boolean randomEventsEnabled = false;
	
	// Constructs hash maps with necessary values for all recipes/crafting stuff
	public Const(CustomConfig customConfig) {
		
		// Every configured value below comes from this one configuration object.
		FileConfiguration config = customConfig.getConfig();
		
		// Initialize class
		this.customConfig = customConfig;
		
		// Running total that feeds levelProgressCumulative.
		double accumulator = 0;
		
		// Levels 0 to 50 inclusive, 51 entries; levelProgress has no key 51, which is how
		// CollectionHandler recognises level 50 as the last level.
		for (int i = 0; i <= 50; i++) {
			// A level absent from skilllevelprogress reads as 0.0, Bukkit's getDouble default, so
			// reaching that level needs no xp.
			levelProgress.put(i, config.getDouble("skilllevelprogress." + i));
			accumulator += config.getDouble("skilllevelprogress." + i);
			// The total for level i includes level i's own requirement; e.g. requirements 0, 100,
			// 200 for levels 0 to 2 give totals 0, 100, 300, so a level-1 player with 150 total xp
			// is 50 into the level and needs levelProgress of level 2, 200, to advance.
			levelProgressCumulative.put(i, accumulator);
		}
		
		// Reward Xp hashmaps. Other classes will get their reward 'o from here.
		HashMap<String, Double> miningXpRewards = this.loadMapFromConfig(config.getConfigurationSection("mining"));
		// Each named section must exist, since loadMapFromConfig reads its keys directly; its keys
		// become that skill's objectives.
		HashMap<String, Double> farmingXpRewards = this.loadMapFromConfig(config.getConfigurationSection("farming"));
		HashMap<String, Double> forestryXpRewards = this.loadMapFromConfig(config.getConfigurationSection("forestry"));
		HashMap<String, Double> fishingXpRewards = this.loadMapFromConfig(config.getConfigurationSection("fishing"));
		HashMap<String, Double> combatXpRewards = this.loadMapFromConfig(config.getConfigurationSection("combat"));
		
		// Keys use the capitalised skill names of the skills list, the same strings callers pass
		// as skillType.
		xpRewards.put("Mining", miningXpRewards);
		xpRewards.put("Farming", farmingXpRewards);
		xpRewards.put("Forestry", forestryXpRewards);
		xpRewards.put("Fishing", fishingXpRewards);
		xpRewards.put("Combat", combatXpRewards);
		
		// Skill overviews
		skillItemMat.put("Farming", Material.IRON_HOE);
		skillItemMat.put("Mining", Material.DIAMOND_PICKAXE);
		skillItemMat.put("Combat", Material.NETHERITE_SWORD);
		skillItemMat.put("Forestry", Material.DARK_OAK_SAPLING);
		skillItemMat.put("Fishing", Material.FISHING_ROD);
		
		// One description per skill, keyed exactly like skillItemMat.
		skillItemDesc.put("Farming", "Harvest crops to earn Farming XP!");
		skillItemDesc.put("Mining", "Mine ores to earn Mining XP!");
		skillItemDesc.put("Combat", "Kill mobs to earn Combat XP!");
		skillItemDesc.put("Forestry", "Chop trees to earn Forestry XP!");
		skillItemDesc.put("Fishing", "Go to a pond and fish to earn Fishing XP!");
		
		// Surrounding blocks
		int[] nums = new int[] {-1, 0, 1};
		
		// Every combination of -1, 0 and 1 on three axes gives 27 offsets.
		for(int i: nums) {
			for(int j: nums) {
				for(int k: nums) {
					surrounding.add(List.of(i,j,k));
				}
			}
		}
		
		// Removing the centre leaves 26 neighbour offsets, faces, edges and corners included.
		surrounding.remove(List.of(0,0,0)); // remove possibility for itself
		
		// Crops
		cropHeight.put(Material.SUGAR_CANE, 2);
		cropHeight.put(Material.CACTUS, 2);
		cropHeight.put(Material.BAMBOO, 15);
		cropHeight.put(Material.KELP_PLANT, 25);
		
		// COCOA is in ageing but has no seed entry here, so plantToSeed.get returns null for it.
		plantToSeed.put(Material.WHEAT, Material.WHEAT_SEEDS);
		plantToSeed.put(Material.POTATOES, Material.POTATO);
		plantToSeed.put(Material.CARROTS, Material.CARROT);
		plantToSeed.put(Material.BEETROOTS, Material.BEETROOT_SEEDS);
		plantToSeed.put(Material.NETHER_WART, Material.NETHER_WART);
		
		// Crafting level requirements
		HashMap<Integer, List<String>> craftingUnlocksMining = new HashMap<Integer, List<String>>();
		HashMap<Integer, List<String>> craftingUnlocksFarming = new HashMap<Integer, List<String>>();
		HashMap<Integer, List<String>> craftingUnlocksForestry = new HashMap<Integer, List<String>>();
		HashMap<Integer, List<String>> craftingUnlocksFishing = new HashMap<Integer, List<String>>();
		HashMap<Integer, List<String>> craftingUnlocksCombat = new HashMap<Integer, List<String>>();
		
		ConfigurationSection craftReqSection = config.getConfigurationSection("levelRequirements");
		// Top-level keys only; each key is an item name whose skill and lvl children are read
		// below.
		for(String itemStr: craftReqSection.getKeys(false)) {
			
			String skill = craftReqSection.getString(itemStr + ".skill");
			// A missing lvl reads as 0.
			int lvl = craftReqSection.getInt(itemStr + ".lvl");
			
			skillReq.put(itemStr, skill);
			lvlReq.put(itemStr, lvl);
			
			// A skill name outside the five cases is still stored in skillReq and lvlReq but lands
			// in no unlock list.
			switch(skill) {
				case "Mining":
					// computeIfAbsent creates the list on first use, so several items unlocking at
					// the same level share one list.
					craftingUnlocksMining.computeIfAbsent(lvl, k -> new ArrayList<String>()).add(itemStr);
					break;
				case "Farming":
					craftingUnlocksFarming.computeIfAbsent(lvl, k -> new ArrayList<String>()).add(itemStr);
					break;
				case "Forestry":
					craftingUnlocksForestry.computeIfAbsent(lvl, k -> new ArrayList<String>()).add(itemStr);
					break;
				case "Fishing":
					craftingUnlocksFishing.computeIfAbsent(lvl, k -> new ArrayList<String>()).add(itemStr);
					break;
				case "Combat":
					craftingUnlocksCombat.computeIfAbsent(lvl, k -> new ArrayList<String>()).add(itemStr);
					break;
			}
		}
		
		// Each of the five skills gets a map even when no item needs it, so getRewardLoreSection
		// can call get on it directly.
		craftingUnlocks.put("Mining", craftingUnlocksMining);
		craftingUnlocks.put("Farming", craftingUnlocksFarming);
		craftingUnlocks.put("Forestry", craftingUnlocksForestry);
		craftingUnlocks.put("Fishing", craftingUnlocksFishing);
		craftingUnlocks.put("Combat", craftingUnlocksCombat);
		
		// Double-drops enabled per skill
		doubleDropsEnabled.put("Mining", config.getBoolean("doubleDropsMining"));
		doubleDropsEnabled.put("Farming", config.getBoolean("doubleDropsFarming"));
		doubleDropsEnabled.put("Forestry", config.getBoolean("doubleDropsForestry"));
		doubleDropsEnabled.put("Fishing", config.getBoolean("doubleDropsFishing"));
		doubleDropsEnabled.put("Combat", config.getBoolean("doubleDropsCombat"));
		
		// Forestry
		HashMap<Integer, String> ultimateForestry = new HashMap<Integer, String>();
		ConfigurationSection multiLogAmountSection = config.getConfigurationSection("multiLogBreakAmount");
		ConfigurationSection multiLogChanceSection = config.getConfigurationSection("multiLogBreakChance");
		// Level 0 is seeded with 0 so the loop always has a previous value to copy.
		multiLogBreakAmount.put(0, 0);
		multiLogBreakChance.put(0, 0);
		
		// Carry-forward fill: each level starts with the previous level's value and is replaced
		// only where the section has that level as a key; e.g. amounts "5": 2 and "20": 3 give 0
		// for levels 1 to 4, 2 for 5 to 19 and 3 for 20 to 50.
		for (int i = 1; i <= 50; i++) {
			multiLogBreakAmount.put(i, multiLogBreakAmount.get(i-1));
			multiLogBreakChance.put(i, multiLogBreakChance.get(i-1));
			
			if(multiLogAmountSection.getKeys(false).contains(String.valueOf(i))) {
				multiLogBreakAmount.replace(i, multiLogAmountSection.getInt(String.valueOf(i)));
				// Only levels named in the config get a label, so the level-up message announces
				// the ultimate just at those steps.
				ultimateForestry.put(i, (multiLogAmountSection.getInt(String.valueOf(i)) + " Logs"));
			}
			
			if(multiLogChanceSection.getKeys(false).contains(String.valueOf(i))) {
				multiLogBreakChance.replace(i, multiLogChanceSection.getInt(String.valueOf(i)));
				// When a level appears in both sections, this chance label overwrites the amount
				// label for that level.
				ultimateForestry.put(i, (multiLogChanceSection.getInt(String.valueOf(i)) + " % Chance"));
			}
			
		}
		multiLogBreakLvl = config.getInt("multiLogBreakLevel");
		
		// Farming
		replantLvl = config.getInt("replantLevel");	
		HashMap<Integer, String> ultimateFarming = new HashMap<Integer, String>();
		// Keyed by the configured level, so the replant label shows in the level-up message for
		// that level only.
		ultimateFarming.put(replantLvl, "Auto Replant Crops");
		
		// Mining
		enderchestLvl = config.getInt("enderchestLevel");
		workbenchLvl = config.getInt("workbenchLevel");
		HashMap<Integer, String> ultimateMining = new HashMap<Integer, String>();
		ultimateMining.put(enderchestLvl, "Portable Enderchest");
		// Equal enderchest and workbench levels share one key, leaving only the workbench label.
		ultimateMining.put(workbenchLvl, "Portable Workbench");
		
		// Combat
		HashMap<Integer, String> ultimateCombat = new HashMap<Integer, String>();
		ConfigurationSection increasedXpSection = config.getConfigurationSection("ultimateXpDrops");
		ultimateXpDrops.put(0, 0.0);
		
		// Same carry-forward fill as forestry, starting from a 0.0 multiplier.
		for (int i = 1; i <= 50; i++) {
			ultimateXpDrops.put(i, ultimateXpDrops.get(i-1));
			
			if(increasedXpSection.getKeys(false).contains(String.valueOf(i))) {
				ultimateXpDrops.replace(i, increasedXpSection.getDouble(String.valueOf(i)));
				// The label shows the double as stored, e.g. 1.5 becomes "1.5x XP".
				ultimateCombat.put(i, (increasedXpSection.getDouble(String.valueOf(i)) + "x XP"));
			}
			
		}
				
		ultimateXpDropsLvl = config.getInt("ultimateXpDropsLevel");
		
		// Fishing
		HashMap<Integer, String> ultimateFishing = new HashMap<Integer, String>();
		ConfigurationSection fishCreatureSection = config.getConfigurationSection("fishCreature.chance");
		fishCreature.put(0, 0);
		
		// Same carry-forward fill, giving a percentage chance per level.
		for (int i = 1; i <= 50; i++) {
			fishCreature.put(i, fishCreature.get(i-1));
			
			if(fishCreatureSection.getKeys(false).contains(String.valueOf(i))) {
				fishCreature.replace(i, fishCreatureSection.getInt(String.valueOf(i)));
				ultimateFishing.put(i, (fishCreatureSection.getInt(String.valueOf(i)) + " % Chance"));
			}
		}
		
		fishCreatureLvl = config.getInt("fishCreature.lvl");
		fishCreatureXpFactor = config.getInt("fishCreature.xpFactor");
		
		// Entries are matched against EntityType constant names; a name with no matching constant
		// is ignored.
		List<?> creatureStrList = config.getList("fishCreature.creatures");
		
		// Testing each enum constant against the list skips unknown names without an exception and
		// adds each type at most once, in enum order.
		for(EntityType ent: EntityType.values()) {
			if(creatureStrList.contains(ent.toString())) {
				fishWhitelist.add(ent);
			}
		}
		
		// Put everything together.
		ultimateSkills.put("Forestry", ultimateForestry);
		ultimateSkills.put("Mining", ultimateMining);
		ultimateSkills.put("Farming", ultimateFarming);
		ultimateSkills.put("Combat", ultimateCombat);
		ultimateSkills.put("Fishing", ultimateFishing);
		
		// Built after every level field above is read, so the lists hold the configured values.
		ultimateSkillsLvlReq.put("Forestry", List.of(multiLogBreakLvl));
		ultimateSkillsLvlReq.put("Mining", List.of(enderchestLvl, workbenchLvl));
		ultimateSkillsLvlReq.put("Farming", List.of(replantLvl));
		ultimateSkillsLvlReq.put("Combat", List.of(ultimateXpDropsLvl));
		ultimateSkillsLvlReq.put("Fishing", List.of(fishCreatureLvl));
		
		// XP Multiplier used for events
		eventXpMultiplier.put("Forestry", 1.0);
		// All five skills start at 1.0, so xp rewards equal the configured means until these
		// entries change.
		eventXpMultiplier.put("Mining", 1.0);
		eventXpMultiplier.put("Farming", 1.0);
		eventXpMultiplier.put("Combat", 1.0);
		eventXpMultiplier.put("Fishing", 1.0);
		
		// Random events
		randomEventsEnabled = config.getBoolean("randomEvents");
	}
	
	// Load objective-reward key-value pairs
	public HashMap<String, Double> loadMapFromConfig(ConfigurationSection section){
		
		// getKeys(false) returns only direct children, and a non-numeric value reads as 0.0.
		HashMap<String, Double> configMap = new HashMap<String, Double>();
		
		 for (String str : section.getKeys(false)) {
			 configMap.put(str, section.getDouble(str));
	     }
		 
		 return configMap;
	}
	
	// Formats strings in a nicer way: e.g. DIAMOND_SWORD -> Diamond Sword
	public static String natStr(String str) {
		
		// null and "" come back unchanged, since the loop below takes the first character of every
		// word.
		if (str == null || str.isEmpty()) {return str;}
		
		 // Split the input string into words
	    String[] words = str.split("_");
	    
	    // Initialize an empty string to store the final capitalized string
	    String result = "";

	    // Iterate over each word
	    for (String word : words) {
	        // Append a space between words, except for the first word
	        result += (result.equals("") ? "" : " ");

	        // Capitalize the first letter of the word and make the rest of the letters lowercase
	        result += word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
	    }

	    // Return the final string
	    return result;
	}
	
	// Level up reward lore formatting
	public static List<String> getRewardLoreSection(int level, String skillType) {
		
		// An empty result tells CollectionHandler to leave out the REWARDS header.
		List<String> rewardLore = new ArrayList<String>();
		
		// Double Drops
		if(doubleDropsEnabled.get(skillType)) {
			// The total equals the level because CollectionHandler's double-drop roll draws 1 to
			// 100 and succeeds when the draw is at most the level; at level 12 that is 12 of 100
			// outcomes.
			rewardLore.add(ChatColor.DARK_GRAY + "   +" + ChatColor.DARK_PURPLE + "1% Chance for 2x Drops" + ChatColor.DARK_GRAY + " (" + level + "% Total)");
		}
		
		// Crafting recipes
		if(craftingUnlocks.get(skillType).get(level)!=null) {
			// Only recipes whose requirement equals this exact level are listed, so each unlock is
			// announced once.
			for(String matStr: craftingUnlocks.get(skillType).get(level)) {
				rewardLore.add(ChatColor.AQUA + "   " + natStr(matStr) + ChatColor.GREEN + " unlocked");
			}
		}
		
		// Ultimate Skill
		if(ultimateSkills.get(skillType).get(level)!=null) {
			// The ultimate tables hold entries only at configured levels, so most levels show no
			// ultimate line.
			rewardLore.add(ChatColor.LIGHT_PURPLE + "   Ultimate Skill: " + ChatColor.GOLD + ultimateSkills.get(skillType).get(level));
		}
		
		// return reward lore
		return rewardLore;
		
	}
	
}
