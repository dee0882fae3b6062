package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Database.Database;
import me.Drarotix.Market.Event.ShopBreakByPlayerEvent;
import me.Drarotix.Market.Event.ShopInteractEvent;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Shop.Shop;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

/**
 * Raises the shop events for clicks on and breaks of an item frame that has a shop row, and
 * cancels the Bukkit event when the shop event ends cancelled.
 */
public class LShopItemFrame implements Listener {

	public static Market plugin;

	public LShopItemFrame(Market instance) {
		plugin = instance;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onRightClick(PlayerInteractEntityEvent event) {
		Shop shop = getShop(event.getRightClicked());
		if (shop == null)
			return;

		ShopInteractEvent interactE = new ShopInteractEvent(event.getPlayer(), shop, Action.RIGHT_CLICK_BLOCK);
		Bukkit.getPluginManager().callEvent(interactE);
		if (interactE.isCancelled())
			event.setCancelled(true);
	}

	/**
	 * A left click is an interaction first and, unless that is cancelled, a break of the shop.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onLeftClick(EntityDamageByEntityEvent event) {
		if (!(event.getDamager() instanceof Player))
			return;
		Player p = (Player) event.getDamager();
		Shop shop = getShop(event.getEntity());
		if (shop == null)
			return;

		ShopInteractEvent interactE = new ShopInteractEvent(p, shop, Action.LEFT_CLICK_BLOCK);
		Bukkit.getPluginManager().callEvent(interactE);
		if (interactE.isCancelled()) {
			event.setCancelled(true);
			return;
		}

		ShopBreakByPlayerEvent breakE = new ShopBreakByPlayerEvent(shop, p);
		Bukkit.getPluginManager().callEvent(breakE);
		if (breakE.isCancelled())
			event.setCancelled(true);
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onBreak(HangingBreakByEntityEvent event) {
		if (!(event.getRemover() instanceof Player))
			return;
		Shop shop = getShop(event.getEntity());
		if (shop == null)
			return;

		ShopBreakByPlayerEvent breakE = new ShopBreakByPlayerEvent(shop, (Player) event.getRemover());
		Bukkit.getPluginManager().callEvent(breakE);
		if (breakE.isCancelled())
			event.setCancelled(true);
	}

	/**
	 * The shop of an item frame with a row, else null.
	 */
	private Shop getShop(Entity e) {
		if (!(e instanceof ItemFrame))
			return null;
		Shop shop = new Shop(e.getLocation(), (ItemFrame) e);
		if (!Database.hasEntry(shop))
			return null;
		return shop;
	}

}
