/*
 * Gives static access to plugin settings: string and boolean values from the main config, and the
 * language file, which is loaded once on first use and then cached.
 */
package me.Drarotix.Market;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads config.yml and the language file (language.yml) in the plugin's data folder.
 */
public class Config {

	/**
	 * Set by the constructor, which has to run before any static getter here is called.
	 */
	public static Market plugin;

	private static FileConfiguration langFile = null;

	public Config(Market instance) {
		plugin = instance;
	}

	public static FileConfiguration getLangFile() {
		if (langFile == null)
			langFile = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "language.yml"));
		return langFile;
	}

	public static String getString(String path) {
		return plugin.getConfig().getString(path);
	}

	public static boolean getBoolean(String path) {
		return plugin.getConfig().getBoolean(path);
	}
}
