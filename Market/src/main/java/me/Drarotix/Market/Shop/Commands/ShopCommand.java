/*
 * Runs the player-only /shop command. It checks that the sender is a player and that the first
 * argument is one of seven known sub-commands, then runs exactly one sub-command block. Each block
 * checks permissions through Market.perm, checks the argument count and, where needed, checks that
 * an item frame is selected. Three static collections on Market hold per-player state: select_q
 * (who is in select mode), selected_itemframe (each player's chosen frame) and select_chest (a
 * Shop waiting for a new chest). A player normally toggles select mode and picks a frame, and
 * later sub-commands act on that frame through a new Shop built from its location.
 */
package me.Drarotix.Market.Shop.Commands;

import me.Drarotix.Market.Config;
import me.Drarotix.Market.Market;
import me.Drarotix.Market.Message;
import me.Drarotix.Market.Shop.Owner;
import me.Drarotix.Market.Shop.Shop;
import me.Drarotix.Market.Util.ValidationUtil;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;

/**
 * Bukkit calls onCommand for each command routed to this executor; returning true marks it
 * handled, while false makes Bukkit show the command's usage text.
 */
public class ShopCommand implements CommandExecutor {
	/**
	 * Static, so each new ShopCommand replaces the instance seen by every other one; nothing in
	 * this class reads it.
	 */
	public static Market plugin;

	public ShopCommand(final Market instance) {
		ShopCommand.plugin = instance;
	}

