package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Shop.Shop;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class ItemFrameBreakListener implements Listener {

	public static Market plugin;

	public ItemFrameBreakListener(Market instance) {
		plugin = instance;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onItemFrameBreak(BlockBreakEvent event) {
		Block block = event.getBlock();
		if (block == null)
			return;
		if (block.getTypeId() != 63 && block.getTypeId() != 68)
			return;

		String world = block.getWorld().getName();
		String location = VectorUtils.parseToString(block.getLocation()
				.toVector());

		ShopStore data = plugin.getDatabase().find(ShopStore.class).where()
				.ieq("location", location).ieq("world", world).findUnique();
		if (data == null)
			return;

		Player player = event.getPlayer();

		Shop.delete(block.getLocation());

		player.sendMessage(ChatColor.GOLD + "Shop deleted.");

	}
}
