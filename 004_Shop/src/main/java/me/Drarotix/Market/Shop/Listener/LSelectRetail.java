package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Database.Database;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Shop.Shop;
import me.Drarotix.Market.Util.MessageUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.hanging.HangingBreakEvent;

/**
 * A sneaking left-click by a player on a shop item frame selects it as that player's retail frame.
 */
public class LSelectRetail implements Listener {
	
	public static Market plugin;
	
	public LSelectRetail(Market instance) {
		plugin = instance;
	}
	
	private boolean hangingBreakCancelled = false;
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onLeftClickSneaking(EntityDamageByEntityEvent event) {
		Bukkit.getServer().broadcastMessage("#1");
		
		if (!(event.getDamager() instanceof Player))
			return;
		Bukkit.getServer().broadcastMessage("#2");
		if (!(event.getEntity() instanceof ItemFrame))
			return;
		Bukkit.getServer().broadcastMessage("#3");
		Entity e = event.getEntity();
		Player p = (Player) event.getDamager();
		
		
		if (!p.isSneaking())
			return;
		
		Shop shop = new Shop(e.getLocation());
		
		if (!Database.hasEntry(shop))
			return;
		
		// Stays true once set; onHangingBreak then cancels every later hanging break.
		hangingBreakCancelled = true;
		
		MessageUtil message = new MessageUtil(MessageUtil.MessageType.RETAIL_SELECTED);
		message.send(p);
		
		ItemFrame itemf = (ItemFrame) e;
		
		// A player keeps one retail frame; selecting again replaces it and leaves any purchase
		// selection as it is.
		if (Market.player_retail.containsKey(p)) {
			Market.player_retail.remove(p);
			Market.player_retail.put(p, itemf);
			return;
		}
		
		Market.player_retail.put(p, itemf);
		
		// A first retail selection clears a pending purchase selection.
		if (Market.player_purchase.containsKey(p))
			Market.player_purchase.remove(p);
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onHangingBreak(HangingBreakEvent event) {
		event.setCancelled(hangingBreakCancelled);
	}

}
