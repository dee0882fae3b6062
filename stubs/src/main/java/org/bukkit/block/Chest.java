// Stand-in for the Bukkit 1.7 API: a chest's state.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Chest extends BlockState {
	/** The chest's live inventory. */
	Inventory getInventory();
}
