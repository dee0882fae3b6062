/*
 * Prints one of the two pages of in-game help for the marketbooth command to a single player,
 * choosing the page from the text the caller passes in.
 */
package me.Drarotix.Market.MarketBooth.Commands;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MBCommandHelper {

    /**
     * site is the page number as text; only "1" and "2" match, so any other value, such as "3" or
     * "abc", sends the player nothing. The case-insensitive comparison makes no difference for
     * digits.
     */
    public static void help(Player p, String site){
        if(site.equalsIgnoreCase("1")){
            // Each page opens with a header explaining the notation: angle brackets mark secondary
            // arguments and square brackets mark primary ones, as used in the usage lines below.
            p.sendMessage(ChatColor.WHITE + "==[ MarketBooth Help 1/2 ]== " + ChatColor.GRAY + "<> = secondary; [] = primary");
            p.sendMessage(ChatColor.GOLD + "/marketbooth help" + ChatColor.WHITE + " <site>" + ChatColor.GRAY + " - gives help about the MB cmd's");
            p.sendMessage(ChatColor.GOLD + "/marketbooth select" + ChatColor.WHITE + " [id]" + ChatColor.GRAY + " - select a MB id");
            p.sendMessage(ChatColor.GOLD + "/marketbooth create" + ChatColor.GRAY + " - creates a new MB");
            p.sendMessage(ChatColor.GOLD + "/marketbooth remove " + ChatColor.WHITE + "<id>" + ChatColor.GRAY + " - removes the MB");
            p.sendMessage(ChatColor.GOLD + "/marketbooth set price" + ChatColor.WHITE + " <id> [price]" + ChatColor.GRAY + " - set the MB price");
            p.sendMessage(ChatColor.GOLD + "/marketbooth set sign" + ChatColor.WHITE + " <id>" + ChatColor.GRAY + " - set the MB sign");
            p.sendMessage(ChatColor.GOLD + "/marketbooth edit" + ChatColor.GRAY + " - enable / disable the edit-mode");
            p.sendMessage(ChatColor.GOLD + "/marketbooth add chest" + ChatColor.WHITE + " <id>" + ChatColor.GRAY + " - add a chest to the MB");
            p.sendMessage(ChatColor.GOLD + "/marketbooth remove chest" + ChatColor.WHITE + " <id>" + ChatColor.GRAY + " - remove a chest from the MB");
        }
        if(site.equalsIgnoreCase("2")){
            p.sendMessage(ChatColor.WHITE + "==[ MarketBooth Help 2/2 ]== " + ChatColor.GRAY + "<> = secondary; [] = primary");
            p.sendMessage(ChatColor.GOLD + "/marketbooth payday" + ChatColor.GRAY + " - starts the payday manually");
            p.sendMessage(ChatColor.GOLD + "/marketbooth list" + ChatColor.GRAY + " - shows info's about your MB's");
        }
    }
    
}