	/**
	 * Blocks are tested in a fixed order and each one that matches returns, so at most one
	 * sub-command runs per call.
	 */
	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd, final String cmdLabel, final String[] args) {
		// *------------------------ SHOP COMMAND ------------------------- //

		if (cmd.getName().equalsIgnoreCase("shop")) {
			// Console and command-block senders get false, which makes Bukkit show the usage text,
			// because every branch below needs a Player for selections and permissions.
			if (!(sender instanceof Player)) {
				return false;
			}

			final Player p = (Player) sender;

			// A bare "/shop" gets two hints and true, so Bukkit's own usage text is not added.
			if (args.length == 0) {

				p.sendMessage(Message.CMD_NOT_RECOGNIZED());
				p.sendMessage(Message.SEE_SHOP_HELP());
				return true;

			} else if (!args[0].equalsIgnoreCase("help") && !args[0].equalsIgnoreCase("list")
					&& !args[0].equalsIgnoreCase("info") && !args[0].equalsIgnoreCase("create")
					&& !args[0].equalsIgnoreCase("delete") && !args[0].equalsIgnoreCase("set")
					&& !args[0].equalsIgnoreCase("select")) {

				// Unknown sub-commands are rejected here, before any permission check, so the
				// blocks below only ever see one of the seven words in args[0].
				p.sendMessage(ChatColor.RED + "Something went wrong.");
				p.sendMessage(Message.SEE_SHOP_HELP());
				return true;

			}

			// *------------------------ HELP ARG ------------------------- //
			if ((args[0]).equalsIgnoreCase("help"))
				if ((Market.perm.has(p, "Market.cmd.help")) || (Market.perm.has(p, "Market.shop.package.admin"))
						|| (Market.perm.has(p, "Market.shop.package.user"))) {

					// The check above passes with the sub-command's own node or with either
					// package node; one argument shows help, and any more only shows the usage
					// line.
					if (args.length == 1) {
						SCommandHelper.help(p);
						return true;
					} else if (args.length > 1) {
						p.sendMessage(ChatColor.RED + Config.getLangFile().getString("CMD_USAGE") + "/shop help");
						return true;
					}
				} else {
					p.sendMessage(Message.NO_CMD_PERM());
					return true;
				}

			// *------------------------ LIST ARG ------------------------- //
			if ((args[0]).equalsIgnoreCase("list"))
				if ((Market.perm.has(p, "Market.cmd.list")) || (Market.perm.has(p, "Market.shop.package.admin"))
						|| (Market.perm.has(p, "Market.shop.package.user"))) {

					if (args.length == 1) {
						SCommandHelper.list(p);
						return true;
					} else if (args.length > 1) {
						p.sendMessage(ChatColor.RED + Config.getLangFile().getString("CMD_USAGE") + "/shop list");
						return true;
					}
				} else {
					p.sendMessage(Message.NO_CMD_PERM());
					return true;
				}

			// *------------------------ INFO ARG ------------------------- //
			if ((args[0]).equalsIgnoreCase("info"))
				if ((Market.perm.has(p, "Market.cmd.info")) || (Market.perm.has(p, "Market.shop.package.admin"))
						|| (Market.perm.has(p, "Market.shop.package.user"))) {

					// With exactly two arguments the id must parse as an int: "/shop info 5" gives
					// v = 5 for SCommandHelper.info, while "/shop info five" ends at the error
					// message.
					if (args.length == 2) {

						int v = 0;

						try {
							v = Integer.parseInt(args[1]);
						} catch (final NumberFormatException ex) {
							p.sendMessage(ChatColor.RED + "You have to type an id.");
							return true;
						}

						SCommandHelper.info(p, v);
						return true;
					} else if (args.length > 2) {
						p.sendMessage(ChatColor.RED + Config.getLangFile().getString("CMD_USAGE") + "/shop info [id]");
						return true;
					}

				} else {
					p.sendMessage(Message.NO_CMD_PERM());
					return true;
				}

			// *------------------------ SELECT ARG ------------------------- //
			if ((args[0]).equalsIgnoreCase("select"))
				if ((Market.perm.has(p, "Market.cmd.select")) || (Market.perm.has(p, "Market.shop.package.admin"))
						|| (Market.perm.has(p, "Market.shop.package.user"))) {
					if (args.length == 1) {

						// Select mode is a toggle: a first "/shop select" adds the player to
						// select_q, and a second one removes them.
						if (Market.select_q.contains(p)) {
							p.sendMessage(ChatColor.GRAY + "Select Mode disabled.");
							Market.select_q.remove(p);
							return true;
						} else {
							Market.select_q.add(p);
							p.sendMessage(ChatColor.GRAY + "Select Mode enabled.");
							p.sendMessage(ChatColor.YELLOW + "Hit a ItemFrame with the right click to select it.");
							return true;
						}

					} else if (args.length > 1) {
						p.sendMessage(ChatColor.RED + Config.getLangFile().getString("CMD_USAGE") + "/shop select");
						return true;
					}
				} else {
					p.sendMessage(Message.NO_CMD_PERM());
					return true;
				}

			// *------------------------ CREATE ARG ------------------------- //

			if ((args[0]).equalsIgnoreCase("create"))
				if ((Market.perm.has(p, "Market.cmd.create.normal")) || (Market.perm.has(p, "Market.shop.package.admin"))
						|| (Market.perm.has(p, "Market.shop.package.user"))) {

					// With no type word a shop is created as NORMAL, the same result as "/shop
					// create Normal".
					if (args.length == 1) {
						if (ValidationUtil.isItemFrameSelected(p)) {
							// Safe to read because isItemFrameSelected just returned true; the
							// frame and its own location together identify the Shop.
							final ItemFrame itemf = Market.selected_itemframe.get(p);
							final Shop shop = new Shop(itemf.getLocation(), itemf);

							shop.create(p, Shop.ShopType.NORMAL);
							return true;
						} else {
							p.sendMessage(Message.NO_ITEMFRAME_SELECTED());
							return true;
						}
					} else if ((args.length == 2)) {

						if (args[1].equalsIgnoreCase("Normal")) {

							if ((Market.perm.has(p, "Market.cmd.create.normal"))
									|| (Market.perm.has(p, "Market.shop.package.admin"))
									|| (Market.perm.has(p, "Market.shop.package.user"))) {

								if (ValidationUtil.isItemFrameSelected(p)) {
									final ItemFrame itemf = Market.selected_itemframe.get(p);
									final Shop shop = new Shop(itemf.getLocation(), itemf);

									shop.create(p, Shop.ShopType.NORMAL);
									return true;
								} else {
									p.sendMessage(Message.NO_ITEMFRAME_SELECTED());
									return true;
								}

							} else {
								p.sendMessage(Message.NO_CMD_PERM());
								return true;
							}

						} else if (args[1].equalsIgnoreCase("Admin")) {

							// An admin shop needs create.admin or the admin package, so
							// package.user alone, which passed the outer check, is refused here.
							if ((Market.perm.has(p, "Market.cmd.create.admin"))
									|| (Market.perm.has(p, "Market.shop.package.admin"))) {

								if (ValidationUtil.isItemFrameSelected(p)) {
									final ItemFrame itemf = Market.selected_itemframe.get(p);
									final Shop shop = new Shop(itemf.getLocation(), itemf);

									shop.create(p, Shop.ShopType.ADMIN);
									return true;
								} else {
									p.sendMessage(Message.NO_ITEMFRAME_SELECTED());
									return true;
								}

							} else {
								p.sendMessage(Message.NO_CMD_PERM());
								return true;
							}

						}
					} else if (args.length > 2) {
						p.sendMessage(ChatColor.RED + Config.getLangFile().getString("CMD_USAGE")
								+ "/shop create (Admin:Normal) {Selection}");
						return true;
					}
				} else {
					p.sendMessage(Message.NO_CMD_PERM());
					return true;
				}

			// *------------------------ DELETE ARG ------------------------- //

			if ((args[0]).equalsIgnoreCase("delete"))
				if ((Market.perm.has(p, "Market.cmd.delete")) || (Market.perm.has(p, "Market.shop.package.admin"))
						|| (Market.perm.has(p, "Market.shop.package.user"))) {

					if (args.length == 1) {
						if (ValidationUtil.isItemFrameSelected(p)) {

							// OWNER CHECK
							if (((Market.perm.has(p, "Market.shop.package.user"))
									|| (Market.perm.has(p, "Market.cmd.delete")))
									&& (!Market.perm.has(p, "Market.shop.package.admin"))) {
								final ItemFrame itemf = Market.selected_itemframe.get(p);
								// A temporary Shop is built only so Owner.is can compare it with
								// the player's name; the delete below builds its own Shop from the
								// same frame.
								if (!Owner.is(p.getName(), new Shop(itemf.getLocation(), itemf))) {
									p.sendMessage(Message.NO_SHOP_PERM());
									return true;
								}
							}

							final ItemFrame itemf = Market.selected_itemframe.get(p);
							final Shop shop = new Shop(itemf.getLocation(), itemf);

							// The delete runs only after the selection and ownership checks have
							// returned true, and the confirmation is sent without looking at any
							// result from delete.
							shop.delete();
							p.sendMessage(Message.SHOP_DELETE());
							return true;

						} else {
							p.sendMessage(Message.NO_ITEMFRAME_SELECTED());
							return true;
						}
					} else if (args.length > 1) {
						p.sendMessage(
								ChatColor.RED + Config.getLangFile().getString("CMD_USAGE") + "/shop delete {Selection}");
						return true;
					}
				} else {
					p.sendMessage(Message.NO_CMD_PERM());
					return true;
				}

			// The remaining sub-commands all need a second argument
			if (args.length < 2) {
				return false;
			}

			// *------------------------ SET PURCHASE ------------------------- //
			if ((args[0]).equalsIgnoreCase("set")
					&& (args[1].equalsIgnoreCase("purchase") || args[1].equalsIgnoreCase("buy"))) {
				if ((Market.perm.has(p, "Market.cmd.set.purchase"))
						|| (Market.perm.has(p, "Market.shop.package.admin"))
						|| (Market.perm.has(p, "Market.shop.package.user"))) {

					// Exactly three words are needed ("set", "purchase", price); two, or four and
					// more, get the usage line below.
					if (args.length == 3) {
						if (ValidationUtil.isItemFrameSelected(p)) {

							// OWNER CHECK
							if (((Market.perm.has(p, "Market.shop.package.user"))
									|| (Market.perm.has(p, "Market.cmd.set.purchase")))
									&& (!Market.perm.has(p, "Market.shop.package.admin"))) {
								final ItemFrame itemf = Market.selected_itemframe.get(p);
								if (!Owner.is(p.getName(), new Shop(itemf.getLocation(), itemf))) {
									p.sendMessage(Message.NO_SHOP_PERM());
									return true;
								}
							}

							// Double.parseDouble accepts forms such as "2.5" or "1e2" (100.0), and
							// the parsed value goes to setPurchase with no range check in this
							// method.
							double purchase = 0;
							try {
								purchase = Double.parseDouble(args[2]);
							} catch (final NumberFormatException nfe) {
								p.sendMessage(Message.TYPE_A_PRICE());
								return true;
							}

							final ItemFrame itemf = Market.selected_itemframe.get(p);

							final Shop shop = new Shop(itemf.getLocation(), itemf);
							shop.setPurchase(purchase);

							// The message shows Double.toString of the input, so "/shop set
							// purchase 5" reports "5.0" in place of %amount.
							final Double amount = Double.parseDouble(args[2]);
							String shop_set_purchase = Config.getLangFile().getString("SHOP_SET_PURCHASE");
							shop_set_purchase = shop_set_purchase.replace("%amount", amount.toString());
							p.sendMessage(ChatColor.GOLD + shop_set_purchase);
							return true;

						} else {
							p.sendMessage(Message.NO_ITEMFRAME_SELECTED());
							return true;
						}
					} else {
						// Any count other than three reaches this branch, including "/shop set
						// purchase" with no price.
						p.sendMessage(ChatColor.RED + Config.getLangFile().getString("CMD_USAGE")
								+ "/shop set purchase [Price]");
						return true;
					}

				} else {
					p.sendMessage(Message.NO_CMD_PERM());
					return true;
				}
			}

			// *------------------------ SET RETAIL ------------------------- //
			if ((args[0]).equalsIgnoreCase("set") && (args[1].equalsIgnoreCase("retail") || args[1].equalsIgnoreCase("sell"))) {

				// Mirrors the purchase block with "retail"/"sell" as aliases and setRetail as the
				// target; the same ownership rule applies to non-admins.
				if ((Market.perm.has(p, "Market.cmd.set.retail")) || (Market.perm.has(p, "Market.shop.package.admin"))
						|| (Market.perm.has(p, "Market.shop.package.user"))) {
					if (args.length == 3) {
						if (ValidationUtil.isItemFrameSelected(p)) {

							// OWNER CHECK
							if (((Market.perm.has(p, "Market.shop.package.user"))
									|| (Market.perm.has(p, "Market.cmd.set.retail")))
									&& (!Market.perm.has(p, "Market.shop.package.admin"))) {
								final ItemFrame itemf = Market.selected_itemframe.get(p);
								if (!Owner.is(p.getName(), new Shop(itemf.getLocation(), itemf))) {
									p.sendMessage(Message.NO_SHOP_PERM());
									return true;
								}
							}

							double retail = 0;
							try {
								// Parsed the same way as the purchase price; for example, "3.25"
								// gives 3.25, and "abc" sends TYPE_A_PRICE and stops.
								retail = Double.parseDouble(args[2]);
							} catch (final NumberFormatException nfe) {
								p.sendMessage(Message.TYPE_A_PRICE());
								return true;
							}

							final ItemFrame itemf = Market.selected_itemframe.get(p);

							final Shop shop = new Shop(itemf.getLocation(), itemf);
							shop.setRetail(retail);

							// The reported amount is reformatted, so "/shop set retail 10" shows
							// "10.0" in the language string.
							final Double amount = Double.parseDouble(args[2]);
							String shop_set_retail = Config.getLangFile().getString("SHOP_SET_RETAIL");
							shop_set_retail = shop_set_retail.replace("%amount", amount.toString());
							p.sendMessage(ChatColor.GOLD + shop_set_retail);
							return true;

						} else {
							p.sendMessage(Message.NO_ITEMFRAME_SELECTED());
							return true;
						}
					} else if ((args.length < 3) || args.length > 3) {
						p.sendMessage(
								ChatColor.RED + Config.getLangFile().getString("CMD_USAGE") + "/shop set retail [Price]");
						return true;
					}

				} else {
					p.sendMessage(Message.NO_CMD_PERM());
					return true;
				}
			}

			// *------------------------ SET OWNER ------------------------- //
			if ((args[0]).equalsIgnoreCase("set") && (args[1].equalsIgnoreCase("owner"))) {

				// Changing the owner needs set.owner or the admin package; package.user alone is
				// not enough here, unlike most other sub-commands.
				if ((Market.perm.has(p, "Market.cmd.set.owner")) || (Market.perm.has(p, "Market.shop.package.admin"))) {
					if (args.length == 3) {
						if (ValidationUtil.isItemFrameSelected(p)) {

							// OWNER CHECK
							if (((Market.perm.has(p, "Market.shop.package.user"))
									|| (Market.perm.has(p, "Market.cmd.set.owner")))
									&& (!Market.perm.has(p, "Market.shop.package.admin"))) {
								final ItemFrame itemf = Market.selected_itemframe.get(p);
								if (!Owner.is(p.getName(), new Shop(itemf.getLocation(), itemf))) {
									p.sendMessage(Message.NO_SHOP_PERM());
									return true;
								}
							}

							final ItemFrame itemf = Market.selected_itemframe.get(p);
							final Shop shop = new Shop(itemf.getLocation(), itemf);

							// The new owner is the raw third argument, stored as typed, and the
							// same text fills %player in the confirmation.
							shop.setOwner(args[2]);
							final String player = args[2];

							String shop_set_owner = Config.getLangFile().getString("SHOP_SET_OWNER");
							shop_set_owner = shop_set_owner.replace("%player", player);
							p.sendMessage(ChatColor.GOLD + shop_set_owner);
							return true;

						} else {
							p.sendMessage(Message.NO_ITEMFRAME_SELECTED());
							return true;
						}
					} else if ((args.length < 3) || args.length > 3) {
						p.sendMessage(
								ChatColor.RED + Config.getLangFile().getString("CMD_USAGE") + "/shop set owner [Player]");
						return true;
					}

				} else {
					p.sendMessage(Message.NO_CMD_PERM());
					return true;
				}
			}

			// *------------------------ SET CHEST ------------------------- //
			if ((args[0]).equalsIgnoreCase("set") && (args[1].equalsIgnoreCase("chest"))) {

				// Takes exactly two words, "set chest"; it starts or stops a mode rather than
				// taking a value.
				if ((Market.perm.has(p, "Market.cmd.set.chest")) || (Market.perm.has(p, "Market.shop.package.user"))
						|| (Market.perm.has(p, "Market.shop.package.admin"))) {
					if (args.length == 2) {
						if (ValidationUtil.isItemFrameSelected(p)) {
							// A second "/shop set chest" with a pending entry only clears it, and
							// that path skips the ownership check.
							if (Market.select_chest.containsKey(p)) {
								p.sendMessage(ChatColor.GRAY + "Chest custom location mode disabled.");
								Market.select_chest.remove(p);
								return true;
							} else {
								final ItemFrame itemf = Market.selected_itemframe.get(p);

								// OWNER CHECK
								if (((Market.perm.has(p, "Market.shop.package.user"))
										|| (Market.perm.has(p, "Market.cmd.set.chest")))
										&& (!Market.perm.has(p, "Market.shop.package.admin"))) {
									if (!Owner.is(p.getName(), new Shop(itemf.getLocation(), itemf))) {
										p.sendMessage(Message.NO_SHOP_PERM());
										return true;
									}
								}

								// The map entry ties this player's next chest hit to this Shop; it
								// stays until the player toggles the mode off here or the entry is
								// removed.
								Market.select_chest.put(p, new Shop(itemf.getLocation(), itemf));
								p.sendMessage(ChatColor.GRAY + "Chest custom location mode enabled.");
								p.sendMessage(ChatColor.YELLOW + "Hit a chest with left click to set the new location.");
								return true;
							}
						} else {
							p.sendMessage(Message.NO_ITEMFRAME_SELECTED());
							return true;
						}
					} else if ((args.length < 2) || args.length > 2) {
						p.sendMessage(ChatColor.RED + Config.getLangFile().getString("CMD_USAGE") + "/shop set chest");
						return true;
					}

				} else {
					p.sendMessage(Message.NO_CMD_PERM());
					return true;
				}
			}

			// *------------------------ SET TYPE ------------------------- //

			if ((args[0]).equalsIgnoreCase("set") && (args[1].equalsIgnoreCase("type"))) {

				// As with owner changes, only set.type or the admin package may change the type.
				if ((Market.perm.has(p, "Market.cmd.set.type")) || (Market.perm.has(p, "Market.shop.package.admin"))) {
					if (args.length == 3) {
						if (ValidationUtil.isItemFrameSelected(p)) {

							// OWNER CHECK
							if (((Market.perm.has(p, "Market.shop.package.user"))
									|| (Market.perm.has(p, "Market.cmd.set.type")))
									&& (!Market.perm.has(p, "Market.shop.package.admin"))) {
								final ItemFrame itemf = Market.selected_itemframe.get(p);
								if (!Owner.is(p.getName(), new Shop(itemf.getLocation(), itemf))) {
									p.sendMessage(Message.NO_SHOP_PERM());
									return true;
								}
							}

							final String mode = args[2];

							// Switching to ADMIN changes only the type; the stored owner is left
							// as it was.
							if (mode.equalsIgnoreCase("Admin")) {

								// SET SHOP TYPE TO ADMIN
								final ItemFrame itemf = Market.selected_itemframe.get(p);
								final Shop shop = new Shop(itemf.getLocation(), itemf);

								shop.setShopType(Shop.ShopType.ADMIN);
								p.sendMessage(Message.SHOP_SET_ADMIN());
								return true;

							} else if (mode.equalsIgnoreCase("Normal")) {

								// SET SHOP TYPE TO NORMAL
								final ItemFrame itemf = Market.selected_itemframe.get(p);
								final Shop shop = new Shop(itemf.getLocation(), itemf);

								// Switching to NORMAL also resets the owner to the literal "None",
								// so the shop has no named owner afterwards.
								shop.setShopType(Shop.ShopType.NORMAL);

								// SET THE OWNER TO 'None'
								shop.setOwner("None");

								p.sendMessage(Message.SHOP_SET_NORMAL());
								return true;

							} else if ((!mode.equalsIgnoreCase("Admin")) || mode.equalsIgnoreCase("Normal")) {

								// Reached for any mode word other than Admin or Normal, because
								// both of those branches have already returned.
								p.sendMessage(Message.TYPE_ADMIN_NORMAL());
								return true;

							}

						} else {
							p.sendMessage(Message.NO_ITEMFRAME_SELECTED());
							return true;
						}
					} else if ((args.length < 3) || args.length > 3) {
						// Any count other than three, such as "/shop set type" alone, gets the
						// usage line naming both types.
						p.sendMessage(
								ChatColor.RED + Config.getLangFile().getString("CMD_USAGE") + "/shop set type [Admin:Normal]");
						return true;
					}

				} else {
					p.sendMessage(Message.NO_CMD_PERM());
					return true;
				}
			}

			// *------------------------ END OF SHOP CMD ------------------------- //

		}
		// Reached for any command other than "shop" and for "set" words that match no block, such
		// as "/shop set color x"; returning false makes Bukkit show the usage text.
		return false;
	}

}
