/*
 * Maps one shop to a row of the ShopStore table through JPA annotations, with a getter and setter
 * for each column. Database looks rows up by the location string and the world name, ignoring
 * case. TransactionEvent reads the mode, the prices and the owner from them.
 */
package me.Drarotix.Market.Database;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One shop: the item frame's location ("x/y/z") and world, its item, prices, mode (Admin or Normal),
 * owner and the location of its chest.
 */
@Entity
@Table(name = "ShopStore")
public class ShopStore {

	@Id
	private int id;
	private String item;
	private String location;
	private String world;
	/**
	 * Price used when a transaction is of type PURCHASE; retail below is used for RETAIL.
	 */
	private double purchase;
	private double retail;
	/**
	 * Only "Admin", in any case, makes the shop an admin shop; every other value is treated as a
	 * normal shop.
	 */
	private String mode;
	private String owner;
	private String chestLoc;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getWorld() {
		return world;
	}

	public void setWorld(String world) {
		this.world = world;
	}

	public double getPurchase() {
		return purchase;
	}

	public void setPurchase(double purchase) {
		this.purchase = purchase;
	}

	public double getRetail() {
		return retail;
	}

	public void setRetail(double retail) {
		this.retail = retail;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getChestLoc() {
		return chestLoc;
	}

	public void setChestLoc(String chestLoc) {
		this.chestLoc = chestLoc;
	}
}
