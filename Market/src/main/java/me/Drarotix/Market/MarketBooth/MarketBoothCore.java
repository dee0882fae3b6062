package me.Drarotix.Market.MarketBooth;

import java.util.List;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class MarketBoothCore {
    
    public static Market plugin;

    public MarketBoothCore(Market instance){
        plugin = instance;
    }

    //------calls

    //checks if the MB has an owner
    public static boolean occupied(int id){
        // "none" is the stored marker for a booth with no owner; create and removeOwner both write
        // it.
        if(plugin.getMarketBoothConfig().getString("MarketBooth." + id + ".owner").equalsIgnoreCase("none")){
            return false;
        }else {
            return true;
        }
    }
    //creates a new MB
    public static void create(){
        // The empty array is the default for the chests list, so a new booth starts with no
        // chests.
        Object[] o = new Object[0];
        // Also overwrites the shared MarketBoothID.id, which then holds the newest booth's id.
        MarketBoothID.id = MarketBoothID.generateId();
        plugin.getMarketBoothConfig().set("MarketBooth." + MarketBoothID.id + ".used", true);
        MarketBoothID.ids.add(MarketBoothID.id);
        // addDefault plus copyDefaults only fills keys that are still missing, so values already
        // stored under this id are kept.
        plugin.getMarketBoothConfig().addDefault("MarketBooth." + MarketBoothID.id + ".price", 0);
        plugin.getMarketBoothConfig().addDefault("MarketBooth." + MarketBoothID.id + ".owner", "none");
        plugin.getMarketBoothConfig().addDefault("MarketBooth." + MarketBoothID.id + ".sign", "0/0/0");
        plugin.getMarketBoothConfig().addDefault("MarketBooth." + MarketBoothID.id + ".chests", o);
        plugin.getMarketBoothConfig().options().copyDefaults(true);
        plugin.saveMarketBoothConfig();
    }
    //removes the stats from the MB
    public static void remove(int id){
        plugin.getMarketBoothConfig().set("MarketBooth." + id + ".used", false);
        // Integer.valueOf makes this remove the value id, not the element at index id.
        MarketBoothID.ids.remove(Integer.valueOf(id));
        plugin.getMarketBoothConfig().set("MarketBooth." + id + ".price", null);
        plugin.getMarketBoothConfig().set("MarketBooth." + id + ".owner", null);
        plugin.getMarketBoothConfig().set("MarketBooth." + id + ".sign", null);
        plugin.getMarketBoothConfig().set("MarketBooth." + id + ".chests", null);
        plugin.getMarketBoothConfig().options().copyDefaults(true);
        plugin.saveMarketBoothConfig();
    }
    //sets a sign to the MB
    public static void setSign(int id){
        // The sign position comes from the plugin's stored posx1/posy1/posz1, not from a
        // parameter.
        Vector v = new Vector(plugin.posx1, plugin.posy1, plugin.posz1);
        //parses the vector
        plugin.getMarketBoothConfig().set("MarketBooth." + id + ".sign", VectorUtils.parseToString(v));
        //and then into a string, like 0/0/0
        plugin.getMarketBoothConfig().options().copyDefaults(true);
        plugin.saveMarketBoothConfig();
    }
    //sets a owner to this MB
    public static void setOwner(int id, String owner){
        plugin.getMarketBoothConfig().set("MarketBooth." + id + ".owner", owner);
        plugin.getMarketBoothConfig().options().copyDefaults(true);
        plugin.saveMarketBoothConfig();
    }
    //removes the owner from MB
    public static void removeOwner(int id){
        plugin.getMarketBoothConfig().set("MarketBooth." + id + ".owner", "none");
        plugin.getMarketBoothConfig().options().copyDefaults(true);
        plugin.saveMarketBoothConfig();
    }
    //adds a new chest to MB
    public static void addChest(int id){
        //the chest position (v)
        Vector v = new Vector(plugin.posx1, plugin.posy1, plugin.posz1);
        //get all current chests
        List<String> ls = plugin.getMarketBoothConfig().getStringList("MarketBooth." + id + ".chests");
        //add the parsed vector
        ls.add(VectorUtils.parseToString(v));
        //set the chest list to config
        plugin.getMarketBoothConfig().set("MarketBooth." + id + ".chests", ls);
        plugin.getMarketBoothConfig().options().copyDefaults(true);
        plugin.saveMarketBoothConfig();
    }

    public static void removeChest(int id) {
        Vector v = new Vector(plugin.posx1, plugin.posy1, plugin.posz1);
        //get all current chests
        List<String> ls = plugin.getMarketBoothConfig().getStringList("MarketBooth." + id + ".chests");
        //remove the parsed vector
        ls.remove(VectorUtils.parseToString(v));
        //set the new chest list to config
        plugin.getMarketBoothConfig().set("MarketBooth." + id + ".chests", ls);
        plugin.getMarketBoothConfig().options().copyDefaults(true);
        plugin.saveMarketBoothConfig();
    }
    //sets the price for the MB
    public static void setPrice(int id, int price){
        // Stored as an int, but getPrice and payday read it back as a double.
        plugin.getMarketBoothConfig().set("MarketBooth." + id + ".price", price);
        plugin.getMarketBoothConfig().options().copyDefaults(true);
        plugin.saveMarketBoothConfig();
    }
    //gets the price from the id
    public static double getPrice(int id){
        return plugin.getMarketBoothConfig().getDouble("MarketBooth." + id + ".price");
    }

    //----is's

    //checks if the MB with this id is in use
    public static boolean isValid(int id){
        if(plugin.getMarketBoothConfig().getBoolean("MarketBooth." + id + ".used")){
            return true;
        }else {
            return false;
        }
    }

    public static boolean isOwner(int id, String owner){
        // Case-sensitive, unlike hasMarketBooth and getIDsFromOwner, which ignore case.
        if(plugin.getMarketBoothConfig().getString("MarketBooth." + id + ".owner").equals(owner)){
            return true;
        }else {
            return false;
        }
    }

    public static boolean hasMarketBooth(Player p){
        for(int i = 0; i < MarketBoothID.ids.size(); i++){
            int id = MarketBoothID.ids.get(i);
            if(plugin.getMarketBoothConfig().getString("MarketBooth." + id + ".owner").equalsIgnoreCase(p.getName())){
                return true;
            }
        }
        return false;
    }

    //charges each owner the price of his MB
    public static void payday(){
        //goes through all MB's
        for(int i = 0; i < MarketBoothID.ids.size(); i++){
            int id = MarketBoothID.ids.get(i);
            double price = plugin.getMarketBoothConfig().getDouble("MarketBooth." + id + ".price");
            String owner = plugin.getMarketBoothConfig().getString("MarketBooth." + id + ".owner");
            // Booths still owned by "none" are skipped, so nothing is withdrawn for them.
            if(!"none".equals(owner)){
                Market.econ.withdrawPlayer(owner, price);
                Player p = Bukkit.getServer().getPlayer(owner);
                if(p != null){
                    p.sendMessage(ChatColor.GRAY + "You sold " + price + " for the MarketBooth with the id " + id);
                }
            }
        }
    }
    
}
