// Stand-in for the Bukkit 1.7 API: marks a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
