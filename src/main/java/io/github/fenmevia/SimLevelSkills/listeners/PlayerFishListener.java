/*
 * Reacts to a successful catch whose item type is listed under the Fishing rewards by granting
 * fishing XP and a double-drop roll through the shared CollectionHandler. Once the player's
 * fishing level reaches a configured minimum, a second percentage roll, with a chance looked up
 * for that exact level, may spawn a random whitelisted entity at the player, tagged in its
 * persistent data as coming from fishing. It relies on the join listener having stored the
 * fishingLevel integer beforehand.
 */
package io.github.fenmevia.SimLevelSkills.listeners;

import io.github.fenmevia.SimLevelSkills.program.CollectionHandler;
import io.github.fenmevia.SimLevelSkills.program.Const;

import java.util.Random;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class PlayerFishListener implements Listener {
    Plugin plugin;
    Random random;

    CollectionHandler collHandler;

    public PlayerFishListener(Plugin plugin, CollectionHandler collHandler) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);

        random = new Random();

        this.collHandler = collHandler;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerFish(PlayerFishEvent e) {
        // Only handles events where something was actually caught
        if(e.getState() != PlayerFishEvent.State.CAUGHT_FISH)
            return;

        // In the CAUGHT_FISH state the caught entity is the dropped item, which makes the cast to
        // Item hold.
        ItemStack fishedItem = ((Item) e.getCaught()).getItemStack();

        if(Const.xpRewards.get("Fishing").containsKey(fishedItem.getType().toString())) {
            Player player = e.getPlayer();

            // XP and the double-drop roll both run before the creature roll, so a catch gives its
            // rewards whether or not a creature appears.
            collHandler.gainSkillXp(player, fishedItem.getType().toString(), "Fishing", 1, "Fishing");

            collHandler.rollDoubleDrops(player, fishedItem, "Fishing");

            // Gets the player's fishing level for stuff like mob chance
            int playerLevel = player.getPersistentDataContainer().get(new NamespacedKey(plugin, "fishingLevel"), PersistentDataType.INTEGER);

            if(playerLevel >= Const.fishCreatureLvl) {
                // The chance table is keyed by the exact level, so it needs an entry for every
                // level from fishCreatureLvl upward.
                int chance = Const.fishCreature.get(playerLevel);
                // nextInt(1, 101) yields 1 to 100 inclusive, so chance works as a percentage: with
                // chance 25, rolls 1 to 25 spawn a creature, while 0 never does and 100 always
                // does.
                int prob = random.nextInt(1, 101);

                // 2nd roll for mob proc chance
                if(prob <= chance) {
                    // Randomly grabs a monster from the fish monster whitelist
                    EntityType randEnt = Const.fishWhitelist.get(random.nextInt(Const.fishWhitelist.size()));

                    // Spawns the monster and marks it as fishing
                    Entity creature = e.getPlayer().getWorld().spawnEntity(e.getPlayer().getLocation(), randEnt);
                    // The integer 1 under the "fishing" key marks the spawned creature so it can
                    // later be recognised as fished.
                    creature.getPersistentDataContainer().set(new NamespacedKey(plugin, "fishing"), PersistentDataType.INTEGER, 1);
                }
            }
        }
    }
}
