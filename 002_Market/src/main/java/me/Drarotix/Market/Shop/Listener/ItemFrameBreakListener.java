package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Shop.Shop;
import me.Drarotix.Market.Utilities.Message;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class ItemFrameBreakListener implements Listener{
	public static Market plugin;
	public ItemFrameBreakListener(Market instance){
	     plugin = instance;
	}
	  @EventHandler(priority = EventPriority.NORMAL)
		public void onItemFrameBreak(final BlockBreakEvent event){
	    	Block b = event.getBlock();
	    	if(b == null){ return; }
		    if(b.getTypeId() == 63 || b.getTypeId() == 68){
				String world = b.getWorld().getName();
				String location = VectorUtils.parseToString(b.getLocation().toVector());
				ShopStore data = plugin.getDatabase().find(ShopStore.class)
						.where()
								.ieq("location", location)
								.ieq("world", world)
								.findUnique();
				if(data == null) { return; }

		    	Player p = event.getPlayer();
		    	Shop shop = new Shop(b.getLocation());
		    	shop.delete();
				Message message = new Message(Message.MessageType.SHOP_DELETE);
				message.send(p);
		    }
	    }
}
