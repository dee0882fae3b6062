package me.Drarotix.Market.MarketBooth.Listener;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.Utilities.ChatUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class MBSignCreate implements Listener{
	
	public static Market plugin;
	
	public MBSignCreate(Market instance){
	     plugin = instance;
	}
	
    @EventHandler(priority = EventPriority.HIGH)
    public void onMarketBoothSignCreate(SignChangeEvent event){
    	Player p = event.getPlayer();
    	// Matching is case-sensitive, so "MB" leaves the sign as a plain sign.
    	if (event.getLine(0).contentEquals("[MarketBooth]") || event.getLine(0).contentEquals("mb")) {
    		if (p.hasPermission("Market.sign.marketbooth")) {
        		// Only emptiness is checked, so any text, such as "abc", is accepted as the price
        		// line.
        		if(event.getLine(1).isEmpty()){
	           		p.sendMessage(ChatColor.RED + "Invalid MarketBooth Sign. #2 Line: Cost: <price per day>");
	           		// Cancelling keeps the typed text from being applied to the sign.
	           		event.setCancelled(true);
        			return;
        		}else{
	           		event.setLine(0, "[MarketBooth]");
	           		event.setLine(2, "Owner:");
               	    event.setLine(3, "none");
	           		p.sendMessage(ChatColor.GRAY + "Valid MarketBooth Sign created.");
        		}
            } else {
            	ChatUtils.noPermissionMessage(p);
            	event.setCancelled(true);
            	return;
            }
    	}
    }    
}
