/*
 * Lets players in selection mode (Market.select_q) pick an item frame by right-clicking it with an
 * empty hand, recording the frame per player in Market.selected_itemframe. Players with the admin
 * package permission may select any frame. Those with only the user permission may select plain
 * frames or shop frames they own. Players with neither permission are refused.
 */
package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.Message;
import me.Drarotix.Market.Shop.Owner;
import me.Drarotix.Market.Shop.Shop;
import me.Drarotix.Market.Util.ItemFrameUtil;

import org.bukkit.ChatColor;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class LItemFrameSelecter implements Listener {

	public static Market plugin;

	public LItemFrameSelecter(Market instance) {
		plugin = instance;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onItemFrameSelect(PlayerInteractEntityEvent event) {

		// An empty hand means type id 0 (air); a click with an item held is ignored.
		Player p = event.getPlayer();

		// If not in select mode
		if (!Market.select_q.contains(p))
			return;

		// If holding an item
		if (p.getItemInHand().getTypeId() != 0)
			return;

		// if item frame
		if (event.getRightClicked() instanceof ItemFrame) {
			ItemFrame itemf = (ItemFrame) event.getRightClicked();

			if (!Market.perm.has(p, "Market.shop.package.admin")) {
				if (!Market.perm.has(p, "Market.shop.package.user")) {
					p.sendMessage(ChatColor.RED
							+ "You cannot select other shops.");
					return;
				}else{
					// Frames that are not shops pass for user-level players; only shop frames need
					// an ownership check.
					if(ItemFrameUtil.isShopItemFrame(itemf.getLocation())) {
						if(!Owner.is(p.getName(), new Shop(itemf.getLocation(), itemf))) {
							p.sendMessage(ChatColor.RED
									+ "You cannot select other shops.");
							return;
						}
					}
				}
			}

			// If itemframe already selected, refresh
			if (Market.selected_itemframe.containsKey(p)) {
				// Clicking the same frame again only reports it; a different frame replaces the
				// old selection.
				if (itemf.equals(Market.selected_itemframe.get(p))) {
					p.sendMessage(Message.ITEMFRAME_ALREADY_SELECTED());
				} else {
					Market.selected_itemframe.remove(p);
					Market.selected_itemframe.put(p, itemf);
					p.sendMessage(Message.ITEMFRAME_SELECT());
				}
			} else {// Select itemframe
				Market.selected_itemframe.put(p, itemf);
				p.sendMessage(Message.ITEMFRAME_SELECT());
			}

		}

	}

}
