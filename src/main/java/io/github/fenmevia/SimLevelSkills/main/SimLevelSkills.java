/*
 * Plugin entry point: onEnable loads the custom config, builds the Const lookups from it, creates
 * the shared DataHandler, CollectionHandler and RandomEvents, then constructs each listener (each
 * registers itself) and binds command executors and tab completers. Single instances are passed to
 * several listeners and commands so that they all share the same state, notably the player-placed
 * block set. onDisable stops any running event and writes that set back to the same file it was
 * loaded from.
 */
package io.github.fenmevia.SimLevelSkills.main;

import io.github.fenmevia.SimLevelSkills.commands.EnderChestCommand;
import io.github.fenmevia.SimLevelSkills.commands.EventCommand;
import io.github.fenmevia.SimLevelSkills.commands.EventTabCompleter;
import io.github.fenmevia.SimLevelSkills.commands.PPUtilCommand;
import io.github.fenmevia.SimLevelSkills.commands.SimSkillsCommand;
import io.github.fenmevia.SimLevelSkills.commands.SimSkillsTabCompleter;
import io.github.fenmevia.SimLevelSkills.commands.SkillMenuCommand;
import io.github.fenmevia.SimLevelSkills.commands.WorkbenchCommand;
import io.github.fenmevia.SimLevelSkills.listeners.BlockBreakListener;
import io.github.fenmevia.SimLevelSkills.listeners.CombatListener;
import io.github.fenmevia.SimLevelSkills.listeners.CraftingListener;
import io.github.fenmevia.SimLevelSkills.listeners.FarmingListener;
import io.github.fenmevia.SimLevelSkills.listeners.IncreasedXp;
import io.github.fenmevia.SimLevelSkills.listeners.JoinListener;
import io.github.fenmevia.SimLevelSkills.listeners.PlayerFishListener;
import io.github.fenmevia.SimLevelSkills.listeners.PlayerPlacedListener;
import io.github.fenmevia.SimLevelSkills.program.CollectionHandler;
import io.github.fenmevia.SimLevelSkills.program.Const;
import io.github.fenmevia.SimLevelSkills.program.CustomConfig;
import io.github.fenmevia.SimLevelSkills.program.DataHandler;
import io.github.fenmevia.SimLevelSkills.program.RandomEvents;

import org.bukkit.plugin.java.JavaPlugin;

public class SimLevelSkills extends JavaPlugin {
    CustomConfig customConfig;
    PlayerPlacedListener playerPlaced;
    CollectionHandler collectionHandler;
    RandomEvents randomEvents;
    DataHandler dataHandler;

    @Override
    public void onEnable() {
        // Creates the custom config
        customConfig = new CustomConfig(this);
        customConfig.saveDefaultConfig();

        // Initializes const so we can easily grab things from whitelists in the config
        new Const(customConfig);

        // The DataHandler has to exist before the PlayerPlacedListener, whose constructor loads
        // the saved placed-block set through it.
        dataHandler = new DataHandler(this);
        collectionHandler = new CollectionHandler(this);
        randomEvents = new RandomEvents(this);

        // Registers listeners
        playerPlaced = new PlayerPlacedListener(this, dataHandler);
        new JoinListener(this, randomEvents);
        // Block breaking receives the same PlayerPlacedListener instance, so it checks the very
        // set that gets saved on shutdown.
        new BlockBreakListener(this, playerPlaced, collectionHandler);
        new PlayerFishListener(this, collectionHandler);
        new CombatListener(this, collectionHandler);
        new FarmingListener(this, collectionHandler);
        new IncreasedXp(this);
        new CraftingListener(this);

        // Registers commands
        getCommand("simskills").setExecutor(new SimSkillsCommand(this));
        getCommand("skills").setExecutor(new SkillMenuCommand(this));
        getCommand("enderchest").setExecutor(new EnderChestCommand(this));
        getCommand("workbench").setExecutor(new WorkbenchCommand(this));
        // The command gets the same DataHandler and placed-block listener, so its edits act on the
        // live set.
        getCommand("playerplaced").setExecutor(new PPUtilCommand(this, dataHandler, playerPlaced));
        getCommand("levelevent").setExecutor(new EventCommand(this, randomEvents));
        // Each command name used here has to be declared in the plugin descriptor, because
        // getCommand returns null for unknown names and enabling would then fail.
        getCommand("simskills").setTabCompleter(new SimSkillsTabCompleter());
        getCommand("levelevent").setTabCompleter(new EventTabCompleter());

        getLogger().info(getName() + " successfully enabled");
    }

    @Override
    public void onDisable() {
        // Running events are cancelled first so that their state is cleaned up before the plugin
        // goes down.
        if(randomEvents.isEventRunning()) {
            randomEvents.cancelEvent();
        }

        // This uses the same relative path the PlayerPlacedListener constructor loads from, so
        // placed blocks carry over across restarts; saving happens only here.
        dataHandler.savePlayerPlacedBlocks(playerPlaced.getPlayerPlacedBlocks(), "world/PlayerPlacedBlocks.data");
        super.onDisable();
    }
}
