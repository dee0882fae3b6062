/*
 * Persists market shops as ShopStore rows, each keyed by a block location's vector string plus its
 * world name. A Shop object wraps a location and, optionally, the item frame that shows its ware.
 * Its instance methods mostly forward to static methods, which look up the row through the
 * plugin's database, change one column and save the row back. The static plugin field is set only
 * by the Shop(Market) constructor, so that constructor must run before any static method, or any
 * instance method that forwards to one, is used.
 */
package me.Drarotix.Market.Shop;

import me.Drarotix.Market.Database.Database;
import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Message;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;

public class Shop {
	
	/**
	 * Shared by every Shop and overwritten each time the Market constructor runs.
	 */
	public static Market plugin;
	
	public Shop(Market instance){
		plugin = instance;
	}
	
	public enum ShopType {
		ADMIN, NORMAL
	}
	
	private Location location;
	/**
	 * Null when the location-only constructor is used; create(Player, ShopType) reads this frame's
	 * item, so it needs the two-argument constructor.
	 */
	private ItemFrame itemf;
	
	public Shop(Location location) {
		this.location = location;
	}
	
	public Shop(Location location, ItemFrame itemf) {
		this.location = location;
		this.itemf = itemf;
	}
	
	public Location getLocation() {
		return location;
	}
	
	public ItemFrame getItemFrame() {
		return itemf;
	}
	
	/**
	 * A row for the frame's item; a normal shop belongs to its creator, an admin shop to "None".
	 */
	public void create(Player p, ShopType type) {
		// Refuses a second row for the same spot: the player is told, and nothing is saved.
		if (Database.hasEntry(this)) {
			p.sendMessage(Message.SHOP_ALREADY_CREATED());
			return;
		}
		ShopStore data = new ShopStore();
		data.setItem(itemf.getItem().getType().name());
		data.setLocation(VectorUtils.parseToString(location.toVector()));
		data.setWorld(location.getWorld().getName());
		// New shops start with purchase and retail prices of zero until the setters below change
		// them.
		data.setPurchase(0);
		data.setRetail(0);
		data.setMode(type == ShopType.ADMIN ? "Admin" : "Normal");
		data.setOwner(type == ShopType.ADMIN ? "None" : p.getName());
		Database.saveEntry(data);
		p.sendMessage(Message.SHOP_CREATE());
	}
	
	public void delete() {
		delete(location);
	}
	
	public void setPurchase(double price) {
		setPurchasePrice(location, price);
	}
	
	public void setRetail(double price) {
		setRetailPrice(location, price);
	}
	
	public void setShopType(ShopType type) {
		// Any type other than ADMIN is stored as "Normal".
		setMode(location, type == ShopType.ADMIN ? "Admin" : "Normal");
	}
	
	public void setOwner(String owner) {
		// Expects a row for this shop to exist; only the owner column changes before the row is
		// saved back.
		ShopStore data = Database.getEntry(this);
		data.setOwner(owner);
		Database.saveEntry(data);
	}
	
	public static boolean isValid(Location l){

		return false;
	}
	
	public static void create(Player p, String item, Location l){
		String world = l.getWorld().getName();
		String location = VectorUtils.parseToString(l.toVector());
		
		// Matches location and world case-insensitively; findUnique gives null when no row
		// matches, which selects the creation branch below.
		ShopStore data = plugin.getDatabase().find(ShopStore.class).where()
				.ieq("location", location)
				.ieq("world", world)
				.findUnique();

		if(data == null){
			data = new ShopStore();
			
			data.setItem(item);
			data.setLocation(location);
			data.setWorld(world);
			data.setPurchase(0);
			data.setRetail(0);
			// Unlike create(Player, ShopType), this path stores mode "Normal" with owner "None"
			// and keeps the item name exactly as passed.
			data.setMode("Normal");
			data.setOwner("None");
			
			plugin.getDatabase().save(data);
			p.sendMessage(ChatColor.GOLD + "Shop successfully created.");
		}else{
			p.sendMessage(ChatColor.GRAY + "Shop already created. Delete him with" + ChatColor.GOLD + " /shop delete");
		}
		
	}
	
	public static void setPurchasePrice(Location l, double price){
		String world = l.getWorld().getName();
		String location = VectorUtils.parseToString(l.toVector());
		
		// Precondition: a row must already exist at this world and location, because the result is
		// changed directly.
		ShopStore data = plugin.getDatabase().find(ShopStore.class).where()
				.ieq("location", location)
				.ieq("world", world)
				.findUnique();
		
		data.setPurchase(price);
		
		plugin.getDatabase().save(data);
	}
	
	public static void setRetailPrice(Location l, double price){
		String world = l.getWorld().getName();
		String location = VectorUtils.parseToString(l.toVector());
		
		ShopStore data = plugin.getDatabase().find(ShopStore.class).where()
				.ieq("location", location)
				.ieq("world", world)
				.findUnique();
		
		data.setRetail(price);
		
		plugin.getDatabase().save(data);
	}
	
	public static void setMode(Location l, String mode){
		String world = l.getWorld().getName();
		String location = VectorUtils.parseToString(l.toVector());
		
		ShopStore data = plugin.getDatabase().find(ShopStore.class).where()
				.ieq("location", location)
				.ieq("world", world)
				.findUnique();
		
		data.setMode(mode);
		
		plugin.getDatabase().save(data);
	}
	
	public static void setItem(Location l, String item){
		String world = l.getWorld().getName();
		String location = VectorUtils.parseToString(l.toVector());
		
		ShopStore data = plugin.getDatabase().find(ShopStore.class).where()
				.ieq("location", location)
				.ieq("world", world)
				.findUnique();
		
		data.setItem(item);
		
		plugin.getDatabase().save(data);
	}
	
	public static void delete(Location l) {
		String world = l.getWorld().getName();
		String location = VectorUtils.parseToString(l.toVector());
		
		ShopStore data = plugin.getDatabase().find(ShopStore.class).where()
				.ieq("location", location)
				.ieq("world", world)
				.findUnique();
		
		// Removes the row found for this world and location string; delete() passes the shop's own
		// location here.
		plugin.getDatabase().delete(data);
	}

}
