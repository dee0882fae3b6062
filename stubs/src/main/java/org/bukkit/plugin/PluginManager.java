// Stand-in for the Bukkit 1.7 API: plug-ins and event dispatch.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	/** Registers the listener's public @EventHandler methods that take one event. */
	void registerEvents(Listener listener, Plugin plugin);

	/** Runs each handler whose event type the event is, LOWEST to MONITOR. */
	void callEvent(Event event);
}
