/*
 * Guards registered market booth chests. A right click on a protected block of type id 54 goes
 * through only for a player with booth access or either permission node; for anyone else the click
 * is cancelled with a message. A break by an allowed player also removes that block's "x/y/z" key
 * from its booth's chests list in the booth config and saves it. Both handlers find the booth by
 * the block's location vector, and the static plugin set by the constructor supplies the config.
 */
package me.Drarotix.Market.MarketBooth.Listener;

import java.util.List;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.MarketBooth.MarketBoothChest;
import me.Drarotix.Market.MarketBooth.MarketBoothID;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class MBChestProtection implements Listener{
	
	/**
	 * Static so the handlers can reach the booth config; each construction overwrites it.
	 */
	public static Market plugin;
	public MBChestProtection(Market instance){
	     plugin = instance;
	}
	
    /**
     * HIGHEST runs after lower priorities, so the cancel flag set here overrides theirs. Without
     * ignoreCancelled, it also sees clicks that are already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
	public void onChestInteract(PlayerInteractEvent event){
    	Action action = event.getAction();
    	Player p = event.getPlayer();
    	//Chest open
    	if(action.equals(Action.RIGHT_CLICK_BLOCK) && event.getClickedBlock().getTypeId() == 54){
    		if(MarketBoothChest.isProtected(event.getClickedBlock().getLocation().toVector())){
	    		if(MarketBoothChest.hasPlayerAccess(p, event.getClickedBlock().getLocation().toVector()) || p.hasPermission("Market.marketbooth.chest.access") || p.hasPermission("Market.marketbooth.*")){
	    			// Un-cancels explicitly, so an access holder opens the chest even if a
	    			// lower-priority listener cancelled the click.
	    			event.setCancelled(false);
					return;
	    		}else{
	    			event.setCancelled(true);
	    			p.sendMessage(ChatColor.RED + "It's not your marketbooth!");
	    		}
	    	}
    	}
    }
    
    /**
     * ignoreCancelled skips breaks that another listener already refused, so a chest whose break
     * is cancelled elsewhere stays registered.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onChestBreak(BlockBreakEvent event){
    	Player p = event.getPlayer();
    	if(event.getBlock().getTypeId() == 54 && MarketBoothChest.isProtected(event.getBlock().getLocation().toVector())){
    		if(!MarketBoothChest.hasPlayerAccess(p, event.getBlock().getLocation().toVector()) && !p.hasPermission("Market.marketbooth.chest.access") && !p.hasPermission("Market.marketbooth.*")){
    			event.setCancelled(true);
    			p.sendMessage(ChatColor.RED + "It's not your marketbooth!");
    			return;
    		}
    		p.sendMessage(ChatColor.RED + "MarketBooth Chest unregistered!"); //TODO: Send translateable message
				// The booth id comes from the chest position, and the key is that booth's chests
				// list. Removing a key that isn't in the list leaves the list unchanged.
				List<String> ls = plugin.getMarketBoothConfig().getStringList("MarketBooth." + MarketBoothID.getIDFromChest(event.getBlock().getLocation().toVector()) + ".chests");
				ls.remove(VectorUtils.parseToString(event.getBlock().getLocation().toVector()));
				plugin.getMarketBoothConfig().set("MarketBooth." + MarketBoothID.getIDFromChest(event.getBlock().getLocation().toVector()) + ".chests",
													ls);
				plugin.getMarketBoothConfig().options().copyDefaults(true);
				// Saves at once, so a reload of the file no longer lists the chest.
				plugin.saveMarketBoothConfig();  
    	}
    }
}
