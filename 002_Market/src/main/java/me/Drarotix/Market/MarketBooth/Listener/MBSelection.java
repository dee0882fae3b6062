package me.Drarotix.Market.MarketBooth.Listener;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.MarketBooth.MBEditMode;
import me.Drarotix.Market.MarketBooth.MarketBoothID;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class MBSelection implements Listener{
	
	public static Market plugin;
	public MBSelection(Market instance){
	     plugin = instance;
	}

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onMBSelect(PlayerInteractEvent event) {
    	Action action = event.getAction();
    	Player p = event.getPlayer();
    	if((action.equals(Action.RIGHT_CLICK_BLOCK) && (event.getClickedBlock().getTypeId() == 63 || event.getClickedBlock().getTypeId() == 68))){
	    	Sign sign = (Sign) event.getClickedBlock().getState();
	    	if(sign.getLine(0).equalsIgnoreCase("[MarketBooth]")){
	    		if(MBEditMode.editMode(p)){
	    			if(!MarketBoothID.selected_id.containsKey(p)){
	    				MarketBoothID.selected_id.put(p, MarketBoothID.getIDFromSign(sign.getLocation().toVector()));
	    				p.sendMessage(ChatColor.GRAY + "MarketBooth with the id " + MarketBoothID.getIDFromSign(sign.getLocation().toVector()) + " selected.");
	    			}else if(MarketBoothID.selected_id.containsKey(p)){
	    				MarketBoothID.selected_id.remove(p);
	    				MarketBoothID.selected_id.put(p, MarketBoothID.getIDFromSign(sign.getLocation().toVector()));
	    				p.sendMessage(ChatColor.GRAY + "MarketBooth with the id " + MarketBoothID.getIDFromSign(sign.getLocation().toVector()) + " selected.");
	    			}
	    		}
	    	}
    	}
    }
}
