/*
 * Tracks which players are in booth edit mode by keeping them in one shared static list; a
 * player's presence in that list is the whole state.
 */
package me.Drarotix.Market.MarketBooth;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class MBEditMode {

  	public static List<Player> edit_mode = new ArrayList<Player>();
  	
    public static boolean editMode(Player p){
        if(edit_mode.contains(p)){
            return true;
        }else {
            return false;
        }
    }
    
    public static void enableEditMode(Player p){
        edit_mode.add(p);
    }
    
    public static void disableEditMode(Player p){
        edit_mode.remove(p);
    }
  
}
