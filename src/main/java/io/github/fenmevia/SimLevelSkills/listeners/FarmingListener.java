/*
 * Gives one unit of Farming XP to the breeder when two animals breed, provided the entity type
 * appears in the Farming reward table.
 */
package io.github.fenmevia.SimLevelSkills.listeners;

import io.github.fenmevia.SimLevelSkills.program.CollectionHandler;
import io.github.fenmevia.SimLevelSkills.program.Const;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityBreedEvent;
import org.bukkit.plugin.Plugin;

public class FarmingListener implements Listener {

	Plugin plugin;
	CollectionHandler collHandler;
	
	public FarmingListener(Plugin plugin, CollectionHandler collHandler) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.collHandler = collHandler;
	}
	
	// get Xp for breeding entity
	@EventHandler(priority = EventPriority.MONITOR)
	public void onEntityBreed(final EntityBreedEvent e) {
		// The breeder is cast to Player, so this handler expects breeding to be caused by a
		// player.
		Player player = (Player) e.getBreeder();
		
		// The lookup uses the entity type's enum name, the same key style as the kill rewards.
		if (Const.xpRewards.get("Farming").containsKey(e.getEntityType().toString())) {
			collHandler.gainSkillXp(player, e.getEntityType().toString(), "Farming", 1, "Farming");
		}
		
	}
}
