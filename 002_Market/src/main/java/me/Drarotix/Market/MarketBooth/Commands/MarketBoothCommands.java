package me.Drarotix.Market.MarketBooth.Commands;

import java.util.List;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.MarketBooth.MBEditMode;
import me.Drarotix.Market.MarketBooth.MarketBoothChest;
import me.Drarotix.Market.MarketBooth.MarketBoothCore;
import me.Drarotix.Market.MarketBooth.MarketBoothID;
import me.Drarotix.Market.Utilities.BlockUtils;
import me.Drarotix.Market.Utilities.ChatUtils;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Handles /marketbooth and its alias /mb for players. Each subcommand either returns true itself
 * or falls through to the final return false.
 */
public class MarketBoothCommands implements CommandExecutor {
	
	

	/**
	 * Static, so every instance shares the plugin set by the most recent constructor call.
	 */
	public static Market plugin;
	
	public MarketBoothCommands(Market instance) {
		plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// Either registered name is accepted, compared without regard to case.
		if (cmd.getName().equalsIgnoreCase("marketbooth") || cmd.getName().equalsIgnoreCase("mb")) {
			// Only players can run these subcommands, because they rely on the sender's world,
			// selection and permissions.
			if (!(sender instanceof Player))
				return false;
			
			Player p = (Player) sender;
			
			if (args.length == 0) {
				p.sendMessage(ChatColor.GRAY + "The command was not recognized.");
				p.sendMessage(ChatColor.GRAY + "See " + ChatColor.DARK_PURPLE + "/marketbooth help" + ChatColor.GRAY + " for a list of commands.");
				return true;
			}
			
			if (args[0].equalsIgnoreCase("help")) {
				if (!p.hasPermission("Market.cmd.marketbooth.help") || !p.hasPermission("Market.cmd.marketbooth.*"))
					ChatUtils.noPermissionMessage(p);
				else {
					if (args.length == 1) {
						// With no page argument, page "1" is shown. Only "1" and "2" are accepted
						// as pages.
						MBCommandHelper.help(p, "1");
					} else {
						if (args.length == 2) {
							if (args[1].equalsIgnoreCase("1") || args[1].equalsIgnoreCase("2")) {
								MBCommandHelper.help(p, args[1]);
							} else
								p.sendMessage(ChatColor.RED + "You have to type a site!");
						} else if (args.length > 2) {
							p.sendMessage(ChatColor.RED + "Usage: /marketbooth help <site>");
						}
					}
				}
				return true;
			}
		
		
			
			if (args[0].equalsIgnoreCase("create")) {
				if (!p.hasPermission("Market.cmd.marketbooth.create") || !p.hasPermission("Market.cmd.marketbooth.*"))
					ChatUtils.noPermissionMessage(p);
				else {
					if (args.length == 1) {
						MarketBoothCore.create();
						// MarketBoothID.id is read after create() returns, so create() must run
						// before this message is built.
						p.sendMessage(ChatColor.GRAY + "MarketBooth with the id " + ChatColor.DARK_PURPLE + MarketBoothID.id + ChatColor.GRAY + " successfully created.");
					} else if (args.length > 1)
						p.sendMessage(ChatColor.RED + "Usage: /marketbooth create");
				}
				return true;
			}
			
			
			
			
			if (args[0].equalsIgnoreCase("remove")) {
				if (!p.hasPermission("Market.cmd.marketbooth.remove") || !p.hasPermission("Market.cmd.marketbooth.*")) {
					ChatUtils.noPermissionMessage(p);
					return true;
				} else {
					// With exactly two arguments, args[1] is the booth id. A non-numeric id makes
					// Integer.parseInt throw NumberFormatException.
					if (args.length == 2) {
						MarketBoothCore.remove(Integer.parseInt(args[1]));
						p.sendMessage(ChatColor.GRAY + "MarketBooth with the id " + ChatColor.DARK_PURPLE + args[1] + ChatColor.GRAY + " successfully removed.");
						return true;
					} else {
						// "remove chest <id>" sends no message on success. Three arguments whose
						// second is not "chest" fall through to the later subcommand checks.
						if (args.length == 3) {
							if (args[1].equalsIgnoreCase("chest")) {
								MarketBoothCore.removeChest(Integer.parseInt(args[2]));
								return true;
							}
						} else if (args.length > 3) {
							p.sendMessage(ChatColor.RED + "Usage: /marketbooth remove <id>");
							return true;
						}
					}
				}
			}
			
			
			
			
			
			if (args[0].equalsIgnoreCase("set")) {
				if (!p.hasPermission("Market.cmd.marketbooth.set.*") || !p.hasPermission("Market.cmd.marketbooth.set.price") || !p.hasPermission("Market.cmd.marketbooth.set.sign") || !p.hasPermission("Market.cmd.marketbooth.*")) {
					ChatUtils.noPermissionMessage(p);
					return true;
				} else {
					if (args[1].equalsIgnoreCase("price")) {
						if (!p.hasPermission("Market.cmd.marketbooth.set.price") || !p.hasPermission("Market.cmd.marketbooth.set.*"))
							ChatUtils.noPermissionMessage(p);
						else {
							if (args.length == 4) {
								if (!MarketBoothCore.isValid(Integer.parseInt(args[2]))) {
									p.sendMessage(ChatColor.RED + "MarketBooth does not exist.");
								} else {
									// The price is stored before the sign is touched, so the
									// config changes even when no sign is linked.
									MarketBoothCore.setPrice(Integer.parseInt(args[2]), Integer.parseInt(args[3]));
									// "0/0/0" means no sign is linked to this booth
									if (!plugin.getMarketBoothConfig().getString("MarketBooth." + args[2] + ".sign").equalsIgnoreCase("0/0/0")) {
										Vector v = VectorUtils.parseToVector(plugin.getMarketBoothConfig().getString("MarketBooth." + args[2] + ".sign"));
										// The linked sign is looked up in the world named "world",
										// not the player's world.
										Sign s = (Sign) v.toLocation(Bukkit.getServer().getWorld("world")).getBlock().getState();
										// Sign lines are 0-based, so the price goes on the second
										// line. The raw argument text is written, not the parsed
										// integer.
										s.setLine(1, args[3]);
										s.update();
									}
									p.sendMessage(ChatColor.GRAY + "Price of the MarketBooth with the id " + ChatColor.DARK_PURPLE + args[2] + ChatColor.GRAY + " set to " + ChatColor.DARK_PURPLE + args[3] + ChatColor.GRAY + ".");
								}
							} else if (args.length == 3) {
								// Without an id argument, the player's selected booth from
								// MarketBoothID is used.
								if (!MarketBoothID.hasIDSelected(p))
									p.sendMessage(ChatColor.RED + "No MarketBooth selected!");
								else {
									Vector v = VectorUtils.parseToVector(plugin.getMarketBoothConfig().getString("MarketBooth." + MarketBoothID.selected_id.get(p) + ".sign"));
									MarketBoothCore.setPrice(MarketBoothID.selected_id.get(p), Integer.parseInt(args[2]));
									if (!plugin.getMarketBoothConfig().getString("MarketBooth." + MarketBoothID.selected_id.get(p) + ".sign").equalsIgnoreCase("0/0/0")) {
										// This branch resolves the sign in the player's current
										// world.
										Sign s = (Sign) v.toLocation(Bukkit.getServer().getWorld(p.getWorld().getName())).getBlock().getState();
										s.setLine(1, args[2]);
										s.update();
									}
									p.sendMessage(ChatColor.GRAY + "Price of the MarketBooth with the id " + ChatColor.DARK_PURPLE + MarketBoothID.selected_id.get(p) + ChatColor.GRAY + " set to " + ChatColor.DARK_PURPLE + args[2] + ChatColor.GRAY + ".");
								}
							} else if (args.length < 3 || args.length > 4)
								p.sendMessage(ChatColor.RED + "Usage: /marketbooth set price <id>");
						}
						return true;
					}
					
					if (args[1].equalsIgnoreCase("sign")) {
						if (!p.hasPermission("Market.cmd.marketbooth.set.sign") || !p.hasPermission("Market.cmd.marketbooth.set.*")) {
							ChatUtils.noPermissionMessage(p);
							return true;
						} else {
							if (args.length == 3) {
								if (!MarketBoothCore.isValid(Integer.parseInt(args[2]))) {
									p.sendMessage(ChatColor.RED + "MarketBooth does not exist.");
								} else {
									// The block at posx1/posy1/posz1 in the player's world must be
									// a sign before it can be linked.
									Vector v = new Vector(plugin.posx1, plugin.posy1, plugin.posz1).toLocation(p.getWorld()).toVector();
									
									if (!BlockUtils.isSign(v.toLocation(p.getWorld())))
										p.sendMessage(ChatColor.RED + "No MarketBooth Sign selected.");
									else {
										MarketBoothCore.setSign(Integer.parseInt(args[2]));
										p.sendMessage(ChatColor.DARK_PURPLE + "MarketBooth Sign set / updated.");
										// The stored sign position is read back after setSign(),
										// so setSign() must run first.
										Vector ve = VectorUtils.parseToVector(plugin.getMarketBoothConfig().getString("MarketBooth." + args[2] + ".sign"));
										Sign s = (Sign) ve.toLocation(Bukkit.getServer().getWorld("world")).getBlock().getState();
										// The price is taken from the sign's second line and
										// stored as the sign's text rather than as a number.
										plugin.getMarketBoothConfig().set("MarketBooth." + args[2] + ".price", s.getLine(1));
										plugin.getMarketBoothConfig().options().copyDefaults(true);
										plugin.saveConfig();
									}
								}
								return true;
							} else if (args.length == 2) {
								Vector v = new Vector(plugin.posx1, plugin.posy1, plugin.posz1).toLocation(p.getWorld()).toVector();
								
								// The sign check runs before the selection check, so a missing
								// sign is reported first.
								if (!BlockUtils.isSign(v.toLocation(p.getWorld())))
									p.sendMessage(ChatColor.RED + "No MarketBooth Sign selected.");
								else if (!MarketBoothID.hasIDSelected(p))
									p.sendMessage(ChatColor.RED + "No MarketBooth selected!");
								else {
									MarketBoothCore.setSign(MarketBoothID.selected_id.get(p));
									p.sendMessage(ChatColor.DARK_PURPLE + "MarketBooth Sign set / updated.");
									Vector ve = VectorUtils.parseToVector(plugin.getMarketBoothConfig().getString("MarketBooth." + MarketBoothID.selected_id.get(p) + ".sign"));
									Sign s = (Sign) ve.toLocation(Bukkit.getServer().getWorld("world")).getBlock().getState();
									plugin.getMarketBoothConfig().set("MarketBooth." + MarketBoothID.selected_id.get(p) + ".price", s.getLine(1));
									plugin.getMarketBoothConfig().options().copyDefaults(true);
									plugin.saveConfig();
								}
								return true;
							}
						}
					}
				}
			}
			
			
			
			
			if (args[0].equalsIgnoreCase("add")) {
				if (!p.hasPermission("Market.cmd.marketbooth.add") || !p.hasPermission("Market.cmd.marketbooth.*")) {
					ChatUtils.noPermissionMessage(p);
					return true;
				} else {
					if (args[1].equalsIgnoreCase("chest")) {
						// The chest position comes from posx1/posy1/posz1, resolved in the
						// player's world.
						Location l = new Vector(plugin.posx1, plugin.posy1, plugin.posz1).toLocation(p.getWorld());
						
						if (args.length == 3) {
							if (!MarketBoothCore.isValid(Integer.parseInt(args[2]))) {
								p.sendMessage(ChatColor.RED + "MarketBooth does not exist.");
							} else {
								if (!BlockUtils.isChest(l))
									p.sendMessage(ChatColor.RED + "No Chest selected!");
								else if (MarketBoothChest.isAlreadyRegistered(l.toVector()))
									p.sendMessage(ChatColor.RED + "Chest is already registered for a marketbooth.");
								else {
									MarketBoothCore.addChest(Integer.parseInt(args[2]));
									p.sendMessage(ChatColor.GRAY + "Chest to the marketbooth with the id " + ChatColor.DARK_PURPLE + args[2] + ChatColor.GRAY + " added!");
								}
							}
						} else if (args.length == 2) {
							if (!BlockUtils.isChest(l))
								p.sendMessage(ChatColor.RED + "No Chest selected!");
							else if (!MarketBoothID.hasIDSelected(p))
								p.sendMessage(ChatColor.RED + "No MarketBooth selected!");
							else {
								// The selected-booth path adds the chest without the existence and
								// duplicate checks of the explicit-id path.
								MarketBoothCore.addChest(MarketBoothID.getSelectedID(p));
								p.sendMessage(ChatColor.GRAY + "Chest to the marketbooth with the id " + ChatColor.DARK_PURPLE + MarketBoothID.getSelectedID(p) + ChatColor.GRAY + " added!");
							}
						} else if (args.length < 2 || args.length > 3)
							p.sendMessage(ChatColor.RED + "Usage: /marketbooth add chest <id>");
						return true;
					}
				}
			}
			
			
			if (args[0].equalsIgnoreCase("edit")) {
				if (!p.hasPermission("Market.cmd.marketbooth.editmode") || !p.hasPermission("Market.cmd.marketbooth.*"))
					ChatUtils.noPermissionMessage(p);
				else {
					if (args.length == 1) {
						// Each call with no arguments toggles edit mode.
						if (!MBEditMode.editMode(p)) {
							MBEditMode.enableEditMode(p);
							p.sendMessage(ChatColor.DARK_PURPLE + "MarketBooth edit-mode enabled.");
						} else if (MBEditMode.editMode(p)) {
							MBEditMode.disableEditMode(p);
							p.sendMessage(ChatColor.DARK_PURPLE + "MarketBooth edit-mode disabled.");
						}
					} else {
						if (args.length > 1)
							p.sendMessage(ChatColor.RED + "Usage: /marketbooth edit");
					}
				}
				return true;
			}
			
			
			
			if (args[0].equalsIgnoreCase("select")) {
				if (!p.hasPermission("Market.cmd.marketbooth.select") || !p.hasPermission("Market.cmd.marketbooth.*")) {
					ChatUtils.noPermissionMessage(p);
					return true;
				} else {
					if (args.length == 2) {
						// Any earlier selection for this player is replaced by the new id.
						if (!MarketBoothID.selected_id.containsKey(p)) {
							// The id is stored as given. Booth existence is not checked at
							// selection time.
							MarketBoothID.selected_id.put(p, Integer.parseInt(args[1]));
							p.sendMessage(ChatColor.GRAY + "MarketBooth with the id " + args[1] + " selected.");
						} else if (MarketBoothID.selected_id.containsKey(p)) {
							MarketBoothID.selected_id.remove(p);
							MarketBoothID.selected_id.put(p, Integer.parseInt(args[1]));
							p.sendMessage(ChatColor.GRAY + "MarketBooth with the id " + args[1] + " selected.");
						}
						return true;
					} else if (args.length > 2) {
						p.sendMessage(ChatColor.RED + "Usage: /marketbooth select <id>");
						return true;
					}
				}
			}
			
			
			
			if (args[0].equalsIgnoreCase("payday")) {
				if (!p.hasPermission("Market.cmd.marketbooth.payday") || !p.hasPermission("Market.cmd.marketbooth.*"))
					ChatUtils.noPermissionMessage(p);
				else {
					if (args.length == 1) {
						// Starts the payday run in MarketBoothCore. The message only confirms that
						// the call was made.
						MarketBoothCore.payday();
						p.sendMessage(ChatColor.YELLOW + "Payday started...");
					} else if (args.length > 1)
						p.sendMessage(ChatColor.RED + "Usage: /marketbooth payday");
				}
				return true;
			}
			
			
			if (args[0].equalsIgnoreCase("list")) {
				if (!p.hasPermission("Market.cmd.marketbooth.list") || !p.hasPermission("Market.cmd.marketbooth.*"))
					ChatUtils.noPermissionMessage(p);
				else {
					if (args.length == 1) {
						// A player who owns no booth gets no output at all, not even the header.
						if (MarketBoothCore.hasMarketBooth(p)) {
							p.sendMessage(ChatColor.WHITE + "MarketBooth List");
							List<Integer> li = MarketBoothID.getIDsFromOwner(p);
							for (int i = 0; i < li.size(); i++) {
								p.sendMessage(ChatColor.GRAY + "- MarketBoothID = " + ChatColor.DARK_PURPLE + li.get(i));
								// Each owned booth id is listed together with its stored daily
								// price.
								p.sendMessage(ChatColor.GRAY + "  - Daily Price = " + ChatColor.DARK_PURPLE + MarketBoothCore.getPrice(li.get(i)));
							}
						}
					} else if (args.length > 1)
						p.sendMessage(ChatColor.RED + "Usage: /marketbooth list");
				}
				return true;
			}
		}
		
		// Returning false makes Bukkit show the command's usage text. This happens for
		// non-players, for other command names, and for argument combinations that no branch above
		// returned on.
		return false;
	}

}
