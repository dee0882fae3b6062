/*
 * Handles the marketbooth command, also accepted under the name mb, for players only, choosing a
 * handler from the first argument and checking permissions and argument counts before calling
 * MarketBoothCore, MarketBoothID and MBEditMode. Before any dispatch, the sender's stored
 * selection from plugin.positions is copied into the plugin-wide posx1/posy1/posz1 fields, so
 * every subcommand works on that player's block coordinates, or 0,0,0 when there is no selection.
 * Booth ids come either from an argument or from the per-player MarketBoothID.selected_id map.
 * Sign positions are read from the "MarketBooth.<id>.sign" entry of the booth config. Handled
 * input returns true, while forms that no branch recognises return false.
 */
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
 * One instance serves every invocation of the command, and its only field is the static plugin
 * reference.
 */
public class MarketBoothCommands implements CommandExecutor
{
    /**
     * Static, so it is shared by all instances and by any code that reads
     * MarketBoothCommands.plugin.
     */
    public static Market plugin;
    /**
     * Each construction overwrites the shared static plugin field, so the most recently built
     * instance decides which Market the handler uses.
     */
    public MarketBoothCommands(Market instance)
    {
        plugin = instance;
    }

    /**
     * Returns true once a branch has dealt with the input, including the permission and usage
     * failures it reports itself. Returning false lets Bukkit show the command's usage text
     * instead.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args)
    {
        // Compares the command's registered name rather than the typed label, so an alias arrives
        // here under its main name. Both names lead to the same handler.
        if (cmd.getName().equalsIgnoreCase("marketbooth") || cmd.getName().equalsIgnoreCase("mb"))
        {
            // Console and other non-player senders get false, since every branch needs a player, a
            // world or a per-player selection.
            if(!(sender instanceof Player))
                return false;
            Player p = (Player)sender;
            // The booth methods read posx1/posy1/posz1, so they get this player's own selection.
            Vector pos = plugin.positions.containsKey(p) ? plugin.positions.get(p) : new Vector(0, 0, 0);
            // These fields are plugin-wide and are overwritten on every command. A player with no
            // entry in positions gets 0,0,0, and the sign and chest checks then test that block
            // like any other position.
            plugin.posx1 = pos.getBlockX();
            plugin.posy1 = pos.getBlockY();
            plugin.posz1 = pos.getBlockZ();
            // A bare command gets a hint and true, so the server's generic usage text is not shown
            // as well.
            if(args.length == 0)
            {
                p.sendMessage(ChatColor.GRAY + "The command was not recognized.");
                p.sendMessage(ChatColor.GRAY + "See " + ChatColor.DARK_PURPLE + "/marketbooth help" + ChatColor.GRAY + " for a list of commands.");
                return true;
            }
            if(args[0].equalsIgnoreCase("help"))
            {
                // Every subcommand accepts either its own node or the Market.marketbooth.* node,
                // and both are checked as literal permission strings.
                if (!p.hasPermission("Market.marketbooth.help") && !p.hasPermission("Market.marketbooth.*")) {
                    ChatUtils.noPermissionMessage(p);
                    return true;
                }
                // With no page argument, page 1 is shown. Only the exact pages 1 and 2 are
                // accepted, so "/mb help 3" gets the error line. Every argument count is covered
                // here, so help never falls through to the later checks.
                if (args.length == 1) {
                    MBCommandHelper.help(p, "1");
                    return true;
                } else if (args.length == 2) {
                    if (args[1].equalsIgnoreCase("1") || args[1].equalsIgnoreCase("2")) {
                        MBCommandHelper.help(p, args[1]);
                        return true;
                    } else {
                        p.sendMessage(ChatColor.RED + "You have to type a site!");
                        return true;
                    }
                } else if (args.length > 2) {
                    p.sendMessage(ChatColor.RED + "Usage: /marketbooth help <site>");
                    return true;
                }
            }
            if(args[0].equalsIgnoreCase("create"))
            {
                if(!p.hasPermission("Market.marketbooth.create") && !p.hasPermission("Market.marketbooth.*"))
                {
                    ChatUtils.noPermissionMessage(p);
                    return true;
                }
                if(args.length == 1)
                {
                    MarketBoothCore.create();
                    // The reported id is whatever MarketBoothID.id holds after create() returns.
                    p.sendMessage(ChatColor.GRAY + "MarketBooth with the id " + ChatColor.DARK_PURPLE + MarketBoothID.id + ChatColor.GRAY + " successfully created.");
                    return true;
                }
                else if(args.length > 1)
                {
                    p.sendMessage(ChatColor.RED + "Usage: /marketbooth create");
                    return true;
                }
            }
            if(args[0].equalsIgnoreCase("remove"))
            {
                if(!p.hasPermission("Market.marketbooth.remove") && !p.hasPermission("Market.marketbooth.*"))
                {
                    ChatUtils.noPermissionMessage(p);
                    return true;
                }
                if(args.length == 2)
                {
                    // The id must be a decimal integer, because Integer.parseInt throws
                    // NumberFormatException for other text and nothing here catches it. The
                    // confirmation echoes args[1] exactly as typed.
                    MarketBoothCore.remove(Integer.parseInt(args[1]));
                    p.sendMessage(ChatColor.GRAY + "MarketBooth with the id " + ChatColor.DARK_PURPLE + args[1] + ChatColor.GRAY + " successfully removed.");
                    return true;
                }
                else if(args.length == 3)
                {
                    // With three arguments, only "remove chest <id>" is handled, and it sends no
                    // message of its own. Any other second word falls through and the method ends
                    // by returning false. A plain "remove" with no id falls through in the same
                    // way.
                    if(args[1].equalsIgnoreCase("chest"))
                    {
                        MarketBoothCore.removeChest(Integer.parseInt(args[2]));
                        return true;
                    }
                }
                else if(args.length > 3)
                {
                    p.sendMessage(ChatColor.RED + "Usage: /marketbooth remove <id>");
                    return true;
                }
            }
            if (args[0].equalsIgnoreCase("set"))
            {
                // Entry gate: any one of set.*, set.price, set.sign or the global wildcard gets
                // past it. The price and sign branches then each require their own node or set.*,
                // so a player holding only Market.marketbooth.* passes here but is refused inside
                // them.
                if (!p.hasPermission("Market.marketbooth.set.*") && !p.hasPermission("Market.marketbooth.set.price") && !p.hasPermission("Market.marketbooth.set.sign") && !p.hasPermission("Market.marketbooth.*"))
                {
                    ChatUtils.noPermissionMessage(p);
                    return true;
                }
                if (args.length > 1 && args[1].equalsIgnoreCase("price"))
                {
                    if (!p.hasPermission("Market.marketbooth.set.price") && !p.hasPermission("Market.marketbooth.set.*"))
                    {
                        ChatUtils.noPermissionMessage(p);
                        return true;
                    }
                    if (args.length == 4)
                    {
                        // The existence check comes before setPrice, so an unknown id gets a
                        // message and never reaches setPrice.
                        if (!(MarketBoothCore.isValid(Integer.parseInt(args[2]))))
                        {
                            p.sendMessage(ChatColor.RED + "MarketBooth does not exist.");
                            return true;
                        }
                        MarketBoothCore.setPrice(Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                        // A stored sign of "0/0/0", compared ignoring case, means no sign is
                        // linked, so only the config price changes. Otherwise the sign's second
                        // line gets args[3] as typed: "/mb set price 4 007" stores 7 through
                        // parseInt but shows 007 on the sign.
                        if(!plugin.getMarketBoothConfig().getString("MarketBooth." + args[2] + ".sign").equalsIgnoreCase("0/0/0"))
                        {
                            Vector v = VectorUtils.parseToVector(plugin.getMarketBoothConfig().getString("MarketBooth." + args[2] + ".sign"));
                            // The position is resolved in the player's world. The block there has
                            // to be a sign or the cast fails.
                            Sign s = ((Sign) v.toLocation(p.getWorld()).getBlock().getState());
                            s.setLine(1, args[3]);
                            s.update();
                        }
                        p.sendMessage(ChatColor.GRAY + "Price of the MarketBooth with the id " + ChatColor.DARK_PURPLE + args[2] + ChatColor.GRAY + " set to " + ChatColor.DARK_PURPLE + args[3] + ChatColor.GRAY + ".");
                        return true;
                    }
                    else if (args.length == 3)
                    {
                        // Without an id argument, the player's entry in MarketBoothID.selected_id
                        // is used, and this form does not pass it through isValid.
                        if(!MarketBoothID.hasIDSelected(p))
                        {
                            p.sendMessage(ChatColor.RED + "No MarketBooth selected!");
                            return true;
                        }
                        // The sign string is parsed before the 0/0/0 check, so parseToVector also
                        // receives the unset value.
                        Vector v = VectorUtils.parseToVector(plugin.getMarketBoothConfig().getString("MarketBooth."+MarketBoothID.selected_id.get(p)+".sign"));
                        MarketBoothCore.setPrice(MarketBoothID.selected_id.get(p), Integer.parseInt(args[2]));
                        if(!plugin.getMarketBoothConfig().getString("MarketBooth." + MarketBoothID.selected_id.get(p) + ".sign").equalsIgnoreCase("0/0/0"))
                        {
                            // Like the explicit-id form, this branch resolves the sign in the
                            // player's current world.
                            Sign s = ((Sign) v.toLocation(Bukkit.getServer().getWorld(p.getWorld().getName())).getBlock().getState());
                            s.setLine(1, args[2]);
                            s.update();
                        }
                        p.sendMessage(ChatColor.GRAY + "Price of the MarketBooth with the id " + ChatColor.DARK_PURPLE + MarketBoothID.selected_id.get(p) + ChatColor.GRAY + " set to " + ChatColor.DARK_PURPLE + args[2] + ChatColor.GRAY +".");
                        return true;
                    }
                    else if (args.length < 3 || args.length > 4)
                    {
                        p.sendMessage(ChatColor.RED + "Usage: /marketbooth set price <id>");
                        return true;
                    }
                }
                if (args.length > 1 && args[1].equalsIgnoreCase("sign"))
                {
                    if (!p.hasPermission("Market.marketbooth.set.sign") && !p.hasPermission("Market.marketbooth.set.*"))
                    {
                        ChatUtils.noPermissionMessage(p);
                        return true;
                    }
                    if (args.length == 3)
                    {
                        if (!(MarketBoothCore.isValid(Integer.parseInt(args[2]))))
                        {
                            p.sendMessage(ChatColor.RED + "MarketBooth does not exist.");
                            return true;
                        }
                        else
                        {
                            // The selection is turned into a Location in the player's world and
                            // back into a Vector, which keeps the same block coordinates. The
                            // block there must be a sign before setSign is called.
                            Vector v = new Vector(plugin.posx1, plugin.posy1, plugin.posz1).toLocation(p.getWorld()).toVector();
                            if (!(BlockUtils.isSign(v.toLocation(p.getWorld()))))
                            {
                                p.sendMessage(ChatColor.RED + "No MarketBooth Sign selected.");
                                return true;
                            }
                            MarketBoothCore.setSign(Integer.parseInt(args[2]));
                            p.sendMessage(ChatColor.DARK_PURPLE + "MarketBooth Sign set / updated.");
                            // The sign position is read back from the booth's config entry after
                            // setSign, rather than reusing v, so the price comes from the sign now
                            // stored for this booth.
                            Vector ve = VectorUtils.parseToVector(plugin.getMarketBoothConfig().getString("MarketBooth." + args[2] + ".sign"));
                            Sign s = ((Sign) ve.toLocation(p.getWorld()).getBlock().getState());
                            // The price is taken from the sign's second line as a number, as the
                            // "set price" branches store it.
                            MarketBoothCore.setPrice(Integer.parseInt(args[2]), Integer.parseInt(s.getLine(1)));
                            return true;
                        }
                    }
                    else if (args.length == 2)
                    {
                        // In the selected-booth form, the sign is checked before the selection, so
                        // a player missing both sees the sign error first. No other argument count
                        // is handled for "set sign", and those inputs fall through to return
                        // false.
                        Vector v = new Vector(plugin.posx1, plugin.posy1, plugin.posz1).toLocation(p.getWorld()).toVector();
                        if (!(BlockUtils.isSign(v.toLocation(p.getWorld()))))
                        {
                            p.sendMessage(ChatColor.RED + "No MarketBooth Sign selected.");
                            return true;
                        }
                        if (!(MarketBoothID.hasIDSelected(p)))
                        {
                            p.sendMessage(ChatColor.RED + "No MarketBooth selected!");
                            return true;
                        }
                        MarketBoothCore.setSign(MarketBoothID.selected_id.get(p));
                        p.sendMessage(ChatColor.DARK_PURPLE + "MarketBooth Sign set / updated.");
                        Vector ve = VectorUtils.parseToVector(plugin.getMarketBoothConfig().getString("MarketBooth." + MarketBoothID.selected_id.get(p) + ".sign"));
                        Sign s = ((Sign) ve.toLocation(p.getWorld()).getBlock().getState());
                        // A sign whose second line is not a plain integer, such as "25$" instead
                        // of "25", makes parseInt throw here, after setSign has already run.
                        MarketBoothCore.setPrice(MarketBoothID.selected_id.get(p), Integer.parseInt(s.getLine(1)));
                        return true;
                    }
                }
            }
            if (args[0].equalsIgnoreCase("add"))
            {
                if (!p.hasPermission("Market.marketbooth.add") && !p.hasPermission("Market.marketbooth.*"))
                {
                    ChatUtils.noPermissionMessage(p);
                    return true;
                }
                if (args.length > 1 && args[1].equalsIgnoreCase("chest"))
                {
                    // The chest location is the player's selection in their current world. It is
                    // built once and shared by both argument forms.
                    Location l = new Vector(plugin.posx1, plugin.posy1, plugin.posz1).toLocation(p.getWorld());
                    if (args.length == 3)
                    {
                        // Checks run in this order: the booth exists, the block is a chest, and
                        // the chest is not yet registered. The registration test uses
                        // l.toVector(), the block's coordinates.
                        if (!(MarketBoothCore.isValid(Integer.parseInt(args[2]))))
                        {
                            p.sendMessage(ChatColor.RED + "MarketBooth does not exist.");
                            return true;
                        }
                        if (!(BlockUtils.isChest(l)))
                        {
                            p.sendMessage(ChatColor.RED + "No Chest selected!");
                            return true;
                        }
                        if(MarketBoothChest.isAlreadyRegistered(l.toVector()))
                        {
                            p.sendMessage(ChatColor.RED + "Chest is already registered for a marketbooth.");
                            return true;
                        }
                        MarketBoothCore.addChest(Integer.parseInt(args[2]));
                        p.sendMessage(ChatColor.GRAY + "Chest to the marketbooth with the id " + ChatColor.DARK_PURPLE + args[2] + ChatColor.GRAY + " added!");
                        return true;
                    }
                    else if (args.length == 2)
                    {
                        // The selected-id form checks only that the block is a chest and that a
                        // booth is selected, then adds the chest to
                        // MarketBoothID.getSelectedID(p).
                        if (!(BlockUtils.isChest(l)))
                        {
                            p.sendMessage(ChatColor.RED + "No Chest selected!");
                            return true;
                        }
                        if (!(MarketBoothID.hasIDSelected(p)))
                        {
                            p.sendMessage(ChatColor.RED + "No MarketBooth selected!");
                            return true;
                        }
                        MarketBoothCore.addChest(MarketBoothID.getSelectedID(p));
                        p.sendMessage(ChatColor.GRAY + "Chest to the marketbooth with the id " + ChatColor.DARK_PURPLE + MarketBoothID.getSelectedID(p) + ChatColor.GRAY + " added!");
                        return true;
                    }
                    else if (args.length < 2 || args.length > 3)
                    {
                        p.sendMessage(ChatColor.RED + "Usage: /marketbooth add chest <id>");
                        return true;
                    }
                }
            }
            if (args[0].equalsIgnoreCase("edit"))
            {
                if (!p.hasPermission("Market.marketbooth.editmode") && !p.hasPermission("Market.marketbooth.*"))
                {
                    ChatUtils.noPermissionMessage(p);
                    return true;
                }
                if (args.length == 1)
                {
                    // A bare "edit" toggles the mode. The second condition is the negation of the
                    // first, so exactly one branch runs on each call.
                    if (!(MBEditMode.editMode(p)))
                    {
                        MBEditMode.enableEditMode(p);
                        p.sendMessage(ChatColor.DARK_PURPLE + "MarketBooth edit-mode enabled.");
                        return true;
                    }
                    else if (MBEditMode.editMode(p))
                    {
                        MBEditMode.disableEditMode(p);
                        p.sendMessage(ChatColor.DARK_PURPLE + "MarketBooth edit-mode disabled.");
                        return true;
                    }
                }
                else if (args.length > 1)
                {
                    // Any extra argument gets the usage line, and edit mode is left unchanged.
                    p.sendMessage(ChatColor.RED + "Usage: /marketbooth edit");
                    return true;
                }
            }
            if (args[0].equalsIgnoreCase("select"))
            {
                if (!p.hasPermission("Market.marketbooth.select") && !p.hasPermission("Market.marketbooth.*"))
                {
                    ChatUtils.noPermissionMessage(p);
                    return true;
                }
                if (args.length == 2)
                {
                    // Either branch leaves one entry for the player holding the parsed id,
                    // replacing any earlier selection. The id is stored without an existence
                    // check, and the selected-id forms of set and add later use it as given.
                    if (!(MarketBoothID.selected_id.containsKey(p)))
                    {
                        MarketBoothID.selected_id.put(p, Integer.parseInt(args[1]));
                        p.sendMessage(ChatColor.GRAY + "MarketBooth with the id " + args[1] + " selected." );
                        return true;
                    }
                    else if (MarketBoothID.selected_id.containsKey(p))
                    {
                        MarketBoothID.selected_id.remove(p);
                        MarketBoothID.selected_id.put(p, Integer.parseInt(args[1]));
                        p.sendMessage(ChatColor.GRAY + "MarketBooth with the id " + args[1] + " selected.");
                        return true;
                    }
                }
                else if (args.length > 2)
                {
                    // "/mb select" with no id matches neither the length-2 nor the longer form, so
                    // it returns false.
                    p.sendMessage(ChatColor.RED + "Usage: /marketbooth select <id>");
                    return true;
                }
            }
            if (args[0].equalsIgnoreCase("payday"))
            {
                if (!p.hasPermission("Market.marketbooth.payday") && !p.hasPermission("Market.marketbooth.*"))
                {
                    ChatUtils.noPermissionMessage(p);
                    return true;
                }
                if (args.length == 1)
                {
                    // MarketBoothCore.payday() takes no id or player, and the message only reports
                    // that it was called.
                    MarketBoothCore.payday();
                    p.sendMessage(ChatColor.YELLOW + "Payday started...");
                    return true;
                }
                else if (args.length > 1)
                {
                    p.sendMessage(ChatColor.RED + "Usage: /marketbooth payday");
                    return true;
                }
            }
            if (args[0].equalsIgnoreCase("list"))
            {
                if (!p.hasPermission("Market.marketbooth.list") && !p.hasPermission("Market.marketbooth.*"))
                {
                    ChatUtils.noPermissionMessage(p);
                    return true;
                }
                if (args.length == 1)
                {
                    // Lists only the ids that MarketBoothID.getIDsFromOwner returns for this
                    // player, with one id line and one price line per entry. For example, ids [3,
                    // 7] give four lines after the heading.
                    if (MarketBoothCore.hasMarketBooth(p) == true)
                    {
                        p.sendMessage(ChatColor.WHITE + "MarketBooth List");
                        List<Integer> li = MarketBoothID.getIDsFromOwner(p);
                        for (int i = 0; i < li.size(); i++)
                        {
                            p.sendMessage(ChatColor.GRAY + "- MarketBoothID = " + ChatColor.DARK_PURPLE + li.get(i));
                            p.sendMessage(ChatColor.GRAY + "  - Daily Price = " + ChatColor.DARK_PURPLE + MarketBoothCore.getPrice(li.get(i)));
                        }
                        return true;
                    }
                    else
                    {
                        // A player with no booth gets no message at all, but the method still
                        // returns true, so the usage text stays hidden.
                        return true;
                    }
                }
                else if(args.length > 1)
                {
                    p.sendMessage(ChatColor.RED + "Usage: /marketbooth list");
                    return true;
                }
            }
        }
        // Reached by other command names and by subcommand forms that no branch handles, such as
        // "remove" without an id or "set" with an unknown second word.
        return false;
    }
}
