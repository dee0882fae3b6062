package me.Drarotix.Market.MarketBooth.Listener;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.MarketBooth.MBEditMode;
import me.Drarotix.Market.MarketBooth.MarketBoothCore;
import me.Drarotix.Market.MarketBooth.MarketBoothID;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class MBInteract implements Listener{
	
	public static Market plugin;
	public MBInteract(Market instance){
	     plugin = instance;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
    public void MarketBoothClickListener(PlayerInteractEvent event) {
		//Event log: left_click_air, left_click_block, right_click_air, right_click_block
    	Action action = event.getAction();
    	Player p = event.getPlayer();
    	// The && short-circuit means getClickedBlock is read only for RIGHT_CLICK_BLOCK, where a
    	// block exists, and the type check is what makes the Sign cast below hold.
    	if((action.equals(Action.RIGHT_CLICK_BLOCK) && (event.getClickedBlock().getTypeId() == 63 || event.getClickedBlock().getTypeId() == 68))){
	    	Sign sign = (Sign) event.getClickedBlock().getState();
	    	// contentEquals is case-sensitive, unlike the equalsIgnoreCase in MBSelection, so a
	    	// sign reading "[marketbooth]" can be selected but not rented.
	    	if(sign.getLine(0).contentEquals("[MarketBooth]")){
	       		// In edit mode the same click selects the booth instead (MBSelection), so renting
	       		// is skipped.
	       		if(!MBEditMode.editMode(p)){
	    	    	int id = MarketBoothID.getIDFromSign(sign.getLocation().toVector());
	    	    	double account = Market.econ.getBalance(p.getName());
	    	    	if(MarketBoothCore.isOwner(id, p.getName())){
	    	    		MarketBoothCore.removeOwner(id);
	    	    		sign.setLine(3, "none");
		    	    	sign.update();
		    	    	p.sendMessage(ChatColor.GRAY + "You lost the marketbooth with the id " +
		    	    				   ChatColor.DARK_PURPLE + id + ChatColor.GRAY + ".");
	    	    	}else{
			    		if(!MarketBoothCore.occupied(id)){
			    			// Example: balance 50 and price 40 passes and leaves 10; a balance
			    			// equal to the price also passes because of >=.
			    			if(account >= MarketBoothCore.getPrice(id)){
			    				MarketBoothCore.setOwner(id, p.getName());
				    			Market.econ.withdrawPlayer(p.getName(), MarketBoothCore.getPrice(id));
				    			sign.setLine(3, p.getName());
				    	    	// update() writes the changed line back to the block; without it
				    	    	// the new owner name would not appear on the sign.
				    	    	sign.update();
				    	    	p.sendMessage(ChatColor.GRAY + "You buy the marketbooth with the id " + 
				    	    				   ChatColor.DARK_PURPLE + id + ChatColor.GRAY + " for " + 
				    	    				   ChatColor.DARK_PURPLE + MarketBoothCore.getPrice(id) + ChatColor.GRAY + " per day.");
			    			}else{
	    		        		p.sendMessage(ChatColor.YELLOW + "You don't have enough money.");
			    			}
			    		}else{
			    			p.sendMessage(ChatColor.YELLOW + "MarketBooth is occupied!");
			        	}
	    	    	}
	    	}
    		}
    	}
	}
}
