/*
 * Locks crafting and smithing results behind skill levels read from Const.lvlReq and
 * Const.skillReq, both keyed by the result's material name. The prepare handlers only mark a
 * locked result with lore while the recipe is displayed, and the craft and smith handlers cancel
 * taking it. Every viewer is checked, so a single viewer below the required level is enough to
 * block the result.
 */
package io.github.fenmevia.SimLevelSkills.listeners;

import io.github.fenmevia.SimLevelSkills.program.Const;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.inventory.PrepareSmithingEvent;
import org.bukkit.event.inventory.SmithItemEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class CraftingListener implements Listener {

	Plugin plugin;
	
	public CraftingListener(Plugin plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onCraft(CraftItemEvent e) {
		String item = e.getRecipe().getResult().getType().toString();
		// Items missing from lvlReq are never blocked. For items that are listed, the skill name
		// comes from skillReq, and each viewer must have a stored level for that skill, since the
		// value is unboxed.
		if (!Const.lvlReq.containsKey(item)) return;
		String skillType = Const.skillReq.get(item);
		int reqLvl = Const.lvlReq.get(item);
		
		for (HumanEntity viewer : e.getViewers()) {
			Player player = (Player) viewer;
			// The level is read under the skill name followed by Level, the same key layout the
			// skill menu uses.
			int level = player.getPersistentDataContainer().get(new NamespacedKey(plugin, skillType+"Level"), PersistentDataType.INTEGER);
			if (level < reqLvl) {
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onPrepareCraft(PrepareItemCraftEvent e) {
		// The result is null while the grid matches no recipe, so there is nothing to label.
		if (e.getInventory().getResult() == null) return;
		String item = e.getInventory().getResult().getType().toString();
		if (!Const.lvlReq.containsKey(item)) return;
		String skillType = Const.skillReq.get(item);
		int reqLvl = Const.lvlReq.get(item);
		
		for (HumanEntity viewer : e.getViewers()) {
			Player player = (Player) viewer;
			int level = player.getPersistentDataContainer().get(new NamespacedKey(plugin, skillType+"Level"), PersistentDataType.INTEGER);
			// The lore only informs the player: the item still appears, and onCraft is what stops
			// it from being taken. The lore lines are LOCKED, a blank line, then the skill and
			// level needed.
			if (level < reqLvl) {
				ArrayList<String> lore = new ArrayList<String>();
				lore.add(ChatColor.RED+"LOCKED");
				lore.add("");
				lore.add(ChatColor.GRAY+"Unlocked at "+ChatColor.AQUA+skillType+" level "+reqLvl);
				ItemMeta meta = e.getInventory().getResult().getItemMeta();
				meta.setLore(lore);
				e.getInventory().getResult().setItemMeta(meta);
			}
		}
	}
	
	@EventHandler
	public void onSmith(SmithItemEvent e) {
		String item = e.getInventory().getResult().getType().toString();
		// No null check on the result comes before this read, unlike in the prepare handlers.
		if (!Const.lvlReq.containsKey(item)) return;
		String skillType = Const.skillReq.get(item);
		int reqLvl = Const.lvlReq.get(item);
		
		for (HumanEntity viewer : e.getViewers()) {
			Player player = (Player) viewer;
			int level = player.getPersistentDataContainer().get(new NamespacedKey(plugin, skillType+"Level"), PersistentDataType.INTEGER);
			if (level < reqLvl) {
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onPrepareSmith(PrepareSmithingEvent e) {
		// A null result means the smithing slots hold no valid combination yet.
		if (e.getInventory().getResult() == null) return;
		String item = e.getInventory().getResult().getType().toString();
		if (!Const.lvlReq.containsKey(item)) return;
		String skillType = Const.skillReq.get(item);
		int reqLvl = Const.lvlReq.get(item);
		
		for (HumanEntity viewer : e.getViewers()) {
			Player player = (Player) viewer;
			int level = player.getPersistentDataContainer().get(new NamespacedKey(plugin, skillType+"Level"), PersistentDataType.INTEGER);
			// As with crafting, the lore only labels the result; onSmith is what cancels taking
			// it.
			if (level < reqLvl) {
				ArrayList<String> lore = new ArrayList<String>();
				lore.add(ChatColor.RED+"LOCKED");
				lore.add("");
				lore.add(ChatColor.GRAY+"Unlocked at "+ChatColor.AQUA+skillType+" level "+reqLvl);
				ItemMeta meta = e.getInventory().getResult().getItemMeta();
				meta.setLore(lore);
				e.getResult().setItemMeta(meta);
			}
		}
	}
}
