package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Utilities.ItemUtils;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class InformationListener implements Listener {

	public static Market plugin;

	public InformationListener(Market instance) {
		plugin = instance;
	}

	/*
	 * Info about the shop is issued by a right click, with chat messages about
	 * the item and the prices.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onRightClick(PlayerInteractEvent event) {
		Block block = event.getClickedBlock();
		if (block == null)
			return;
		if (block.getTypeId() != 63 && block.getTypeId() != 68)
			return;

		Action action = event.getAction();
		if (!action.equals(Action.RIGHT_CLICK_BLOCK))
			return;
		if (event.getPlayer().isSneaking())
			return;

		String world = block.getWorld().getName();
		String location = VectorUtils.parseToString(block.getLocation()
				.toVector());

		ShopStore data = plugin.getDatabase().find(ShopStore.class).where()
				.ieq("location", location).ieq("world", world).findUnique();
		if (data == null)
			return;

		Player player = event.getPlayer();

		if (data.getMode().equalsIgnoreCase("Admin"))
			player.sendMessage(ChatColor.GRAY
					+ "In these Admin Shop you can buy/sell "
					+ ChatColor.GOLD + data.getItem() + ChatColor.GRAY
					+ " for:");
		if (data.getMode().equalsIgnoreCase("Normal"))
			player.sendMessage(ChatColor.GRAY
					+ "In these Shop you can buy/sell "
					+ ChatColor.GOLD
					+ ItemUtils.getItemFromId(Integer.parseInt(data.getItem()))
					+ ChatColor.GRAY + " for:");

		player.sendMessage(ChatColor.GRAY + " - Purchase Price: "
				+ ChatColor.GOLD + data.getPurchase());

		player.sendMessage(ChatColor.GRAY + " - Retail Price: "
				+ ChatColor.GOLD + data.getRetail());

		return;
	}
}
