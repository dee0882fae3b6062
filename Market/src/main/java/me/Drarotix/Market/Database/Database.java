package me.Drarotix.Market.Database;

import me.Drarotix.Market.Shop.Shop;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.Location;

/**
 * Finds a shop's row by the location and world of its item frame.
 */
public class Database {

	public static ShopStore getEntry(Shop shop) {
		Location l = shop.getLocation();
		return Shop.plugin.getDatabase().find(ShopStore.class).where()
				.ieq("location", VectorUtils.parseToString(l.toVector()))
				.ieq("world", l.getWorld().getName())
				.findUnique();
	}

	public static boolean hasEntry(Shop shop) {
		return getEntry(shop) != null;
	}

	public static void saveEntry(ShopStore data) {
		Shop.plugin.getDatabase().save(data);
	}
}
