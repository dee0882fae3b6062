/*
 * Reports whether a shop row exists for a location, by building a Shop there and asking
 * Database.hasEntry.
 */
package me.Drarotix.Market.Util;

import me.Drarotix.Market.Database.Database;
import me.Drarotix.Market.Shop.Shop;

import org.bukkit.Location;

public class ItemFrameUtil {

	public static boolean isShopItemFrame(Location l) {
		return Database.hasEntry(new Shop(l));
	}

}
