package me.Drarotix.Market.Shop;

import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Shop {
	
	public static Market plugin;
	
	public Shop(Market instance){
		plugin = instance;
	}
	
	public static boolean isValid(Location l){

		return false;
	}
	
	public static void create(Player p, String item, Location l){
		String world = l.getWorld().getName();
		String location = VectorUtils.parseToString(l.toVector());
		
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
		
		plugin.getDatabase().delete(data);
	}

}
