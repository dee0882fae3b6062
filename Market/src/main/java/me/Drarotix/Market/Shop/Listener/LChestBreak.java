/*
 * Stops players from breaking shop chests while built-in protection is on. Only players whom
 * Security rates ADMIN or USER_OWNER for the chest's shop may break it; others have the break
 * cancelled and get a message.
 */
package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.Message;
import me.Drarotix.Market.Properties;
import me.Drarotix.Market.Shop.Security;
import me.Drarotix.Market.Util.ChestUtil;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class LChestBreak implements Listener {
  
	public static Market plugin;

	public LChestBreak(Market instance) {
		plugin = instance;
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onChestBreak(BlockBreakEvent event) {
		if(!Properties.BUILT_IN_PROTECTION)
			return;
		Player player = event.getPlayer();
		
		if(event.getBlock().getType() == Material.CHEST) {
			Chest chest = (Chest) event.getBlock().getState();
			if(!ChestUtil.isShopChest(chest)) {
				return;
			}
			Security.Lvl p_perm = Security.getPlayerPerm(player,
					ChestUtil.getShop(chest));
			// Allowed levels just return, leaving the event as other listeners set it.
			if(p_perm.equals(Security.Lvl.ADMIN) || p_perm.equals(Security.Lvl.USER_OWNER)) {
				return;
			}else {
				// A break already cancelled elsewhere stays cancelled without a second message.
				if(!event.isCancelled()) {
					player.sendMessage(
							Message.NO_CHEST_PERM()
							);
					event.setCancelled(true);
				}
					
			}
		}
	}
	
}
