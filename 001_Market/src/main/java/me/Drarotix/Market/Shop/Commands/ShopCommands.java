package me.Drarotix.Market.Shop.Commands;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.MarketBooth.Commands.MBCommandHelper;
import me.Drarotix.Market.Shop.Purchase;
import me.Drarotix.Market.Shop.Retail;
import me.Drarotix.Market.Shop.Shop;
import me.Drarotix.Market.Utilities.ChatUtils;
import me.Drarotix.Market.Utilities.InvUtils;
import me.Drarotix.Market.Utilities.ItemUtils;
import me.Drarotix.Market.Utilities.Validation;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ShopCommands implements CommandExecutor{
	public static Market plugin;
	
	public ShopCommands(Market instance){
		plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel,
			String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("amount") || cmd.getName().equalsIgnoreCase("a")){
			if(!(sender instanceof Player)) return false;
			Player p = (Player) sender;
			if(!Validation.hasPurchase_Retail(p)){
				p.sendMessage(ChatColor.RED + "You don't have any purchases or retails.");
				return true;
			}
			if(args.length == 0 || args.length > 1){
				p.sendMessage(ChatColor.RED + "Usage: /amount [amount]");
				return true;
			}
			if(args.length == 1){
				int amount = Integer.parseInt(args[0]);
				if(amount <= 0){
					p.sendMessage(ChatColor.RED + "Usage: /amount [amount]");
					return true;
				}
				if(Validation.isPurchase(p)){
					if(Validation.isAdminShop(Market.player_purchase.get(p).getLocation())){
						Purchase.buy(p, Market.player_purchase.get(p), Integer.parseInt(args[0]));
						Market.player_purchase.remove(p);
						return true;
					}else{
						if(!Validation.hasChest(Market.player_purchase.get(p).getLocation())){
							p.sendMessage(ChatColor.RED + "No valid normal Shop.");
							return true;
						}
						Material m = ItemUtils.getMaterialFromString(Market.player_purchase.get(p).getLine(1));
						if(InvUtils.hasChestEnoughItems(Validation.getChest(Market.player_purchase.get(p).getLocation()), m, amount)){
							Purchase.buy(p, Market.player_purchase.get(p), Integer.parseInt(args[0]));
							InvUtils.removeInvItems(Validation.getChest(Market.player_purchase.get(p).getLocation()).getInventory(), new ItemStack(m, amount));
							Market.player_purchase.remove(p);
							return true;
						}else{
							p.sendMessage(ChatColor.RED + "Chest is out of Stock.");
							return true;
						}
					}
				}else if(Validation.isRetail(p)){
					if(Validation.isAdminShop(Market.player_retail.get(p).getLocation())){
						Retail.sell(p, Market.player_retail.get(p), Integer.parseInt(args[0]));
						Market.player_retail.remove(p);
						return true;
					}else{
						if(!Validation.hasChest(Market.player_retail.get(p).getLocation())){
							p.sendMessage(ChatColor.RED + "No valid normal Shop.");
							return true;
						}
						Material m = ItemUtils.getMaterialFromString(Market.player_retail.get(p).getLine(1));
						Retail.sell(p, Market.player_retail.get(p), Integer.parseInt(args[0]));
						InvUtils.addInvItems(Validation.getChest(Market.player_retail.get(p).getLocation()).getInventory(), new ItemStack(m, amount));
						Market.player_retail.remove(p);
						return true;
					}
				}
				return true;
			}
		}else if(cmd.getName().equalsIgnoreCase("shop")){
			if(!(sender instanceof Player)) return false;
			Player p = (Player) sender;
			if(args.length == 0){
				p.sendMessage(ChatColor.GRAY + "The command was not recognized.");
				p.sendMessage(ChatColor.GRAY + "See " + ChatColor.GOLD + "/shop help" + ChatColor.GRAY + " for a list of commands.");
				return true;
			}
			if(args[0].equalsIgnoreCase("help")){
				if(p.hasPermission("Market.marketbooth.help") || p.hasPermission("Market.marketbooth.*")){
					if(args.length == 1){
						MBCommandHelper.help(p, "1");
						return true;
					}else if(args.length == 2){
						if(args[1].equalsIgnoreCase("1") || args[1].equalsIgnoreCase("2")){
							MBCommandHelper.help(p, args[1]);
							return true;
						}else{
							p.sendMessage(ChatColor.RED + "You have to type a site!");
							return true;
						}
					}else if(args.length > 2){
						p.sendMessage(ChatColor.RED + "Usage: /marketbooth help <site>");
						return true;
					}
				}else{
					ChatUtils.noPermissionMessage(p);
					return true;
				}
			} //End Help Command
			if(args[0].equalsIgnoreCase("create")){
				if(p.hasPermission("Market.cmd.shop.create")){
					if(args.length == 1){
						if(Validation.isItemFrameSelected(p)){
							Shop.create(p, Market.selected_itemframe.get(p).getLine(1), Market.selected_itemframe.get(p).getLocation());
							return true;
						}else{
							p.sendMessage(ChatColor.YELLOW + "No ItemFrame selected.");
							return true;
						}
					}else if(args.length > 1){
						p.sendMessage(ChatColor.RED + "Usage: /shop create {selection}");
						return true;
					}
				}else{
					ChatUtils.noPermissionMessage(p);
					return true;
				}
			}
			if(args[0].equalsIgnoreCase("delete")){
				if(p.hasPermission("Market.cmd.shop.delete")){
					if(args.length == 1){
						if(Validation.isItemFrameSelected(p)){
							Shop.delete(Market.selected_itemframe.get(p).getLocation());
							p.sendMessage(ChatColor.GOLD + "Shop successfully deleted.");
							return true;
						}else{
							p.sendMessage(ChatColor.YELLOW + "No ItemFrame selected.");
							return true;
						}
					}else if(args.length > 1){
						p.sendMessage(ChatColor.RED + "Usage: /shop delete {selection}");
						return true;
					}
				}else{
					ChatUtils.noPermissionMessage(p);
					return true;
				}
			}
			if(args[0].equalsIgnoreCase("set")){
				if(p.hasPermission("Market.cmd.shop.set")){
					if(args[1].equalsIgnoreCase("purchase")){
						if(args.length == 3){
							if(Validation.isItemFrameSelected(p)){
								Shop.setPurchasePrice(Market.selected_itemframe.get(p).getLocation(), Integer.parseInt(args[2]));
								p.sendMessage(ChatColor.GOLD + "Purchase Price set to: " + Integer.parseInt(args[2]));
								return true;
							}else{
								p.sendMessage(ChatColor.YELLOW + "No ItemFrame selected.");
								return true;
							}
						}else if(args.length < 3 || args.length > 3){
							p.sendMessage(ChatColor.RED + "Usage: /shop set purchase [price]");
							return true;
						}
					} //End Purchase
					if(args[1].equalsIgnoreCase("retail")){
						if(args.length == 3){
							if(Validation.isItemFrameSelected(p)){
								Shop.setRetailPrice(Market.selected_itemframe.get(p).getLocation(), Integer.parseInt(args[2]));
								p.sendMessage(ChatColor.GOLD + "Retail Price set to: " + Integer.parseInt(args[2]));
								return true;
							}else{
								p.sendMessage(ChatColor.YELLOW + "No ItemFrame selected.");
								return true;
							}
						}else if(args.length < 3 || args.length > 3){
							p.sendMessage(ChatColor.RED + "Usage: /shop set retail [price]");
							return true;
						}
					} //End Retail
					if(args[1].equalsIgnoreCase("item")){
						if(args.length == 3){
							if(Validation.isItemFrameSelected(p)){
								Shop.setItem(Market.selected_itemframe.get(p).getLocation(), args[2]);
								p.sendMessage(ChatColor.GOLD + "Item set to: " + args[2]);
								return true;
							}else{
								p.sendMessage(ChatColor.YELLOW + "No ItemFrame selected.");
								return true;
							}
						}else if(args.length < 3 || args.length > 3){
							p.sendMessage(ChatColor.RED + "Usage: /shop set item [item]");
							return true;
						}
					}
					if(args[1].equalsIgnoreCase("mode")){
						if(args.length == 3){
							if(Validation.isItemFrameSelected(p)){
								String mode = args[2];
								if(mode.equalsIgnoreCase("Admin")){
									Shop.setMode(Market.selected_itemframe.get(p).getLocation(), "Admin");
									p.sendMessage(ChatColor.GOLD + "Mode set to: Admin");
									return true;
								}else if(mode.equalsIgnoreCase("Normal")){
									Shop.setMode(Market.selected_itemframe.get(p).getLocation(), "Normal");
									p.sendMessage(ChatColor.GOLD + "Mode set to: Normal");
									return true;
								}else{
									p.sendMessage(ChatColor.RED + "You have to type [Admin:Normal].");
									return true;
								}
							}else{
								p.sendMessage(ChatColor.YELLOW + "No ItemFrame selected.");
								return true;
							}
						}else if(args.length < 3 || args.length > 3){
							p.sendMessage(ChatColor.RED + "Usage: /shop set mode [Admin:Normal]");
							return true;
						}
					}
				}else{
					ChatUtils.noPermissionMessage(p);
					return true;
				}
			}
		}
		return false;
	}

}
