package me.Drarotix.Market.Shop;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.Util.ValidationUtil;

import org.bukkit.entity.Player;

public class Security {

	/**
	 * ADMIN has the admin package, USER_OWNER the user package and the shop, USER the user package
	 * alone, GUEST neither.
	 */
	public enum Lvl {
		ADMIN, USER_OWNER, USER, GUEST
	}

	public static Lvl getPlayerPerm(Player p, Shop shop) {
		if (Market.perm.has(p, "Market.shop.package.admin"))
			return Lvl.ADMIN;
		if (!Market.perm.has(p, "Market.shop.package.user"))
			return Lvl.GUEST;
		if (Owner.is(p.getName(), shop))
			return Lvl.USER_OWNER;
		return Lvl.USER;
	}

	/**
	 * An admin, or the user-package owner of a normal shop.
	 */
	public static boolean hasNormalShopPerm(Player p, Shop shop) {
		Lvl lvl = getPlayerPerm(p, shop);
		return lvl == Lvl.ADMIN || (lvl == Lvl.USER_OWNER && !ValidationUtil.isAdminShop(shop));
	}

}
