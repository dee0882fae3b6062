// Stand-in for the Bukkit 1.7 API: a snapshot of a block, written back by update().
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface BlockState {
	Material getType();

	@Deprecated
	int getTypeId();

	Location getLocation();

	World getWorld();

	Block getBlock();

	/** Writes the snapshot back; false (and nothing written) when the block's type changed meanwhile. */
	boolean update();
}
