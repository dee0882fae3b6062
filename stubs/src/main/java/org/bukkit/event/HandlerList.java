// Stand-in for the Bukkit 1.7 API: the per-event-class handler list of the Bukkit event pattern. The
// stand-in's plugin manager keeps the registered handlers itself, so this list only has to exist.
package org.bukkit.event;

public class HandlerList {
}
