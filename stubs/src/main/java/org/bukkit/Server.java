// Stand-in for a Minecraft server with the Bukkit API (see README): its players, its one world, the
// plug-in's commands, events and scheduler, and what it shows. It loads a plug-in as a server does.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final World world;
    private JavaPlugin plugin;

    /** Makes world/ and plugins/ in the working folder and becomes the server that Bukkit serves. */
    public Server() {
        new File("plugins").mkdirs();
        world = new World("world");
        Bukkit.setServer(this);
    }

    /**
     * Loads the plug-in from a jar or a classes folder: reads its plugin.yml, registers the commands
     * it lists, creates its main class and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> listed = (Map<String, Map<String, Object>>) description.get("commands");
        if (listed != null) {
            listed.forEach((name, command) -> commands.put(name, new PluginCommand(name,
                    command == null || command.get("usage") == null ? "/<command>" : command.get("usage").toString())));
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, (String) description.get("name"), loader);
        plugin.onEnable();
        return plugin;
    }

    public void disable() {
        plugin.onDisable();
    }

    /** A player joins: a new one is created, a known one keeps its data. */
    public Player join(String name) {
        Player player = players.computeIfAbsent(name, n -> new Player(n, new Location(world, 0, 64, 0)));
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** Shows a line as a player or the console would see it, without colour codes. */
    public void print(String line) {
        System.out.println(line.replaceAll("\u00a7.", ""));
    }

    public int broadcastMessage(String message) {
        print("[Broadcast] " + message);
        return players.size();
    }

    public Player getPlayer(String name) {
        return players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
