// Stand-in for the Bukkit API (see README): configuration read from a file.
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationSection;

public class FileConfiguration extends ConfigurationSection {
}
