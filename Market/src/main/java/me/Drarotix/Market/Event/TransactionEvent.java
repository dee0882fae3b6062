/*
 * Bukkit event built from a shop, a transaction type, a client and an amount. Its constructor
 * looks up the shop's database row and derives the shop type, the price for that type and the sold
 * item, plus the chest and owner for normal shops. A listener records a refusal reason through
 * setCancelled, which only stores the status.
 */
package me.Drarotix.Market.Event;

import me.Drarotix.Market.Database.Database;
import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.Shop.Shop;
import me.Drarotix.Market.Util.ChestUtil;

import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * A purchase or retail of an amount at a shop's item frame, read from the shop's row when it is
 * made. LTransaction checks and carries it out.
 */
public class TransactionEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	public enum TransactionType {
		PURCHASE, RETAIL
	}

	public enum TransactionStatus {
		PURCHASE_LOCKED, RETAIL_LOCKED, CLIENT_HAS_NOT_ENOUGH_MONEY, CLIENT_HAS_NOT_ENOUGH_SPACE,
		CLIENT_HAS_NOT_ENOUGH_ITEMS, SHOP_HAS_NO_CHEST, SHOP_OUT_OF_STOCK, SHOP_HAS_NOT_ENOUGH_SPACE,
		SHOP_HAS_NOT_ENOUGH_MONEY
	}

	private Shop shop;
	private TransactionType transactionType;
	private Shop.ShopType shopType;
	private Player client;
	private int amount;
	private double price;
	private Chest chest;
	private ItemStack item;
	private String owner;
	/**
	 * Null until setCancelled stores a reason; the event does not implement Cancellable, so this
	 * is its only cancellation state.
	 */
	private TransactionStatus status;

	public TransactionEvent(Shop shop, TransactionType transactionType, Player client, int amount) {
		this.shop = shop;
		this.transactionType = transactionType;
		this.client = client;
		this.amount = amount;

		// The shop must already have a row, since the lines below call methods on the result.
		ShopStore data = Database.getEntry(shop);

		shopType = data.getMode().equalsIgnoreCase("Admin") ? Shop.ShopType.ADMIN : Shop.ShopType.NORMAL;
		// Example: a row with purchase 5.0 and retail 3.0 gives a price of 5.0 for PURCHASE and
		// 3.0 for RETAIL; the amount is not multiplied in.
		price = transactionType.equals(TransactionType.PURCHASE) ? data.getPurchase() : data.getRetail();
		// The item is taken from the frame when the event is constructed.
		item = shop.getItemFrame().getItem();

		// An admin shop has neither chest nor owner.
		if (shopType.equals(Shop.ShopType.NORMAL)) {
			chest = ChestUtil.getShopChest(shop);
			owner = data.getOwner();
		}
	}

	/**
	 * Marks the transaction as refused for that reason.
	 */
	public void setCancelled(TransactionStatus status) {
		this.status = status;
	}

	public Shop getShop() {
		return shop;
	}

	public TransactionType getTransactionType() {
		return transactionType;
	}

	public Shop.ShopType getShopType() {
		return shopType;
	}

	public Player getClient() {
		return client;
	}

	public int getAmount() {
		return amount;
	}

	public double getPrice() {
		return price;
	}

	public Chest getChest() {
		return chest;
	}

	public ItemStack getItem() {
		return item;
	}

	public String getOwner() {
		return owner;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
