/*
 * Answers per-player questions by key presence in Market's static maps (selected item frame,
 * pending purchase or retail) and tells whether a shop row's mode is Admin.
 */
package me.Drarotix.Market.Util;

import me.Drarotix.Market.Database.Database;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Shop.Shop;

import org.bukkit.entity.Player;

public class ValidationUtil {

	public static boolean isItemFrameSelected(Player p) {
		return Market.selected_itemframe.containsKey(p);
	}

	public static boolean hasPurchase_Retail(Player p) {
		return isPurchase(p) || isRetail(p);
	}

	public static boolean isPurchase(Player p) {
		return Market.player_purchase.containsKey(p);
	}

	public static boolean isRetail(Player p) {
		return Market.player_retail.containsKey(p);
	}

	public static boolean isAdminShop(Shop shop) {
		// The mode comparison ignores case, so "admin" and "ADMIN" both count.
		return Database.getEntry(shop).getMode().equalsIgnoreCase("Admin");
	}

}
