/*
 * Answers questions about chest positions by scanning every active booth id in MarketBoothID.ids
 * and reading that booth's chests list from the booth config. Each chest in that list is stored as
 * the string VectorUtils.parseToString makes from its position. The static plugin field is set
 * only by the constructor, so an instance must be built before any static method runs.
 */
package me.Drarotix.Market.MarketBooth;

import java.util.List;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class MarketBoothChest {

    public static Market plugin;

    public MarketBoothChest(Market instance) {
        plugin = instance;
    }

    public static boolean isAlreadyRegistered(Vector v) {
        for(int i = 0; i < MarketBoothID.ids.size(); i++){
            List<String> l = plugin.getMarketBoothConfig().getStringList("MarketBooth." + MarketBoothID.ids.get(i) + ".chests");
            for(int a = 0; a < l.size(); a++){
                // Unlike isProtected, this match ignores case.
                if(l.get(a).equalsIgnoreCase(VectorUtils.parseToString(v))){
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isProtected(Vector v) {
        for(int i = 0; i < MarketBoothID.ids.size(); i++){
            int id = MarketBoothID.ids.get(i);
            if(plugin.getMarketBoothConfig().getStringList("MarketBooth." + id + ".chests").contains(VectorUtils.parseToString(v))){
                return true;
            }
        }
        return false;
    }

    public static boolean hasPlayerAccess(Player p, Vector v) {
        // Only booths whose owner entry matches the player's name, ignoring case, are searched.
        List<Integer> idslist = MarketBoothID.getIDsFromOwner(p);
        //if he doesn't have a MB, return false
        if(idslist == null) return false;
        //just check if his MB's contains the vector
        for(int i = 0; i < idslist.size(); i++){
            List<String> ls = plugin.getMarketBoothConfig().getStringList("MarketBooth." + idslist.get(i) + ".chests");
            if(ls.contains(VectorUtils.parseToString(v))){
                return true;
            }
        }
        return false;
    }

    public static boolean isLowerBlockMBChest(Vector v) {
        // Lowers the passed vector itself by one block, so the caller's vector keeps the new Y;
        // for a block at y 65 the lookup checks y 64.
        v.setY(v.getY() - 1.0);
        for(int i = 0; i < MarketBoothID.ids.size(); i++){
            if(plugin.getMarketBoothConfig().getStringList("MarketBooth." + MarketBoothID.ids.get(i) + ".chests").contains(VectorUtils.parseToString(v))){
                return true;
            }
        }
        return false;
    }
    
}
