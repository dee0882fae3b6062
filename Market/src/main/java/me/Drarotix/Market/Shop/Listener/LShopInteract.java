package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Config;
import me.Drarotix.Market.Event.ShopInteractEvent;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Message;
import me.Drarotix.Market.Shop.Shop;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;

public class LShopInteract implements Listener {
  
	public static Market plugin;

	public LShopInteract(Market instance) {
		plugin = instance;
	}

	/**
	 * Only sneaking clicks are handled here. They are always cancelled and set the player's retail
	 * or purchase selection to this shop's item frame.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onShopInteract(ShopInteractEvent event) {

		Player p = event.getPlayer();

		// If player isn't sneaking
		if (!p.isSneaking())
			return;

		Shop shop = event.getShop();

		Action action = event.getAction();
		
		event.setCancelled(true);

		// Initialize right clicks and left clicks
		Action retail_action = Action.LEFT_CLICK_BLOCK;
		// By default left click retails and right click purchases. The config can swap either one.
		Action purchase_action = Action.RIGHT_CLICK_BLOCK;

		// Set configured actions
		if (Config.getString("SHOP.Trade.Retail").equalsIgnoreCase(
				"RIGHT_CLICK"))
			retail_action = Action.RIGHT_CLICK_BLOCK;
		if (Config.getString("SHOP.Trade.Purchase").equalsIgnoreCase(
				"LEFT_CLICK"))
			purchase_action = Action.LEFT_CLICK_BLOCK;

		// Check if user configs are set both to the same thing, if they are,
		// set them to default to ensure absolutely no weird bugs
		if (Config.getString("SHOP.Trade.Purchase").equalsIgnoreCase(
				Config.getString("SHOP.Trade.Retail"))) {
			// Example: Retail and Purchase both set to RIGHT_CLICK would map both to right click,
			// so both fall back to the defaults.
			retail_action = Action.LEFT_CLICK_BLOCK;
			purchase_action = Action.RIGHT_CLICK_BLOCK;
		}

		// Retailing: Clicking shop by itemframes sells items to shop ---------

		if (action.equals(retail_action)) {

			p.sendMessage(Message.RETAIL_SELECT());

			// Initialize player retail
			if (Market.player_retail.containsKey(p)) {
				// Clicking again replaces the stored frame, so the latest shop clicked wins.
				Market.player_retail.remove(p);
				Market.player_retail.put(p, shop.getItemFrame());
			} else {
				Market.player_retail.put(p, shop.getItemFrame());

				// Ensure clients don't have two records in lists
				if (Market.player_purchase.containsKey(p))
					Market.player_purchase.remove(p);
			}

		}

		// Purchasing: Clicking shop by itemframes purchases items from shop -
		// --

		if (action.equals(purchase_action)) {

			p.sendMessage(Message.PURCHASE_SELECT());

			// Initialize player purchase
			if (Market.player_purchase.containsKey(p)) {
				Market.player_purchase.remove(p);
				Market.player_purchase.put(p, shop.getItemFrame());
			} else {
				Market.player_purchase.put(p, shop.getItemFrame());

				// Ensure clients don't have two records in lists
				if (Market.player_retail.containsKey(p))
					Market.player_retail.remove(p);
			}

		}

	}
	
}
