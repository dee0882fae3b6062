/*
 * Handles the /shop subcommands that only read data: it sends help text, lists a player's shops
 * from the ShopStore table, and shows one shop's details. Every method is static. list and info
 * reach the database through Shop.plugin, so that reference must be set before they are called.
 * info also rebuilds a Shop from the row's stored world and location so it can count the stock in
 * its chest.
 */
package me.Drarotix.Market.Shop.Commands;

import java.util.List;

import me.Drarotix.Market.Database.ShopStore;
import me.Drarotix.Market.Message;
import me.Drarotix.Market.MotDLanguage;
import me.Drarotix.Market.Shop.Shop;
import me.Drarotix.Market.Util.ChestUtil;
import me.Drarotix.Market.Util.InvUtil;
import me.Drarotix.Market.Utilities.ItemUtils;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SCommandHelper {
    /**
     * Shows the shop command help in the current MotD language. Only EN and DE print anything; any
     * other language sends nothing.
     */
    public static void help(Player p){
        // MotDLanguage.get() is read again for each branch, and a value can equal at most one
        // constant, so the help is printed at most once.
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

    /**
     * Lists the shops the player owns, each with the id that /shop info takes.
     */
    public static void list(Player p){
        // ieq matches the owner name ignoring case, so a player named Steve also sees rows stored
        // under steve. With no rows, only the heading is sent.
        List<ShopStore> shops = Shop.plugin.getDatabase().find(ShopStore.class).where().ieq("owner", p.getName()).findList();
        p.sendMessage(ChatColor.GOLD+"Market - Shop LIST");
        for(ShopStore data : shops){
            // The location is printed as its stored string, the same text that info later parses
            // back into a vector.
            p.sendMessage(ChatColor.YELLOW+"#"+data.getId()+" "+data.getItem()+ChatColor.GRAY+" - "+data.getWorld()+" "+data.getLocation());
        }
    }

    /**
     * The item, for a normal shop its stock and owner, and both prices of the shop with that id.
     */
    public static void info(Player p, int id){
        // This is a lookup by primary key, so an unknown id yields null rather than an exception.
        ShopStore data = Shop.plugin.getDatabase().find(ShopStore.class, id);
        if(data == null){
            p.sendMessage(Message.NO_VALID_SHOP());
            return;
        }
        // The mode is compared ignoring case, and any value other than Admin takes the normal-shop
        // branch.
        if(data.getMode().equalsIgnoreCase("Admin")){
            p.sendMessage(Message.SHOP_INFO_ADMIN().replace("%item", data.getItem()));
        }else{
            p.sendMessage(Message.SHOP_INFO_NORMAL().replace("%item", data.getItem()));
            // The stored vector string is parsed and placed in the world named in the row, giving
            // the location that ChestUtil uses to find the shop's chest.
            Shop shop = new Shop(VectorUtils.parseToVector(data.getLocation()).toLocation(Bukkit.getWorld(data.getWorld())));
            Chest chest = ChestUtil.getShopChest(shop);
            // A missing chest counts as zero stock. Otherwise the chest inventory is counted
            // against a one-item stack of the material parsed from the stored item name.
            int amount = chest == null ? 0 : InvUtil.getItemAmount(chest.getInventory(), new ItemStack(ItemUtils.getMaterialFromString(data.getItem()), 1));
            p.sendMessage(Message.SHOP_INFO_NORMAL_AMOUNT().replace("%amount", String.valueOf(amount)));
            p.sendMessage(Message.SHOP_INFO_OWNER().replace("%player", data.getOwner()));
        }
        // A negative price marks purchasing as locked, while zero is still shown as a price: -1
        // sends the locked message, and 0 sends "0".
        if(data.getPurchase() < 0)
            p.sendMessage(Message.SHOP_INFO_PURCHASE_LOCKED());
        else
            p.sendMessage(Message.SHOP_INFO_PURCHASE().replace("%amount", String.valueOf(data.getPurchase())));
        // Retail follows the same rule as purchase, so a negative value means locked.
        if(data.getRetail() < 0)
            p.sendMessage(Message.SHOP_INFO_RETAIL_LOCKED());
        else
            p.sendMessage(Message.SHOP_INFO_RETAIL().replace("%amount", String.valueOf(data.getRetail())));
    }
}
