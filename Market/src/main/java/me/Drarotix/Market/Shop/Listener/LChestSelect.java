/*
 * Lets a player in chest-selection mode, tracked by the Market.select_chest map from player to
 * Shop, link a chest to that shop by left-clicking it. The chest's coordinates are written into
 * the shop's database entry, and chests that already belong to a shop are refused. While the
 * player is in that mode, a chest break in creative mode is cancelled, so the selecting click does
 * not destroy the chest.
 */
package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Database.Database;
import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Message;
import me.Drarotix.Market.Shop.Shop;
import me.Drarotix.Market.Util.ChestUtil;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class LChestSelect implements Listener {
  
	public static Market plugin;

	public LChestSelect(Market instance) {
		plugin = instance;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onChestSelect(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		// May be null for non-block actions, but it is only dereferenced after the
		// LEFT_CLICK_BLOCK check.
		Block block = event.getClickedBlock();

		// Check click type
		if (event.getAction() != Action.LEFT_CLICK_BLOCK)
			return;

		// Check if player is in chest select list
		if (!Market.select_chest.containsKey(p))
			return;

		// Check if block type is a chest
		if (block.getType() != Material.CHEST)
			return;

		Location location = block.getLocation();
		Chest chest = (Chest) block.getState();

		// Check if chest is already in db
		if (ChestUtil.isShopChest(chest)) {
			p.sendMessage(Message.CHEST_ALREADY_IN_DATABASE());
			return;
		}

		Shop shop = Market.select_chest.get(p);

		ShopStore data = Database.getEntry(shop);

		// Only the coordinates go into the string, since toVector drops the location's world.
		data.setChestLoc(VectorUtils.parseToString(location.toVector()));

		Database.saveEntry(data);

		// The select_chest entry is left in place, so a later left-click on another non-shop chest
		// overwrites this location.
		p.sendMessage(Message.CHEST_SAVED() + location.toVector());

	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onChestBreakAtSelect(BlockBreakEvent event) {

		// If player not in list, skip
		if (!Market.select_chest.containsKey(event.getPlayer()))
			return;

		// Check if break block is chest
		if (event.getBlock().getType() != Material.CHEST)
			return;

		if (event.getPlayer().getGameMode().getValue() == 1) { // If player
																// creative

			event.setCancelled(true);

		}

	}

}
