/*
 * Carries out purchases for a player. The sign overload looks up the shop row by the sign's world
 * name and "x/y/z" location and charges the row's purchase price. The event overload uses the
 * price, amount, item and chest already carried by a TransactionEvent. Both withdraw cost = price
 * × amount through Market.econ by player name and add the item stack to the buyer's inventory. The
 * sign overload needs the static plugin, set by the constructor, for its database query.
 */
package me.Drarotix.Market.Shop;

import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.Event.TransactionEvent;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Message;
import me.Drarotix.Market.Util.InvUtil;
import me.Drarotix.Market.Utilities.ItemUtils;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Purchase {
	
	public static Market plugin;
	
	public Purchase(Market instance){
		plugin = instance;
	}
	
	/**
	 * Amounts of zero or less do nothing. ieq compares case-insensitively, and findUnique gives
	 * the single matching row. Example: a purchase price of 2.5 and an amount of 4 cost 10.0, so a
	 * balance of 9.99 gets the not-enough-money message.
	 */
	public static void buy(Player p, Sign s, int amount){
		if(amount <= 0) return;
		String world = s.getWorld().getName();
		String location = VectorUtils.parseToString(s.getLocation().toVector());
		
		ShopStore data = plugin.getDatabase().find(ShopStore.class).where()
				.ieq("location", location)
				.ieq("world", world)
				.findUnique();
		
		double a = Market.econ.getBalance(p.getName());
		double cost = data.getPurchase() * amount;
		Material m = ItemUtils.getMaterialFromString(data.getItem());
		if(a >= cost){
			// Space is checked for durability 0 before any money is taken, so a full inventory
			// leaves the balance as it was.
			if(!InvUtil.hasItemsEnoughSpace(p.getInventory(), m, (short) 0, amount)){
				p.sendMessage(Message.CLIENT_HAS_NOT_ENOUGH_SPACE());
				return;
			}
			Market.econ.withdrawPlayer(p.getName(), cost);
			p.getInventory().addItem(new ItemStack(m, amount));
			p.sendMessage(ChatColor.YELLOW + "You buy the item/s for " + cost + ".");
		}else{
			p.sendMessage(ChatColor.RED + "You don't have enough money.");
		}
	}
	

	/**
	 * Carries out a checked purchase: the client pays the owner of a normal shop (an admin shop
	 * takes the money alone) and gets the frame's item times the amount, from the chest of a
	 * normal shop.
	 */
	public static void buy(TransactionEvent event){
		Player p = event.getClient();
		ItemStack item = event.getItem();
		double cost = event.getPrice() * event.getAmount();
		Market.econ.withdrawPlayer(p.getName(), cost);
		// Only NORMAL shops pay the owner and take the stock from the chest. For any other type
		// the buyer's money is only withdrawn, and the items come from no chest.
		if(event.getShopType().equals(Shop.ShopType.NORMAL)){
			Market.econ.depositPlayer(event.getOwner(), cost);
			// The stack keeps the frame item's durability, so only chest items of the same type
			// and durability are removed.
			event.getChest().getInventory().removeItem(new ItemStack(item.getType(), event.getAmount(), item.getDurability()));
		}
		p.getInventory().addItem(new ItemStack(item.getType(), event.getAmount(), item.getDurability()));
		p.sendMessage(ChatColor.YELLOW + "You buy the item/s for " + cost + ".");
	}

}
