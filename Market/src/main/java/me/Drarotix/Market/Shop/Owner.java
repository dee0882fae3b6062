package me.Drarotix.Market.Shop;

import me.Drarotix.Market.Database.Database;
import me.Drarotix.Market.Database.ShopStore;

public class Owner {

	/**
	 * The shop has a row and its owner is that name.
	 */
	public static boolean is(String name, Shop shop) {
		ShopStore data = Database.getEntry(shop);
		return data != null && name.equals(data.getOwner());
	}

}
