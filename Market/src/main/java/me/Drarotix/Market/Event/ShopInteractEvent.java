/*
 * Bukkit event that carries the player, the shop and the kind of click as a Bukkit Action; it is
 * cancellable, starts uncancelled, and shares one static handler list between its two getters.
 */
package me.Drarotix.Market.Event;

import me.Drarotix.Market.Shop.Shop;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;

/**
 * A player's left or right click on a shop's item frame.
 */
public class ShopInteractEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();

	private Player player;
	private Shop shop;
	/**
	 * Holds the Action value passed in, so listeners can tell a left click from a right click.
	 */
	private Action action;
	private boolean cancelled = false;

	public ShopInteractEvent(Player player, Shop shop, Action action) {
		this.player = player;
		this.shop = shop;
		this.action = action;
	}

	public Player getPlayer() {
		return player;
	}

	public Shop getShop() {
		return shop;
	}

	public Action getAction() {
		return action;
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
