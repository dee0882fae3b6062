// Stand-in for the Bukkit 1.7 API: the server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {
	/** The online player of that name (case ignored), else the one whose name starts with it. */
	Player getPlayer(String name);

	World getWorld(String name);

	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	PluginCommand getPluginCommand(String name);

	int broadcastMessage(String message);

	Logger getLogger();
}
