package me.Drarotix.Market.MarketBooth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class MarketBoothComponent
{
	public static Market plugin;
	/**
	 * Every static method reads the config through plugin, so one instance must be built before
	 * any of them is called.
	 */
	public MarketBoothComponent(Market instance)
	{
		plugin = instance;
	}
	public static List<Integer> ids = new ArrayList<Integer>();
	public static HashMap<Player,Integer> selected_id = new HashMap<Player,Integer>();
	public static int id = 0;
	
	public static boolean occupied(int id)
	{
		// This expects the owner key to exist. create gives it the default "none", which is
		// compared here ignoring case.
		if(plugin.getMarketBoothConfig().getString("MarketBooth." + id + ".owner").equalsIgnoreCase("none"))
			return false;
		return true;
	}
	
	/**
	 * Generates a non occupied id
	 * @return int id
	 */
	public static int generateId()
	{
		// With n ids in the list, the n+1 candidates from 1 to n+1 cannot all be taken, so the
		// lowest free id is found. For ids 1, 2 and 4 this returns 3, and for 1, 2 and 3 it
		// returns 4.
		for (int i = 1; i <= (ids.size()+1); i++) 
			if(!ids.contains(i))
				return i;
		return 0;
	}
	
	/**
	 * Checks if the player already selected an id
	 * @param player
	 * @return true or false
	 */
	public static boolean hasIDSelected(Player player)
	{
		if(selected_id.containsKey(player))
			return true;
		else
			return false;
	}

	/**
	 * Creates an marketbooth
	 */
	public static void create()
	{
			Object[] emptyChests = {};
			id = generateId();
			// isValid reads this used flag, and occupied treats the owner default "none" as free.
			plugin.getMarketBoothConfig().set("MarketBooth." + id + ".used", true);
			ids.add(id);
			plugin.getMarketBoothConfig().addDefault("MarketBooth." + id + ".price", 0);
			plugin.getMarketBoothConfig().addDefault("MarketBooth." + id + ".owner", "none");
			plugin.getMarketBoothConfig().addDefault("MarketBooth." + id + ".sign", "0/0/0");
			plugin.getMarketBoothConfig().addDefault("MarketBooth." + id + ".chests", emptyChests);
			// copyDefaults makes the defaults added above part of the saved file.
			plugin.getMarketBoothConfig().options().copyDefaults(true);
			plugin.saveMarketBoothConfig();
	}
	/**
	 * Removes a MarketBooth from the config 
	 * @param id
	 */
	public static void remove(int id)
	{
		plugin.getMarketBoothConfig().set("MarketBooth." + id + ".used", false);
		// Integer.valueOf selects List.remove(Object), so the id value is removed rather than the
		// element at that index, and generateId can hand the id out again.
		ids.remove(Integer.valueOf(id));
		plugin.getMarketBoothConfig().set("MarketBooth." + id + ".price", null);
		plugin.getMarketBoothConfig().set("MarketBooth." + id + ".owner", null);
		plugin.getMarketBoothConfig().set("MarketBooth." + id + ".sign", null);
		plugin.getMarketBoothConfig().set("MarketBooth." + id + ".chests", null);
		plugin.getMarketBoothConfig().options().copyDefaults(true);
		plugin.saveMarketBoothConfig();
	}
	/**
	 * Sets a sign in the MarketBooth types
	 * @param id
	 */
	public static void setSign(int id)
	{
		// The position comes from the plugin's posx1, posy1 and posz1 fields, which must be set
		// before calling. It is stored as the VectorUtils string that getIDFromSign compares
		// against.
		Vector location = new Vector(plugin.posx1, plugin.posy1, plugin.posz1);
		plugin.getMarketBoothConfig().set("MarketBooth." + id + ".sign", VectorUtils.parseToString(location));
		plugin.getMarketBoothConfig().options().copyDefaults(true);
		plugin.saveMarketBoothConfig();
	}
	/**
	 * Sets the owner of a MarketBooth type
	 * @param id
	 * @param owner
	 */
	public static void setOwner(int id,String owner)
	{
		plugin.getMarketBoothConfig().set("MarketBooth." + id + ".owner", owner);
		plugin.getMarketBoothConfig().options().copyDefaults(true);
		plugin.saveMarketBoothConfig();
	}
	/**
	 * Removes the owner from a MarketBooth type
	 * @param id
	 */
	public static void removeOwner(int id)
	{
		 plugin.getMarketBoothConfig().set("MarketBooth." + id + ".owner", "none");
		 plugin.getMarketBoothConfig().options().copyDefaults(true);
		 plugin.saveMarketBoothConfig();
	}
	/**
	 * Adds an chest to an MarketBooth type
	 * @param id
	 */
	public static void addChest(int id)
	{
		Vector location = new Vector(plugin.posx1, plugin.posy1, plugin.posz1);
		List<String> chestList = plugin.getMarketBoothConfig().getStringList("MarketBooth." + id + ".chests");
		// The same position can be added twice, and removeChest then removes only one occurrence
		// per call.
		chestList.add(VectorUtils.parseToString(location));
		plugin.getMarketBoothConfig().set("MarketBooth." + id + ".chests",chestList);
		plugin.getMarketBoothConfig().options().copyDefaults(true);
		plugin.saveMarketBoothConfig();
	}
	/**
	 * Removes chests from MarketBooth types
	 * @param id
	 */
	public static void removeChest(int id)
	{
		Vector location = new Vector(plugin.posx1, plugin.posy1, plugin.posz1);
		List<String> chestList = plugin.getMarketBoothConfig().getStringList("MarketBooth." + id + ".chests");
		chestList.remove(VectorUtils.parseToString(location));
		plugin.getMarketBoothConfig().set("MarketBooth." + id + ".chests",chestList);
		plugin.getMarketBoothConfig().options().copyDefaults(true);
		plugin.saveMarketBoothConfig();
	}
	/**
	 * Set the price of an MarketBooth type
	 * @param id
	 * @param price
	 */
	public static void setPrice(int id,int price)
	{
		plugin.getMarketBoothConfig().set("MarketBooth." + id + ".price", price);
		plugin.getMarketBoothConfig().options().copyDefaults(true);
		plugin.saveMarketBoothConfig();
	}
	/**
	 * Gets the price of an MarketBooth type
	 * @param id
	 * @return price
	 */
	public static double getPrice(int id)
	{
		return plugin.getMarketBoothConfig().getDouble("MarketBooth." + id +".price");
	}
	/**
	 * Gets the selected MarketBooth type
	 * @param player
	 * @return MarketBooth type id
	 */
	public static int getSelectedID(Player player)
	{
		// Unboxing throws NullPointerException when the player has no entry, so check
		// hasIDSelected first.
		return selected_id.get(player);
	}
	/**
	 * Checks if the chest is already selected
	 * @param location
	 * @return true or false
	 */
	public static boolean isChestAlreadyRegistered(Vector location)
	{
		return false;
	}
	/**
	 * Gets the id from the Vector of a sign block position
	 * @param location
	 * @return id
	 */
	public static int getIDFromSign(Vector location)
	{
			// This scans ids 1 to Global.amount from the config, not the ids list. A result of 0
			// means no sign matched, since generateId never hands out 0.
			for (int i = 1; i <= plugin.getMarketBoothConfig().getInt("Global.amount"); i++)
				if(plugin.getMarketBoothConfig().getString("MarketBooth." + i + ".sign").equals(VectorUtils.parseToString(location)))
					return i;
		return 0;
	}
	/**
	 * Checks if the type is valid (an MarketBooth type is valid when it had an id,so its used
	 * @param id
	 * @return
	 */
	public static boolean isValid(int id)
	{
		if(plugin.getMarketBoothConfig().getBoolean("MarketBooth." + id + ".used"))
			return true;
		else
			return false;
	}
	/**
	 * Checks if a player is the owner of an MarketBooth type
	 * @param id
	 * @param owner
	 * @return
	 */
	public static boolean isOwner(int id,String owner)
	{
		// The owner match here is case-sensitive, unlike hasMarketBooth and getIDsFromOwner, which
		// ignore case.
		if(plugin.getMarketBoothConfig().getString("MarketBooth." + id + ".owner").equals(owner))
			return true;
		return false;
	}
	/**
	 * Checks if a player already owns an MarketBooth
	 * @param player
	 * @return
	 */
	public static boolean hasMarketBooth(Player player)
	{
		for (int i = 0; i < ids.size(); i++) 
		{
			int id = ids.get(i).intValue();
			if(plugin.getMarketBoothConfig().getString("MarketBooth." + id + ".owner").equalsIgnoreCase(player.getName()))
				return true;
		}
		return false;
	}
	/**
	 * Checks if a player chest is protected by us.
	 * @param location
	 * @return true or false
	 */
	public static boolean isProtectedChest(Vector location)
	{
		for (int i = 0; i < ids.size(); i++)
		{
			int id = ids.get(i).intValue();
			if(plugin.getMarketBoothConfig().getStringList("MarketBooth." + id + ".chests").contains(VectorUtils.parseToString(location)))
				return true;
		}
		return false;
	}
	/**
	 * Gets all ids from player ownage
	 * @param player
	 * @return ids
	 */
	public static List<Integer> getIDsFromOwner(Player player)
	{
		List<Integer> owner_ids = new ArrayList<Integer>();
		for (int i = 0; i < ids.size(); i++)
		{
			int id = ids.get(i).intValue();
			if(plugin.getMarketBoothConfig().getString("MarketBooth." + id + ".owner").equalsIgnoreCase(player.getName()))
				owner_ids.add(id);
		}
		return owner_ids;
	}
	/**
	 * Checks by the vector of the chest 
	 * @param player
	 * @param location
	 * @return true or false
	 */
	public static boolean hasAccessByChest(Player player,Vector location)
	{
		List<Integer> idslist = getIDsFromOwner(player);
		if(idslist == null)
			return false;
		for (int i = 0; i < idslist.size(); i++)
		{
			List<String> chestList = plugin.getMarketBoothConfig().getStringList("MarketBooth." + idslist.get(i) + ".chests");
			if(chestList.contains(VectorUtils.parseToString(location)))
				return true;
		}
		return false;
	}
	/**
	 * Withdraws the price of each owned MarketBooth from its owner.
	 */
	public static void soldday()
	{
		for (int i = 0; i < ids.size(); i++)
		{
			int id = ids.get(i).intValue();
			double price = plugin.getMarketBoothConfig().getDouble("MarketBooth." + id + ".price");
			String owner = plugin.getMarketBoothConfig().getString("MarketBooth." + id + ".owner");
			// This check is case-sensitive. The withdrawal goes by owner name, and the message is
			// sent only when that player is online.
			if(!"none".equals(owner))
			{
				Market.econ.withdrawPlayer(owner, price);
				Player player = Bukkit.getServer().getPlayer(owner);
				if(player != null)
					player.sendMessage(ChatColor.GRAY + "You sold " + price + " for the MarketBooth with the id " + id);
			}
		}
	}
}
