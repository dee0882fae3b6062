// Stand-in for the Bukkit 1.7 API: a block of the world (a view of one position).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	Material getType();

	@Deprecated
	int getTypeId();

	void setType(Material type);

	/** A snapshot of the block; a Sign or a Chest for those blocks. */
	BlockState getState();

	Location getLocation();

	World getWorld();

	int getX();

	int getY();

	int getZ();
}
