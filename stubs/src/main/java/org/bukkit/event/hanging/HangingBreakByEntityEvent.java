// Stand-in for the Bukkit 1.7 API: a hanging entity is about to be removed by an entity (a player).
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;

public class HangingBreakByEntityEvent extends HangingBreakEvent {
	private final Entity remover;

	public HangingBreakByEntityEvent(Hanging hanging, Entity remover) {
		super(hanging);
		this.remover = remover;
	}

	public Entity getRemover() {
		return remover;
	}
}
