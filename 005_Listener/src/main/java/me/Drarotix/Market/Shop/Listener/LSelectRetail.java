package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Database.Database;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Shop.Shop;
import me.Drarotix.Market.Util.MessageUtil;

import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.hanging.HangingBreakEvent;

public class LSelectRetail implements Listener {

	public static Market plugin;
	
	public LSelectRetail(Market instance) {
		plugin = instance;
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onLeftClickSneaking(EntityDamageByEntityEvent event) {
		// Runs before any check, so all entity-on-entity damage is cancelled, not just player hits
		// on frames.
		event.setCancelled(true);
		
		if ( !(event.getDamager() instanceof Player)) { return; }
		if ( !(event.getEntity() instanceof ItemFrame)) { return; }
		
		Entity e = event.getEntity();
		
		Player p = (Player) event.getDamager();
		
		if ( !p.isSneaking()) return;
		
		event.setCancelled(true);

    	event.setDamage(0);
		
		Shop shop = new Shop(e.getLocation());    	
	
		if ( !Database.hasEntry(shop) ) { return; }
	
		MessageUtil message = new MessageUtil(MessageUtil.MessageType.RETAIL_SELECTED);
		message.send(p);
		
		ItemFrame itemf = (ItemFrame) e;
		
		// Reselecting swaps the frame and returns early, so an existing purchase selection stays;
		// only a first selection clears it.
		if (Market.player_retail.containsKey(p)) {
			
			Market.player_retail.remove(p);
			Market.player_retail.put(p, itemf);
			
			return;
		}
		
		Market.player_retail.put(p, itemf);

		if (Market.player_purchase.containsKey(p)) {
			Market.player_purchase.remove(p);
		}
		
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onLeftClickSneaking(HangingBreakEvent event) {
		// Cancels every hanging break, whatever the cause.
		event.setCancelled(true);
	}
	
}
