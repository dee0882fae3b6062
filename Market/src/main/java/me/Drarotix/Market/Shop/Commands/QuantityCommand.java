/*
 * Completes a trade a player has already started: it finds the player's pending retail or purchase
 * selection in Market.player_retail or Market.player_purchase, wraps it in a new Shop, works out
 * an amount and fires a TransactionEvent. The amount is the typed number or, for "all", the
 * matching item count in the shop chest (purchase) or the player's inventory (retail). Only
 * permission, selection, amount and usage errors are reported here.
 */
package me.Drarotix.Market.Shop.Commands;

import me.Drarotix.Market.Config;
import me.Drarotix.Market.Event.TransactionEvent;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Message;
import me.Drarotix.Market.Shop.Shop;
import me.Drarotix.Market.Util.ChestUtil;
import me.Drarotix.Market.Util.InvUtil;
import me.Drarotix.Market.Util.MaterialUtil;
import me.Drarotix.Market.Util.ValidationUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class QuantityCommand implements CommandExecutor {
	
	/**
	 * Static, so each new QuantityCommand replaces the plugin reference seen by all instances.
	 */
	public static Market plugin;
	
	public QuantityCommand(Market instance) {
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("quantity") || cmd.getName().equalsIgnoreCase("q")) {
			// Only players have a selection and an inventory, so any other sender gets false.
			if(!(sender instanceof Player)) {
				return false;
			}
			Player p = (Player)sender;
			
			// Any one of the three permissions is enough.
			if(Market.perm.has(p, "Market.cmd.quantity") ||
			   Market.perm.has(p, "Market.shop.package.admin") || Market.perm.has(p, "Market.shop.package.user")) {
				if(!ValidationUtil.hasPurchase_Retail(p)) {
					p.sendMessage(Message.NO_PURCHASES_RETAILS()); return true;
				}
				
				// Any other argument count skips to the final return false.
				if(args.length == 1) {
					if(MaterialUtil.isNumeric(args[0]))  {
						// Retail is tested before purchase, so if both checks pass the retail
						// selection is used.
						if(ValidationUtil.isRetail(p)) {
							int amount = 0;
							// Text that passes isNumeric can still fail here, e.g. 3000000000 is
							// beyond int range, so the player is asked for an amount instead.
							try {
								amount = Integer.parseInt(args[0]);
							} catch(NumberFormatException nfe) {
								p.sendMessage(Message.TYPE_AN_AMOUNT()); return true;
							}
							Shop shop = new Shop(Market.player_retail.get(p).getLocation(), Market.player_retail.get(p));
							TransactionEvent transE = new TransactionEvent(shop, TransactionEvent.TransactionType.RETAIL, p, amount);
							// callEvent runs the listeners before it returns, and this command
							// reports success however the trade ends.
							Bukkit.getPluginManager().callEvent(transE);
							return true;
						} else if(ValidationUtil.isPurchase(p)) {
							int amount = 0;
							try {
								amount = Integer.parseInt(args[0]);
							} catch(NumberFormatException nfe) {
								p.sendMessage(Message.TYPE_AN_AMOUNT()); return true;
							}
							Shop shop = new Shop(Market.player_purchase.get(p).getLocation(), Market.player_purchase.get(p));
							TransactionEvent transE = new TransactionEvent(shop, TransactionEvent.TransactionType.PURCHASE, p, amount);
							Bukkit.getPluginManager().callEvent(transE);
							return true;
						}
					}
					
					// Reached for "all", or for a number when neither selection check passed.
					if(args[0].equalsIgnoreCase("all")) {
						if(ValidationUtil.isPurchase(p)) {
							//If the shop is admin, output error message.
							if(ValidationUtil.isAdminShop(new Shop(Market.player_purchase.get(p).getLocation(), Market.player_purchase.get(p)))) {
								p.sendMessage(Message.YOU_CANNOT_TYPE_QUANTITY_ALL()); return true;
							}
							
							if(!ChestUtil.hasChest(Market.player_purchase.get(p).getLocation())) {
								p.sendMessage(Message.NO_VALID_SHOP()); return true;
							}
							
							ItemStack item = Market.player_purchase.get(p).getItem();
							Shop shop = new Shop(Market.player_purchase.get(p).getLocation(), Market.player_purchase.get(p));
							
							// A purchase takes everything of the item the chest holds, e.g. 40
							// matching items give an amount of 40.
							int amount = InvUtil.getItemAmount(ChestUtil.getShopChest(shop).getInventory(), item);
							
							TransactionEvent transE = new TransactionEvent(shop, TransactionEvent.TransactionType.PURCHASE, p, amount);
							Bukkit.getPluginManager().callEvent(transE);
							return true;
						} else if(ValidationUtil.isRetail(p)) {
							ItemStack item = Market.player_retail.get(p).getItem();
							Shop shop = new Shop(Market.player_retail.get(p).getLocation(), Market.player_retail.get(p));
							
							// A retail sells everything of the item the player carries, e.g. 12 in
							// the inventory gives 12.
							int amount = InvUtil.getItemAmount(p.getInventory(), item);
							
							TransactionEvent transE = new TransactionEvent(shop, TransactionEvent.TransactionType.RETAIL, p, amount);
							Bukkit.getPluginManager().callEvent(transE);
							return true;
						}
					}
					
					// Only text that is neither a number nor "all" gets the usage line, built from
					// the raw CMD_USAGE key plus fixed syntax; a number or "all" with no matching
					// selection falls through to return false.
					if(!MaterialUtil.isNumeric(args[0]) && !args[0].equalsIgnoreCase("all") || args.length == 0) {
						p.sendMessage(ChatColor.RED + Config.getLangFile().getString("CMD_USAGE") + "/amount [x] or /a [x]"); return true;
					}
				} 
			} else {
				p.sendMessage(Message.NO_CMD_PERM());
				return true;
			}
		}
		return false;
	}
}
