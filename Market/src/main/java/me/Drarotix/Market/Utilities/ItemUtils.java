/*
 * Converts material names or numeric ids into Bukkit materials, and ids back into names.
 */
package me.Drarotix.Market.Utilities;

import org.bukkit.Material;

public class ItemUtils {
	
	public static Material getMaterialFromString(String mat) {
		// Nine digits at most, with no leading zero, keeps parseInt from overflowing; input such
		// as "0" goes to the name lookup.
		if(mat.matches("[1-9][0-9]{0,8}"))
			return Material.getMaterial(Integer.parseInt(mat));
		else
			return Material.getMaterial(mat);
	}
	
	@SuppressWarnings("deprecation")
	public static String getItemFromId(int id) {
		return Material.getMaterial(id).name();
	}

}
