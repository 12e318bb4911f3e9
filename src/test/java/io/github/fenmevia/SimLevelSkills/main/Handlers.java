package io.github.fenmevia.SimLevelSkills.main;

import io.github.fenmevia.SimLevelSkills.program.CollectionHandler;

import org.bukkit.plugin.java.JavaPlugin;

/** Hands the tests the plug-in's own CollectionHandler. */
public class Handlers {
    public static CollectionHandler collectionHandler(JavaPlugin plugin) {
        return ((SimLevelSkills) plugin).collectionHandler;
    }
}
