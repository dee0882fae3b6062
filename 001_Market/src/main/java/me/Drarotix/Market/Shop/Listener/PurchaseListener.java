package me.Drarotix.Market.Shop.Listener;

import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PurchaseListener implements Listener {

	public static Market plugin;

	public PurchaseListener(Market instance) {
		plugin = instance;
	}

	// Right Click with sneak to start a purchase
	@EventHandler(priority = EventPriority.NORMAL)
	public void onRightClickSneaking(PlayerInteractEvent event) {
		Block block = event.getClickedBlock();
		if (block == null)
			return;
		if (block.getTypeId() != 63 && block.getTypeId() != 68)
			return;

		Action action = event.getAction();
		if (!action.equals(Action.RIGHT_CLICK_BLOCK))
			return;
		if (!event.getPlayer().isSneaking())
			return;

		String world = block.getWorld().getName();
		String location = VectorUtils.parseToString(block.getLocation()
				.toVector());

		ShopStore data = plugin.getDatabase().find(ShopStore.class).where()
				.ieq("location", location).ieq("world", world).findUnique();
		if (data == null)
			return;

		Player player = event.getPlayer();

		player.sendMessage(ChatColor.GRAY + "Retail the item/s with "
				+ ChatColor.AQUA + "/amount [amount]" + ChatColor.GRAY
				+ " or" + ChatColor.AQUA + " /a [amount]");
		Sign sign = (Sign) event.getClickedBlock().getState();
		if (Market.player_purchase.containsKey(player)) {
			Market.player_purchase.remove(player);
			Market.player_purchase.put(player, sign);
		} else {
			Market.player_purchase.put(player, sign);
			if (Market.player_retail.containsKey(player))
				Market.player_retail.remove(player);
		}

		return;
	}

}
