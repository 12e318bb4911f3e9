/*
 * On every player join, makes sure the player's persistent data holds an XP value as a double
 * starting at 0.0 and a level as an integer starting at 0 for each of five skills, then adds the
 * player to the boss bar of any running random event. The constructor registers the listener with
 * the plugin manager, so constructing it is all the wiring it needs. Values already stored are
 * left untouched, so returning players keep their progress.
 */
package io.github.fenmevia.SimLevelSkills.listeners;

import io.github.fenmevia.SimLevelSkills.program.RandomEvents;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class JoinListener implements Listener {
    Plugin plugin;
    RandomEvents randomEvents;

    public JoinListener(Plugin plugin, RandomEvents randomEvents) {
        this.plugin = plugin;
        this.randomEvents = randomEvents;

        // Registering here means each constructed instance handles joins on its own, so building a
        // second one would run the initialisation twice per join.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
    /**
     * MONITOR priority runs this after every other join handler.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();

        // Only a missing key of the matching type is written, so existing XP survives a rejoin;
        // the same check-then-set pattern repeats for each skill below.
        if(!player.getPersistentDataContainer().has(new NamespacedKey(plugin, "miningXp"), PersistentDataType.DOUBLE)) {
            player.getPersistentDataContainer().set(new NamespacedKey(plugin, "miningXp"), PersistentDataType.DOUBLE, 0.0);
        }
        if(!player.getPersistentDataContainer().has(new NamespacedKey(plugin, "combatXp"), PersistentDataType.DOUBLE)) {
            player.getPersistentDataContainer().set(new NamespacedKey(plugin, "combatXp"), PersistentDataType.DOUBLE, 0.0);
        }
        if(!player.getPersistentDataContainer().has(new NamespacedKey(plugin, "farmingXp"), PersistentDataType.DOUBLE)) {
            player.getPersistentDataContainer().set(new NamespacedKey(plugin, "farmingXp"), PersistentDataType.DOUBLE, 0.0);
        }
        if(!player.getPersistentDataContainer().has(new NamespacedKey(plugin, "forestryXp"), PersistentDataType.DOUBLE)) {
            player.getPersistentDataContainer().set(new NamespacedKey(plugin, "forestryXp"), PersistentDataType.DOUBLE, 0.0);
        }
        if(!player.getPersistentDataContainer().has(new NamespacedKey(plugin, "fishingXp"), PersistentDataType.DOUBLE)) {
            player.getPersistentDataContainer().set(new NamespacedKey(plugin, "fishingXp"), PersistentDataType.DOUBLE, 0.0);
        }
        
        // Levels start at 0 as integers; other code reads them straight into an int (for example
        // fishingLevel in the fish listener), where a missing key would fail on unboxing, so every
        // level key has to exist.
        if(!player.getPersistentDataContainer().has(new NamespacedKey(plugin, "miningLevel"), PersistentDataType.INTEGER)) {
            player.getPersistentDataContainer().set(new NamespacedKey(plugin, "miningLevel"), PersistentDataType.INTEGER, 0);
        }
        if(!player.getPersistentDataContainer().has(new NamespacedKey(plugin, "combatLevel"), PersistentDataType.INTEGER)) {
            player.getPersistentDataContainer().set(new NamespacedKey(plugin, "combatLevel"), PersistentDataType.INTEGER, 0);
        }
        if(!player.getPersistentDataContainer().has(new NamespacedKey(plugin, "farmingLevel"), PersistentDataType.INTEGER)) {
            player.getPersistentDataContainer().set(new NamespacedKey(plugin, "farmingLevel"), PersistentDataType.INTEGER, 0);
        }
        if(!player.getPersistentDataContainer().has(new NamespacedKey(plugin, "forestryLevel"), PersistentDataType.INTEGER)) {
            player.getPersistentDataContainer().set(new NamespacedKey(plugin, "forestryLevel"), PersistentDataType.INTEGER, 0);
        }
        if(!player.getPersistentDataContainer().has(new NamespacedKey(plugin, "fishingLevel"), PersistentDataType.INTEGER)) {
            player.getPersistentDataContainer().set(new NamespacedKey(plugin, "fishingLevel"), PersistentDataType.INTEGER, 0);
        }

        // The bar is only shown while an event runs, which lets players who join mid-event see it
        // too.
        if(randomEvents.isEventRunning())
            randomEvents.getBossBar().addPlayer(player);
    }
}
