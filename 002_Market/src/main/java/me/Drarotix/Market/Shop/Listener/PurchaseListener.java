package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Utilities.Message;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PurchaseListener implements Listener{
	public static Market plugin;
	public PurchaseListener(Market instance){
	     plugin = instance;
	}
	  @EventHandler(priority = EventPriority.NORMAL)
		public void onRightClickSneaking(final PlayerInteractEvent event){
	    	Block b;
	    	b = event.getClickedBlock();
	    	if(b == null){ return; }
		    if(b.getTypeId() == 63 || b.getTypeId() == 68){
				Action a = event.getAction();
				if(a.equals(Action.RIGHT_CLICK_BLOCK) && event.getPlayer().isSneaking()){

					String world = b.getWorld().getName();
					String location = VectorUtils.parseToString(b.getLocation().toVector());
					ShopStore data = plugin.getDatabase().find(ShopStore.class)
							.where()
							.ieq( "location", location)
							.ieq("world", world)
							.findUnique();
					if(data == null) { return; }

		    		Player p = event.getPlayer();
					Message message = new Message(Message.MessageType.PURCHASE_SELECTED);
					message.send(p);

					Sign s = (Sign) event.getClickedBlock().getState();
			    	if(Market.player_purchase.containsKey(p)){
			    		Market.player_purchase.remove(p);
			    		Market.player_purchase.put(p, s);
			    	}else{
			    		Market.player_purchase.put(p, s);
			    	    	if(Market.player_retail.containsKey(p)){
			    	    		Market.player_retail.remove(p);
			    	    	}
			    	}

				}
		    }
	    }
}
