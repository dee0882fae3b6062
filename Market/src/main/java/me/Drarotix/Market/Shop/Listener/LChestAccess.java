/*
 * Guards right-clicks on shop chests while Properties.BUILT_IN_PROTECTION is on. Ordinary chests
 * and other clicks pass untouched. Players at ADMIN level from Security, or with access granted by
 * ChestUtil, get the event explicitly uncancelled; everyone else has it cancelled and receives the
 * no-permission message.
 */
package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.Message;
import me.Drarotix.Market.Properties;
import me.Drarotix.Market.Shop.Security;
import me.Drarotix.Market.Util.ChestUtil;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class LChestAccess implements Listener {
  
	/**
	 * Static and overwritten by each constructor call, so it holds the most recently passed
	 * instance.
	 */
	public static Market plugin;

	public LChestAccess(Market instance) {
		plugin = instance;
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onChestInteract(PlayerInteractEvent event) {
		if(!Properties.BUILT_IN_PROTECTION)
			return;
		
		// Check if null
		if (event.getClickedBlock() == null)
			return;
		
		// Check if chest
		if(event.getClickedBlock().getType() != Material.CHEST)
			return;
		
		// Check if right clicking chest
		if(!event.getAction().equals(Action.RIGHT_CLICK_BLOCK))
			return;
		
		// The cast holds because the block type was checked to be CHEST above.
		Chest chest = (Chest) event.getClickedBlock().getState();
		
		// Check if chest is a shop
		if(!ChestUtil.isShopChest(chest))
			return;
		
		// Check player access to shop
		Security.Lvl p_perm = Security.getPlayerPerm(event.getPlayer(),
				ChestUtil.getShop(chest));
		
		if(p_perm.equals(Security.Lvl.ADMIN)) {
			// Setting false rather than just returning also overrides a cancel from any listener
			// that ran at an earlier priority.
			event.setCancelled(false);
			return;
		}
		
		if(ChestUtil.hasPlayerShopChestAccess(event.getPlayer(), chest))
			event.setCancelled(false);
		else {
			event.setCancelled(true);
			event.getPlayer().sendMessage(
					Message.NO_CHEST_PERM()
					);
		}
		
	}
	
}
