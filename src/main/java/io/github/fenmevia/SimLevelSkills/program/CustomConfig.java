package io.github.fenmevia.SimLevelSkills.program;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class CustomConfig {

	// Plugin
	Plugin plugin;
	File configFile;
	FileConfiguration config;
	
	// Handles config.yml in the plugin's data folder.
	public CustomConfig(Plugin plugin) {
		this.plugin = plugin;
		this.configFile = new File(plugin.getDataFolder(), "config.yml");
	}
	
	// Writes the default config.yml from the jar, unless the file is already there.
	public void saveDefaultConfig() {
		if (configFile.exists()) {return;}
		configFile.getParentFile().mkdirs();
		try (InputStream in = plugin.getResource("config.yml")) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			e.printStackTrace();
			plugin.getLogger().info("Could not save the default config.");
		}
	}
	
	// Reads config.yml on first use.
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(configFile);
		}
		return config;
	}
}
