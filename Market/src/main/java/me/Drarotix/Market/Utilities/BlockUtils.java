/*
 * Tests the type of the block at a location: by numeric type id for signs, by Material for chests.
 */
package me.Drarotix.Market.Utilities;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockUtils {

	/**
	 * A sign post (63) or a wall sign (68).
	 */
	public static boolean isSign(Location l) {
		return l.getBlock().getTypeId() == 63 || l.getBlock().getTypeId() == 68;
	}

	public static boolean isChest(Location l) {
		return l.getBlock().getType() == Material.CHEST;
	}

}
