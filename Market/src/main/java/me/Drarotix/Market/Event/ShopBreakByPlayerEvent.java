/*
 * Bukkit event that carries a shop and the player who removes it; listeners can cancel it, and the
 * flag starts false.
 */
package me.Drarotix.Market.Event;

import me.Drarotix.Market.Shop.Shop;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A player breaking a shop's item frame.
 */
public class ShopBreakByPlayerEvent extends Event implements Cancellable {

	/**
	 * Static, so the instance method getHandlers and the static getHandlerList return the same
	 * list, as Bukkit requires when registering listeners.
	 */
	private static final HandlerList handlers = new HandlerList();

	private Shop shop;
	private Player remover;
	private boolean cancelled = false;

	public ShopBreakByPlayerEvent(Shop shop, Player remover) {
		this.shop = shop;
		this.remover = remover;
	}

	public Shop getShop() {
		return shop;
	}

	public Player getRemover() {
		return remover;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
