// Stand-in for the Bukkit 1.7 API: a plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

import com.avaje.ebean.EbeanServer;

/**
 * Unlike Bukkit's Plugin, has no isEnabled or reloadConfig.
 */
public interface Plugin extends CommandExecutor {
	File getDataFolder();

	PluginDescriptionFile getDescription();

	FileConfiguration getConfig();

	void saveConfig();

	Server getServer();

	Logger getLogger();

	String getName();

	EbeanServer getDatabase();

	void onLoad();

	void onEnable();

	void onDisable();
}
