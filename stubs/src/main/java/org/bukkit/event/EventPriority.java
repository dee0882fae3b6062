// Stand-in for the Bukkit 1.7 API: handler order, LOWEST runs first and MONITOR last.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
