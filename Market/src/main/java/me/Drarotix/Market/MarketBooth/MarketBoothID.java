/*
 * Keeps the list of active booth ids, each player's selected id and the last generated id. It maps
 * sign positions, chest positions and owner names back to ids by scanning the booth config. The
 * plugin field is set only by the constructor, which must run before any config lookup.
 */
package me.Drarotix.Market.MarketBooth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.Drarotix.Market.Market;
import me.Drarotix.Market.Utilities.VectorUtils;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class MarketBoothID {

    public static Market plugin;
    
    public MarketBoothID(Market instance){
        plugin = instance;
    }

    public static List<Integer> ids = new ArrayList<Integer>();
    public static HashMap<Player, Integer> selected_id = new HashMap<Player, Integer>();
    
    public static int id = 0;
    
        //returns the lowest id that isn't in use
        public static int generateId(){
            // Tries 1 up to size+1; with ids 1, 2 and 4 it returns 3, and with 1, 2 and 3 it
            // returns 4.
            for(int i = 1; i <= ids.size()+1; i++){
                if(!ids.contains(i)){
                    return i;
                }
            }
        return 0;
    }

    public static boolean hasIDSelected(Player p) {
        if(selected_id.containsKey(p)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Call hasIDSelected first: for a player with no entry the map gives null, and unboxing that
     * null to int throws.
     */
    public static int getSelectedID(Player p){
        return selected_id.get(p);
    }

    //returns the id from the sign location
    public static int getIDFromSign(Vector v){
        for(int i = 0; i < ids.size(); i++){
            if(plugin.getMarketBoothConfig().getString("MarketBooth." + ids.get(i) + ".sign").equals(VectorUtils.parseToString(v))){
                return ids.get(i);
            }
        }
        // Generated ids start at 1, so 0 here means no booth has this sign position;
        // getIDFromChest uses 0 the same way.
        return 0;
    }

    public static List<Integer> getIDsFromOwner(Player p) {
        List<Integer> owner_ids = new ArrayList<Integer>();
        for(int i = 0; i < ids.size(); i++){
            int id = ids.get(i);
            if(plugin.getMarketBoothConfig().getString("MarketBooth." + id + ".owner").equalsIgnoreCase(p.getName())){
                owner_ids.add(id);
            }
        }
        return owner_ids;
    }

    public static int getIDFromChest(Vector v) {
        for(int i = 0; i < ids.size(); i++){
            if(plugin.getMarketBoothConfig().getStringList("MarketBooth." + ids.get(i) + ".chests").contains(VectorUtils.parseToString(v))){
                return ids.get(i);
            }
        }
        return 0;
    }
    
}
