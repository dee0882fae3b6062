/*
 * Links shop rows and their chests in both directions. From a shop, the row's chestLoc "x/y/z" is
 * resolved in the frame's world and kept only if a chest stands there. From a chest, the row whose
 * chestLoc and world match gives a Shop at that row's frame location. Access is owner-only,
 * through Owner.is.
 */
package me.Drarotix.Market.Util;

import me.Drarotix.Market.Database.Database;
import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.Shop.Owner;
import me.Drarotix.Market.Shop.Shop;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;

public class ChestUtil {

	/**
	 * The chest at the row's chestLoc in the frame's world, or null when none is set or no chest
	 * stands there.
	 */
	public static Chest getShopChest(Shop shop) {
		ShopStore data = Database.getEntry(shop);
		if (data == null || data.getChestLoc() == null)
			return null;
		// chestLoc is parsed with VectorUtils, so it must be in the "x/y/z" form that
		// parseToString writes.
		Block block = VectorUtils.parseToVector(data.getChestLoc()).toLocation(shop.getLocation().getWorld()).getBlock();
		if (block.getType() != Material.CHEST)
			return null;
		return (Chest) block.getState();
	}

	public static boolean hasChest(Location l) {
		// Builds the Shop from the location alone, so the result rests on Database.getEntry
		// finding a row for it.
		return getShopChest(new Shop(l)) != null;
	}

	public static boolean isShopChest(Chest chest) {
		return getShop(chest) != null;
	}

	/**
	 * The shop whose row names this chest, or null.
	 */
	public static Shop getShop(Chest chest) {
		// Uses Shop.plugin's database, so Shop's plugin must be set before this runs. Matching is
		// case-insensitive, and findUnique returns one row or null.
		ShopStore data = Shop.plugin.getDatabase().find(ShopStore.class).where()
				.ieq("chestLoc", VectorUtils.parseToString(chest.getLocation().toVector()))
				.ieq("world", chest.getWorld().getName())
				.findUnique();
		if (data == null)
			return null;
		return new Shop(VectorUtils.parseToVector(data.getLocation()).toLocation(chest.getWorld()));
	}

	public static boolean hasPlayerShopChestAccess(Player p, Chest chest) {
		Shop shop = getShop(chest);
		// Short-circuits, so a chest with no shop gives false without an owner lookup.
		return shop != null && Owner.is(p.getName(), shop);
	}

}
