// Stand-in for the Bukkit API (see README): the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private ClassLoader loader;
    private final Logger logger = Logger.getAnonymousLogger();

    /** Called by the server that loads the plug-in, before onEnable. */
    public final void init(Server server, String name, ClassLoader loader) {
        this.server = server;
        this.name = name;
        this.loader = loader;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Only the record's raw message is printed; its level, any {0} parameters and any
                // attached exception are dropped.
                server.print("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public File getDataFolder() {
        return new File("plugins", name);
    }

    @Override
    public InputStream getResource(String filename) {
        return loader.getResourceAsStream(filename);
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }
}
