/*
 * Guards blocks of type id 63 or 68 that sit directly above a market booth chest, for both
 * breaking and placing. Each handler first checks the block's own position with
 * MarketBoothChest.isLowerBlockMBChest, then checks access against the position one block below,
 * so the chest test and the access test use different coordinates. Running at HIGHEST priority
 * lets the verdict here override cancellations set by lower-priority listeners.
 */
package me.Drarotix.Market.MarketBooth.Listener;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.MarketBooth.MarketBoothChest;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.util.Vector;

public class MBBlockProtection implements Listener{
	
	/**
	 * Static, so every construction overwrites the one reference shared by all instances.
	 */
	public static Market plugin;
	public MBBlockProtection(Market instance){
	     plugin = instance;
	}

	    @EventHandler(priority = EventPriority.HIGHEST)
	    public void onSignBreak(BlockBreakEvent event){
	    	Player p = event.getPlayer();
	    	if((event.getBlock().getTypeId() == 63 || event.getBlock().getTypeId() == 68) && MarketBoothChest.isLowerBlockMBChest(event.getBlock().getLocation().toVector())){
	    		Vector v = event.getBlock().getLocation().toVector();
	    		// Shift down one block: a sign at y=64 is checked for access against the vector at
	    		// y=63.
	    		v.setY(v.getY() - 1);
	    		// Any one of the three grants the action: booth-specific access or either
	    		// permission node.
	    		if(MarketBoothChest.hasPlayerAccess(p, v) || p.hasPermission("Market.marketbooth.chest.access") || p.hasPermission("Market.marketbooth.*")){
	    			// Explicitly uncancelling undoes any cancellation made by a lower-priority
	    			// listener for an authorised player.
	    			event.setCancelled(false);
	    			p.sendMessage(ChatColor.YELLOW + "You have the perm 1!");
					return;
	    		}else{
	    			event.setCancelled(true);
	    			p.sendMessage(ChatColor.RED + "It's not your marketbooth!");
	    		}
	    	}
	    }
	    
		@EventHandler(priority = EventPriority.HIGHEST)
	    public void onBlockPlace(BlockPlaceEvent event){
	    	Player p = event.getPlayer();
	    	if((event.getBlock().getTypeId() == 63 || event.getBlock().getTypeId() == 68) && MarketBoothChest.isLowerBlockMBChest(event.getBlock().getLocation().toVector())){
	    		Vector v = event.getBlock().getLocation().toVector();
	    		// Same downward shift as on breaking, so placing and breaking use the same access
	    		// rule.
	    		v.setY(v.getY() - 1);
	    		if(MarketBoothChest.hasPlayerAccess(p, v) || p.hasPermission("Market.marketbooth.chest.access") || p.hasPermission("Market.marketbooth.*")){
	    			event.setCancelled(false);
	    			p.sendMessage(ChatColor.YELLOW + "You have the perm 2!");
					return;
	    		}else{
	    			event.setCancelled(true);
	    			p.sendMessage(ChatColor.RED + "It's not your marketbooth!");
	    		}
	    	}
	    }
}
