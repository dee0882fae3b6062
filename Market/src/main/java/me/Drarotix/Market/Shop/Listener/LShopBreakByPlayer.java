/*
 * Decides whether a player's break of a shop deletes it. Sneaking players and players in creative
 * mode have the event cancelled. Otherwise the shop is deleted only if Security grants the remover
 * normal shop permission.
 */
package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Event.ShopBreakByPlayerEvent;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Message;
import me.Drarotix.Market.Shop.Security;
import me.Drarotix.Market.Shop.Shop;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class LShopBreakByPlayer implements Listener {

	public static Market plugin;

	public LShopBreakByPlayer(Market instance) {
		plugin = instance;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onItemFrameBreakE(ShopBreakByPlayerEvent event) {

		Shop shop = event.getShop();
		Player remover = event.getRemover();

		// Sneaking cancels silently, with no message.
		if (remover.isSneaking()) {
			event.setCancelled(true);
			return;
		}
		
		// Creative mode protection
				if(remover.getGameMode().getValue() == 1) {
					event.setCancelled(true);
					remover.sendMessage(Message.CREATIVE_MODE_PROT());
				}

		// This also skips deletion for the creative case above and for cancels set by earlier
		// listeners.
		if (!event.isCancelled()) {

			// Check if player has sufficient permission level
			if (Security.hasNormalShopPerm(remover, shop)) {
				shop.delete();
				remover.sendMessage(Message.SHOP_DELETE());
			} else {
				remover.sendMessage(Message.NO_SHOP_PERM());
				event.setCancelled(true);
			}
		}
	}

}
