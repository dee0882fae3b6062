// Stand-in for the Bukkit 1.7 API: the priority of a service provider.
package org.bukkit.plugin;

public enum ServicePriority {
	Lowest, Low, Normal, High, Highest
}
