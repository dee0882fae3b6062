package me.Drarotix.Market.Shop.Commands;

import me.Drarotix.Market.MotDLanguage;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class SCommandHelper {
    /**
     * Shows the shop command help in the current MotD language. Only EN and DE print anything; any
     * other language sends nothing.
     */
    public static void help(Player p){
        if(MotDLanguage.get().equals(MotDLanguage.Language.EN)){

            p.sendMessage(ChatColor.GOLD+"Market - Shop HELP");
            p.sendMessage(ChatColor.YELLOW + "/shop create (Admin:Normal)" + ChatColor.GRAY +" - Create a selected shop");
            p.sendMessage(ChatColor.YELLOW+"/shop delete"+ChatColor.GRAY+" - Delete a selected shop");
            p.sendMessage(ChatColor.YELLOW+"/shop set purchase [x]"+ChatColor.GRAY+" - Purchase price");
            p.sendMessage(ChatColor.YELLOW+"/shop set retail [x]"+ChatColor.GRAY+" - Retail price");
            p.sendMessage(ChatColor.YELLOW+"/shop set type [Admin:Normal]"+ChatColor.GRAY+" - Shop Type");
        }
        // The command syntax must match the EN block. Only the descriptions are translated.
        if(MotDLanguage.get().equals(MotDLanguage.Language.DE)){

            p.sendMessage(ChatColor.GOLD+"Market - Shop HELP");
            p.sendMessage(ChatColor.YELLOW+"/shop create (Admin:Normal)"+ChatColor.GRAY+" - Erstellt einen selektierten Shop");
            p.sendMessage(ChatColor.YELLOW+"/shop delete"+ChatColor.GRAY+" - Entfernt einen selektierten Shop");
            p.sendMessage(ChatColor.YELLOW+"/shop set purchase [x]"+ChatColor.GRAY+" - Kaufpreis");
            p.sendMessage(ChatColor.YELLOW+"/shop set retail [x]"+ChatColor.GRAY+" - Verkaufspreis");
            p.sendMessage(ChatColor.YELLOW+"/shop set type [Admin:Normal]"+ChatColor.GRAY+" - Shop Type");
        }
    }
}
