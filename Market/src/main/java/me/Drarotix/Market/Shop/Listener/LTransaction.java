package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Event.TransactionEvent;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Message;
import me.Drarotix.Market.Shop.Purchase;
import me.Drarotix.Market.Shop.Retail;
import me.Drarotix.Market.Shop.Shop;
import me.Drarotix.Market.Util.ChestUtil;
import me.Drarotix.Market.Util.InvUtil;

import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

/**
 * TransactionEvent
 * 
 * Checks a transaction before handing it off to Purchase or Retail
 */
public class LTransaction implements Listener {

	public static Market plugin;

	public LTransaction(Market instance) {
		plugin = instance;
	}

	/**
	 * Transaction Event
	 * 
	 * This is where the buying and selling happens
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onTransaction(TransactionEvent event) {
		
		Shop.ShopType shop_type = event.getShopType();
		Player client = event.getClient();
		double price = event.getPrice();
		int amount = event.getAmount();
		Chest chest = event.getChest();
		ItemStack item = event.getItem();
		// Example: a price of 2.5 and an amount of 4 give a total cost of 10.0.
		double total_cost = price * amount;
		String owner = event.getOwner();

		// If transaction type is purchase
		if (event.getTransactionType().equals(TransactionEvent.TransactionType.PURCHASE)) {
			
			// A negative price marks purchasing as locked for this shop. This is checked before
			// any balance or stock.
			if(price < 0) {
				client.sendMessage(Message.PURCHASE_LOCKED());
				event.setCancelled(TransactionEvent.TransactionStatus.PURCHASE_LOCKED);
				return;
			}

			// Admin shop type
			if (shop_type.equals(Shop.ShopType.ADMIN)) {

				// Check if client has enough money for shop
				double client_balance = Market.econ.getBalance(client.getName());
				// The negated comparison means a NaN balance or cost also counts as not enough.
				if (!(client_balance >= total_cost)) {
					client.sendMessage(Message.CLIENT_HAS_NOT_ENOUGH_MONEY());
					event.setCancelled(TransactionEvent.TransactionStatus.CLIENT_HAS_NOT_ENOUGH_MONEY);
					return;
				}

				// Check if client has enough space
				if (!InvUtil.hasItemsEnoughSpace(client.getInventory(),
						item.getType(), item.getDurability(), amount)) {
					client.sendMessage(Message.CLIENT_HAS_NOT_ENOUGH_SPACE());
					event.setCancelled(TransactionEvent.TransactionStatus.CLIENT_HAS_NOT_ENOUGH_SPACE);
					return;
				}

				// Admin shops skip the chest and stock checks. Only the client's money and space
				// are checked.
				Purchase.buy(event);

				// Only a completed purchase clears the selection. Every cancelled path keeps it.
				Market.player_purchase.remove(client);
				return;

			} // End Admin shop type

			// User shop type

			// If chest doesnt exist
			if (chest == null) {
				client.sendMessage(Message.SHOP_HAS_NO_CHEST());
				event.setCancelled(TransactionEvent.TransactionStatus.SHOP_HAS_NO_CHEST);
				return;
			}

			// If shop has enough items in chest
			if (!InvUtil.hasChestEnoughItems(chest, new ItemStack(item
					.getType(), amount, item.getData().getData()))) {
				client.sendMessage(Message.SHOP_HAS_NOT_ENOUGH_STOCK());
				event.setCancelled(TransactionEvent.TransactionStatus.SHOP_OUT_OF_STOCK);
				return;
			}

			// Check if client has enough money for shop
			double client_balance = Market.econ.getBalance(client.getName());
			// The checks run in the order chest, stock, money, space. The first failure sets its
			// status and stops.
			if (!(client_balance >= total_cost)) {
				client.sendMessage(Message.CLIENT_HAS_NOT_ENOUGH_MONEY());
				event.setCancelled(TransactionEvent.TransactionStatus.CLIENT_HAS_NOT_ENOUGH_MONEY);
				return;
			}

			// Check if client has enough space
			if (!InvUtil.hasItemsEnoughSpace(client.getInventory(),
					item.getType(), item.getDurability(), amount)) {
				client.sendMessage(Message.CLIENT_HAS_NOT_ENOUGH_SPACE());
				event.setCancelled(TransactionEvent.TransactionStatus.CLIENT_HAS_NOT_ENOUGH_SPACE);
				return;
			}

			// Purchase.buy runs only after all four checks have passed.
			Purchase.buy(event);

			Market.player_purchase.remove(client);
			return;

		} // End Purchase

		// If transaction type is retail
		if (event.getTransactionType().equals(TransactionEvent.TransactionType.RETAIL)) {
			
			if(price < 0) {
				client.sendMessage(Message.RETAIL_LOCKED());
				event.setCancelled(TransactionEvent.TransactionStatus.RETAIL_LOCKED);
				return;
			}

			// Admin shop type
			if (shop_type.equals(Shop.ShopType.ADMIN)) {

				// Check if player has enough items to retail
				if (!(InvUtil.getItemAmount(client.getInventory(), item) >= amount)) {
					client.sendMessage(Message.CLIENT_HAS_NOT_ENOUGH_ITEMS());
					event.setCancelled(TransactionEvent.TransactionStatus.CLIENT_HAS_NOT_ENOUGH_ITEMS);
					return;
				}

				// Admin shops only check that the client holds enough items. Chest space and owner
				// money are not checked.
				Retail.sell(event);

				Market.player_retail.remove(client);
				return;

			} // End Admin shop type

			// User shop type

			// If chest doesnt exist
			if (chest == null) {
				client.sendMessage(Message.SHOP_HAS_NO_CHEST());
				event.setCancelled(TransactionEvent.TransactionStatus.SHOP_HAS_NO_CHEST);
				return;
			}

			// Check if player has enough items
			if (InvUtil.getItemAmount(client.getInventory(), item) < amount) {
				client.sendMessage(Message.CLIENT_HAS_NOT_ENOUGH_ITEMS());
				event.setCancelled(TransactionEvent.TransactionStatus.CLIENT_HAS_NOT_ENOUGH_ITEMS);
				return;
			}

			// Check if chest has sufficient space
			if (!InvUtil.hasItemsEnoughSpace(ChestUtil.getShopChest(
					new Shop(Market.player_retail.get(client).getLocation(), Market.player_retail.get(client))).getInventory(), item.getType(),
					item.getDurability(), amount)) {
				client.sendMessage(Message.CHEST_HAS_NOT_ENOUGH_SPACE());
				event.setCancelled(TransactionEvent.TransactionStatus.SHOP_HAS_NOT_ENOUGH_SPACE);
				return;
			}

			// Check if shop has enough money
			double owner_balance = Market.econ.getBalance(owner);
			// The owner's balance must cover the total cost before Retail.sell runs.
			if (!(owner_balance >= total_cost)) {
				client.sendMessage(Message.OWNER_HAS_NOT_ENOUGH_MONEY());
				event.setCancelled(TransactionEvent.TransactionStatus.SHOP_HAS_NOT_ENOUGH_MONEY);
				return;
			}

			Retail.sell(event);

			Market.player_retail.remove(client);
			return;

		} // End Retail

	}

}
