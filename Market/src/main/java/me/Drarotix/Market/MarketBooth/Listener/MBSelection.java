/*
 * Records two kinds of edit-mode selection per player: a booth id chosen by right-clicking its
 * sign, stored in MarketBoothID.selected_id, and a block position chosen by left-clicking any
 * block, stored in plugin.positions. Both maps are keyed by Player and overwritten on each new
 * click, so only the latest selection is kept. Outside edit mode neither handler does anything.
 */
package me.Drarotix.Market.MarketBooth.Listener;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.MarketBooth.MBEditMode;
import me.Drarotix.Market.MarketBooth.MarketBoothID;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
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
	    	// Case-insensitive match, so signs the renting handler in MBInteract ignores because
	    	// of letter case can still be selected here.
	    	if(sign.getLine(0).equalsIgnoreCase("[MarketBooth]")){
	    		if(MBEditMode.editMode(p)){
	    			// Both branches end with the id stored under p; remove followed by put behaves
	    			// like a plain put, so a second click simply replaces the earlier id.
	    			if(!MarketBoothID.selected_id.containsKey(p)){
	    				MarketBoothID.selected_id.put(p, MarketBoothID.getIDFromSign(sign.getLocation().toVector()));
	    				// The id is looked up again from the same location for the message, so the
	    				// text matches the stored value.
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

    /**
     * In edit mode a left click on a block selects its position for set sign, add chest and
     * remove chest.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPositionSelect(PlayerInteractEvent event) {
    	Player p = event.getPlayer();
    	// Any block type counts, including booth signs, as long as the player is in edit mode.
    	if(event.getAction().equals(Action.LEFT_CLICK_BLOCK) && MBEditMode.editMode(p)){
    		Block b = event.getClickedBlock();
    		// Relies on the static plugin set by the constructor; the map holds only the newest
    		// position for each player.
    		plugin.positions.put(p, b.getLocation().toVector());
    		p.sendMessage(ChatColor.GRAY + "Position " + ChatColor.DARK_PURPLE + VectorUtils.parseToString(b.getLocation().toVector()) + ChatColor.GRAY + " selected.");
    	}
    }
}
