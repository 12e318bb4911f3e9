/*
 * Grants skill XP and rolls extra drops when a player kills an entity, choosing at most one skill
 * based on the entity type. Fished creatures are checked first, then the Combat reward table, then
 * the Farming one. Entities found in none of them give nothing.
 */
package io.github.fenmevia.SimLevelSkills.listeners;

import io.github.fenmevia.SimLevelSkills.program.CollectionHandler;
import io.github.fenmevia.SimLevelSkills.program.Const;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class CombatListener implements Listener {

	Plugin plugin;
	CollectionHandler collHandler;
	
	public CombatListener(Plugin plugin, CollectionHandler collHandler) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.collHandler = collHandler;
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onEntityDeath(final EntityDeathEvent e) {
		
		Player player = e.getEntity().getKiller();
		// Deaths without a killing player award nothing.
		if (player == null) return;
		
		String killedEntity = e.getEntity().getType().toString();
		
		// check if entity was caught from fishing
		boolean fishedCreature = e.getEntity().getPersistentDataContainer().has(new NamespacedKey(plugin, "fishing"), PersistentDataType.INTEGER);
		
		// A creature tagged with the plugin's fishing key takes this branch even if its type is in
		// the Combat table. Its XP is scaled by Const.fishCreatureXpFactor, and Fishing is passed
		// as the last argument.
		if (fishedCreature) {
			collHandler.rollDoubleDrops(player, e.getDrops(), "Combat");
			collHandler.gainSkillXp(player, killedEntity, "Combat", Const.fishCreatureXpFactor, "Fishing");
			
		} else if (Const.xpRewards.get("Combat").containsKey(killedEntity)) {
			collHandler.rollDoubleDrops(player, e.getDrops(), "Combat");
			collHandler.gainSkillXp(player, killedEntity, "Combat", 1, "Combat");
			
		} else if (Const.xpRewards.get("Farming").containsKey(killedEntity)) {
			collHandler.rollDoubleDrops(player, e.getDrops(), "Farming");
			collHandler.gainSkillXp(player, killedEntity, "Farming", 1, "Farming");
			
		}
	
	}
	
}
