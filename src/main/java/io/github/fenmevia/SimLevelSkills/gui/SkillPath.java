/*
 * Shows one skill's levels as a path of coloured glass panes in a 54-slot chest menu, 25 levels
 * per page, with the player's skill item in the bottom-left slot. initializeItems fills the shared
 * menuItems template with fillers and the back and close buttons. openInventory then rewrites the
 * page-switch slot, the skill item and the path slots for one page, copies the template into the
 * single inventory and opens it. The click handler reacts only to that inventory, cancels every
 * click and routes the three buttons.
 */
package io.github.fenmevia.SimLevelSkills.gui;

import io.github.fenmevia.SimLevelSkills.program.Const;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class SkillPath implements Listener {
	
	private Inventory inv;
	private Plugin plugin;
	private String skillType;
	/**
	 * Slots are stored row by row; slots 45 and 50 and the path slots are rewritten on every
	 * openInventory call.
	 */
	private ItemStack[] menuItems;
	
	
	public SkillPath(Plugin plugin, String skillType) {
		this.plugin = plugin;
		this.skillType = skillType;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		
		inv = Bukkit.createInventory(null, 54, skillType+" Skill");
		
		initializeItems();
	}
	
	/**
	 * A null name, lore or flag list keeps the item's defaults. The amount is the stack size,
	 * which the level panes use to show their level number, so a level 7 pane shows a count of 7.
	 */
	protected ItemStack createGuiItem(Material material, String name, int amount, List<ItemFlag> flags, List<String> lore) {
		final ItemStack item = new ItemStack(material, amount);
		final ItemMeta meta = item.getItemMeta();
		if (name != null) {
			meta.setDisplayName(name);
	    }
		if (lore != null) {
			meta.setLore(lore);
		}
		if (flags != null) {
			for(ItemFlag flag : flags) {
				meta.addItemFlags(flag);
			}
		}
	    item.setItemMeta(meta);
	        
	    return item;
	}
	
	/**
	 * Slot 48 holds the back arrow and slot 49 the close barrier. Slots 45 and 50 start as fillers
	 * until openInventory places the skill item and the page switch there.
	 */
	public void initializeItems() {
		ItemStack filler = createGuiItem(Material.BLACK_STAINED_GLASS_PANE, " ", 1, null, null);
		ItemStack barrier = createGuiItem(Material.BARRIER, ChatColor.RED+"Close", 1, null, List.of(ChatColor.GRAY+"Close the menu"));
		ItemStack arrowBack = createGuiItem(Material.ARROW, ChatColor.GREEN+"Back", 1, null, List.of(ChatColor.GRAY+"To Menu"));
		
		menuItems = new ItemStack[] {
			filler,filler,filler,filler,filler,filler,filler,filler,filler,
			filler,filler,filler,filler,filler,filler,filler,filler,filler,
			filler,filler,filler,filler,filler,filler,filler,filler,filler,
			filler,filler,filler,filler,filler,filler,filler,filler,filler,
			filler,filler,filler,filler,filler,filler,filler,filler,filler,
			filler,filler,filler, arrowBack, barrier, filler, filler, filler, filler
		};
	}
	
	/**
	 * Site 0 shows levels starting at 1, and site 1 shifts them up by 25. The player's level and
	 * XP must already be stored under the skill's Level and Xp keys, because both reads are
	 * unboxed.
	 */
	public void openInventory(Player player, int site) {
		// Page 0 labels its switch "site 2" and any other page labels it "site 1"; the click
		// handler parses this one-based number.
		int nextSite = (site == 0) ? 1 : 0; 
		
		ItemStack arrowSwitch = createGuiItem(Material.ARROW, ChatColor.GREEN+"Switch to site "+(nextSite+1), 1, null, List.of(ChatColor.YELLOW+"Click to view!"));
		menuItems[50] = arrowSwitch;
		
		// add player skill item in bottom left corner
		/* skill item:
		 * display name: "SkillName Level"
		 * material: Const.skillItemMat for skill type
		 * lore contains:
		 *   percentage/progress to lvl+1 in goal type,
		 *   list of rewards/unlocks for lvl+1 (depends on skill type)
		 */
		PersistentDataContainer playerdata = player.getPersistentDataContainer();
		int playerLevel = playerdata.get(new NamespacedKey(plugin, skillType+"Level"), PersistentDataType.INTEGER);
		// The goal is that of the next level; at the top level there is none.
		Double currentGoalXp = Const.levelProgress.get(playerLevel+1);
		double totalXp = playerdata.get(new NamespacedKey(plugin, skillType+"Xp"), PersistentDataType.DOUBLE);
		// This is the XP earned inside the current level, rounded half up to one decimal: 123.456
		// total XP with 100 cumulative for the current level gives 23.5.
		double xpProgress = new BigDecimal(totalXp).subtract(new BigDecimal(Const.levelProgressCumulative.get(playerLevel))).setScale(1, RoundingMode.HALF_UP).doubleValue();
		
		// add lore to skill item (info about progress/current level)
		ArrayList<String> skillItemLore = new ArrayList<String>();
		skillItemLore.add(" ");
		if (currentGoalXp != null) {
			// Scaling by 10000, rounding and dividing by 100 keeps two decimals: 23.5 of 150 gives
			// 1566.67, then 1567, then 15.67%.
			skillItemLore.add(ChatColor.GRAY+"Progress to Level "+(playerLevel+1)+": "+ChatColor.YELLOW+((Math.round((xpProgress/currentGoalXp)*100*100)/100.0))+"%");
			skillItemLore.add(ChatColor.YELLOW+"  "+xpProgress+ChatColor.GOLD+"/"+ChatColor.YELLOW+currentGoalXp);
			skillItemLore.add(" ");
		
			if (!Const.getRewardLoreSection(playerLevel+1, skillType).isEmpty()) {
				skillItemLore.add(ChatColor.GRAY+"Level "+(playerLevel+1)+" Rewards:");
				skillItemLore.addAll(Const.getRewardLoreSection(playerLevel+1, skillType));
			}
		} else {
			// Top level: only the XP past it, as in SkillMenu's skill item.
			skillItemLore.add(ChatColor.YELLOW+"  "+xpProgress+ChatColor.GOLD+" XP");
		}
		skillItemLore.add(" ");
		
		// create gui item
		ItemStack skillItem = createGuiItem(Const.skillItemMat.get(skillType), ChatColor.GREEN+Const.natStr(skillType)+" "+playerLevel, 1, 
				List.of(ItemFlag.HIDE_ATTRIBUTES), skillItemLore);
		menuItems[45] = skillItem;
		
		// Index 0 of Const.path is skipped, so a page covers levels 1+25*site up to
		// Const.path.length-1+25*site. Each pane goes in the slot Const.path gives for its index.
		for (int i = 1; i < Const.path.length; i++) {
			int level = i + (25*site);
			double goalXp = Const.levelProgress.get(level);
			double goalXpCumulative = Const.levelProgressCumulative.get(level);
			
			ArrayList<String> lore = new ArrayList<>();
			if (!Const.getRewardLoreSection(level, skillType).isEmpty()) {
				lore.add(ChatColor.GRAY+"Rewards:");
				lore.addAll(Const.getRewardLoreSection(level, skillType));
			}
			lore.add(" "); // second section for progress/locked/unlocked
			
			Material mat;
			ChatColor color;
			// With playerLevel 3, the level 4 pane is yellow and in progress, levels up to 3 are
			// green, and levels from 5 upward are red.
			if (level-1 == playerLevel) { // player advancing currently
				lore.add(ChatColor.GRAY+"Progress to Level "+level+": "+ChatColor.YELLOW+((Math.round((xpProgress/goalXp)*100*100)/100.0))+"%");
				lore.add(ChatColor.YELLOW+"  "+xpProgress+ChatColor.GOLD+"/"+ChatColor.YELLOW+goalXp);
				mat = Material.YELLOW_STAINED_GLASS_PANE;
				color = ChatColor.YELLOW;
				
			} else if (level-1 > playerLevel) { // player hasn't unlocked yet
				// Locked levels compare all XP earned with the cumulative total needed to reach
				// them, and their own requirement is shown after a dash.
				lore.add(ChatColor.GRAY+"Total Progress to Level "+level+": "+ChatColor.YELLOW+((Math.round((totalXp/goalXpCumulative)*100*100)/100.0))+"%");
				lore.add(ChatColor.YELLOW+" -"+ChatColor.GOLD+"/"+ChatColor.YELLOW+goalXp);
				mat = Material.RED_STAINED_GLASS_PANE;
				color = ChatColor.RED;
				
			} else { // player past this level
				lore.add(ChatColor.GREEN+"UNLOCKED");
				mat = Material.GREEN_STAINED_GLASS_PANE;
				color = ChatColor.GREEN;
			}
			
			
			ItemStack levelPane = createGuiItem(mat, color+Const.natStr(skillType)+" Level "+level, level, null, lore);
			menuItems[Const.path[i]] = levelPane;
			this.inv.setContents(menuItems);

			player.openInventory(inv);
		}
	}
	
	@EventHandler
	public void onInventoryClick(final InventoryClickEvent e) {
		// Cancelling before any other check keeps every item in this menu from being taken or
		// moved.
		if (!e.getInventory().equals(inv)) return;
		e.setCancelled(true);
		Player player = (Player) e.getWhoClicked();
		ItemStack item = e.getCurrentItem();
		
		if (e.getCurrentItem() == null) { return; }

		if (item.getType().equals(Material.BARRIER)) {
			player.closeInventory();
		} else if(item.getType().equals(Material.ARROW) && item.getItemMeta().getDisplayName().equals(ChatColor.GREEN+"Back")) {
			SkillMenu skillMenu = new SkillMenu(plugin);
			skillMenu.openInventory(player);			
		} else if (item.getType().equals(Material.ARROW) && item.getItemMeta().getDisplayName().contains(ChatColor.GREEN+"Switch to site")) {
			// A "2" in the label means page 1, and anything else returns to page 0.
			if (item.getItemMeta().getDisplayName().contains("2")) {
				openInventory(player, 1);
			} else {
				openInventory(player, 0);
			}
		}
	}
	@EventHandler
	public void onInventoryDrag(final InventoryDragEvent e) {
		// Drags are reported separately from clicks, so they are cancelled here too.
		if (e.getInventory().equals(inv)) {
			e.setCancelled(true);
			return;
		}
	}

}
