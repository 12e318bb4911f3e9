// Stand-in for the Bukkit API (see README): what a plug-in offers to its own code.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    Server getServer();

    Logger getLogger();

    String getName();

    /** plugins/ followed by the plug-in's name. */
    File getDataFolder();

    /** A file packed in the plug-in's jar, or null. */
    InputStream getResource(String filename);
}
