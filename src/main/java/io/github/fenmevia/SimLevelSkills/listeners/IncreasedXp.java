package io.github.fenmevia.SimLevelSkills.listeners;

import io.github.fenmevia.SimLevelSkills.program.Const;

import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

/**
 * The Combat ultimate skill "Increased XP Drops": from Const.ultimateXpDropsLvl on, experience
 * picked up is multiplied by the factor for the player's Combat level.
 */
public class IncreasedXp implements Listener {

	Plugin plugin;
	
	public IncreasedXp(Plugin plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onExpChange(final PlayerExpChangeEvent e) {
		int level = e.getPlayer().getPersistentDataContainer().get(new NamespacedKey(plugin, "combatLevel"), PersistentDataType.INTEGER);
		if (level >= Const.ultimateXpDropsLvl) {
			e.setAmount((int) Math.round(e.getAmount() * Const.ultimateXpDrops.get(level)));
		}
	}
}
