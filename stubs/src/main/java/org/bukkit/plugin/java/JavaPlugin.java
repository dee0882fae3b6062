// Stand-in for the Bukkit 1.7 API: the base class of a plug-in's main class. The host's class loader
// (standin.PluginLoader) hands it the server, plugin.yml, the data folder and the database.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import com.avaje.ebean.EbeanServer;

import standin.Databases;
import standin.PluginLoader;

public abstract class JavaPlugin implements Plugin {
	private final PluginLoader loader;
	private final File configFile;
	private FileConfiguration config;

	public JavaPlugin() {
		ClassLoader cl = getClass().getClassLoader();
		if (!(cl instanceof PluginLoader)) {
			throw new IllegalStateException("JavaPlugin requires " + PluginLoader.class.getName());
		}
		loader = (PluginLoader) cl;
		configFile = new File(getDataFolder(), "config.yml");
	}

	public final File getDataFolder() {
		return loader.getDataFolder();
	}

	public final PluginDescriptionFile getDescription() {
		return loader.getDescription();
	}

	public final Server getServer() {
		return loader.getServer();
	}

	public final String getName() {
		return getDescription().getName();
	}

	public Logger getLogger() {
		return Logger.getLogger(getName());
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml of the data folder, with the jar's config.yml as its defaults. */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException ex) {
			getLogger().log(Level.SEVERE, "cannot write " + configFile, ex);
		}
	}

	/** Copies the jar's config.yml to the data folder unless one is there. */
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			saveResource("config.yml", false);
		}
	}

	/** Copies a file of the plug-in's jar into the data folder; an existing copy stays unless replace. */
	public void saveResource(String path, boolean replace) {
		File target = new File(getDataFolder(), path);
		if (target.exists() && !replace) {
			return;
		}
		InputStream in = getResource(path);
		if (in == null) {
			throw new IllegalArgumentException("no " + path + " in the plug-in");
		}
		try {
			target.getParentFile().mkdirs();
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			in.close();
		} catch (IOException ex) {
			getLogger().log(Level.SEVERE, "cannot write " + target, ex);
		}
	}

	/** A file of the plug-in's own jar (or classes folder), or null. */
	public InputStream getResource(String filename) {
		URL url = loader.findResource(filename);
		if (url == null) {
			return null;
		}
		try {
			URLConnection connection = url.openConnection();
			connection.setUseCaches(false);
			return connection.getInputStream();
		} catch (IOException ex) {
			return null;
		}
	}

	/** The command of that name or alias, when this plug-in declares it in plugin.yml. */
	public PluginCommand getCommand(String name) {
		PluginCommand command = getServer().getPluginCommand(name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/** The Ebean server over the plug-in's SQLite file, when plugin.yml says {@code database: true}. */
	public EbeanServer getDatabase() {
		return loader.getDatabase();
	}

	public List<Class<?>> getDatabaseClasses() {
		return new ArrayList<Class<?>>();
	}

	protected void installDDL() {
		Databases.installDDL(getDatabase());
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
