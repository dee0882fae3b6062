/*
 * Carries out sales by a player to a shop. The sign overload finds the row by the sign's world and
 * "x/y/z" location and pays its retail price. The event overload uses what the TransactionEvent
 * carries. Both pay price × amount through Market.econ by player name and take the items from the
 * seller's inventory. The sign overload needs the static plugin set first, for its database query.
 */
package me.Drarotix.Market.Shop;

import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.Event.TransactionEvent;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Util.InvUtil;
import me.Drarotix.Market.Utilities.ItemUtils;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Retail {
	
	public static Market plugin;
	
	public Retail(Market instance){
		plugin = instance;
	}
	
	/**
	 * Needs at least amount items of the material across the whole inventory, whatever their
	 * durability. Example: a retail price of 1.5 and an amount of 10 pay 15.0.
	 */
	public static void sell(Player p, Sign s, int amount){
		if(amount <= 0) return;
		String world = s.getWorld().getName();
		String location = VectorUtils.parseToString(s.getLocation().toVector());
		
		ShopStore data = plugin.getDatabase().find(ShopStore.class).where()
				.ieq("location", location)
				.ieq("world", world)
				.findUnique();
		
		double cost = data.getRetail() * amount;
		Material m = ItemUtils.getMaterialFromString(data.getItem());
		if(p.getInventory().contains(m, amount)){
			Market.econ.depositPlayer(p.getName(), cost);
			// Takes the count from matching stacks in slot order; durability plays no part.
			InvUtil.removeInvItems(p.getInventory(), new ItemStack(m, amount));
			p.sendMessage(ChatColor.YELLOW + "You sell the item/s for " + cost);
		}else{
			p.sendMessage(ChatColor.RED + "You don't have enough items in your inventory.");
		}
	}

	/**
	 * Carries out a checked retail: the client gets the money, from the owner of a normal shop,
	 * and gives the frame's item times the amount, into the chest of a normal shop.
	 */
	public static void sell(TransactionEvent event){
		Player p = event.getClient();
		ItemStack item = event.getItem();
		double cost = event.getPrice() * event.getAmount();
		// The items leave the inventory before any money moves.
		p.getInventory().removeItem(new ItemStack(item.getType(), event.getAmount(), item.getDurability()));
		Market.econ.depositPlayer(p.getName(), cost);
		// For a NORMAL shop the money comes from the owner and the items go into its chest. Other
		// types pay the client without taking money from any account.
		if(event.getShopType().equals(Shop.ShopType.NORMAL)){
			Market.econ.withdrawPlayer(event.getOwner(), cost);
			event.getChest().getInventory().addItem(new ItemStack(item.getType(), event.getAmount(), item.getDurability()));
		}
		p.sendMessage(ChatColor.YELLOW + "You sell the item/s for " + cost);
	}

}
