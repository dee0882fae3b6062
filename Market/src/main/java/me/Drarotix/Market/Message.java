/*
 * Turns language file keys into chat text for players: each method looks up the key spelled
 * exactly like its own name through Config.getLangFile() and, for most keys, puts a ChatColor code
 * in front. Nothing is cached or stored here, so every call reads the language text again and
 * callers just send the returned string. Red marks refusals and errors, gold marks confirmations,
 * yellow and gray mark notices and hints, and some keys are returned with no color at all.
 */
package me.Drarotix.Market;

import org.bukkit.ChatColor;

/**
 * Holds only static methods and no fields, so it is never used through an instance and has no
 * state to set up or share.
 */
public class Message {

	/**
	 * The color is joined to the front of the text, so it colors the message until a code inside
	 * the language text itself changes it.
	 */
	public static String CREATIVE_MODE_PROT() {
		return ChatColor.YELLOW + Config.getLangFile().getString("CREATIVE_MODE_PROT");
	}
	
	public static String NO_SHOP_PERM() {
		return ChatColor.RED + Config.getLangFile().getString("NO_SHOP_PERM");
	}
	
	public static String NO_CHEST_PERM() {
		return ChatColor.RED + Config.getLangFile().getString("NO_CHEST_PERM");
	}
	
	public static String NO_CMD_PERM() {
		return ChatColor.RED + Config.getLangFile().getString("NO_CMD_PERM");
	}
	
	public static String NO_SHOP_ACCESS() {
		return ChatColor.RED + Config.getLangFile().getString("NO_SHOP_ACCESS");
	}
	
	public static String PURCHASE_LOCKED() {
		return ChatColor.RED + Config.getLangFile().getString("PURCHASE_LOCKED");
	}
	
	public static String RETAIL_LOCKED() {
		return ChatColor.RED + Config.getLangFile().getString("RETAIL_LOCKED");
	}
	
	public static String OWNER_HAS_NOT_ENOUGH_MONEY() {
		return ChatColor.RED + Config.getLangFile().getString("OWNER_HAS_NOT_ENOUGH_MONEY");
	}
	
	public static String CLIENT_HAS_NOT_ENOUGH_MONEY() {
		return ChatColor.RED + Config.getLangFile().getString("CLIENT_HAS_NOT_ENOUGH_MONEY");
	}
	
	public static String SHOP_HAS_NO_CHEST() {
		return ChatColor.RED + Config.getLangFile().getString("SHOP_HAS_NO_CHEST");
	}
	
	public static String SHOP_HAS_NOT_ENOUGH_STOCK() {
		return ChatColor.RED + Config.getLangFile().getString("SHOP_HAS_NOT_ENOUGH_STOCK");
	}
	
	public static String CLIENT_HAS_NOT_ENOUGH_SPACE() {
		return ChatColor.RED + Config.getLangFile().getString("CLIENT_HAS_NOT_ENOUGH_SPACE");
	}
	
	public static String CLIENT_HAS_NOT_ENOUGH_ITEMS() {
		return ChatColor.RED + Config.getLangFile().getString("CLIENT_HAS_NOT_ENOUGH_ITEMS");
	}
	
	public static String CHEST_HAS_NOT_ENOUGH_SPACE() {
		return ChatColor.RED + Config.getLangFile().getString("CHEST_HAS_NOT_ENOUGH_SPACE");
	}
	
	public static String NO_VALID_SHOP() {
		return ChatColor.RED + Config.getLangFile().getString("NO_VALID_SHOP");
	}
	
	/**
	 * Unlike the error messages above, the two selection prompts get no color prefix, so how they
	 * look depends only on the language text.
	 */
	public static String PURCHASE_SELECT() {
		return Config.getLangFile().getString("PURCHASE_SELECT");
	}
	
	public static String RETAIL_SELECT() {
		return Config.getLangFile().getString("RETAIL_SELECT");
	}
	
	/**
	 * Gray is used for the two hints that point the player to help rather than refusing an action.
	 */
	public static String CMD_NOT_RECOGNIZED() {
		return ChatColor.GRAY + Config.getLangFile().getString("CMD_NOT_RECOGNIZED");
	}
	
	public static String SEE_SHOP_HELP() {
		return ChatColor.GRAY + Config.getLangFile().getString("SEE_SHOP_HELP");
	}
	
	/**
	 * Gold confirms that a shop change went through, and the other gold messages below follow the
	 * same pattern.
	 */
	public static String SHOP_CREATE() {
		return ChatColor.GOLD + Config.getLangFile().getString("SHOP_CREATE");
	}
	
	/**
	 * Returned without color, unlike the gold creation message before it.
	 */
	public static String SHOP_ALREADY_CREATED() {
		return Config.getLangFile().getString("SHOP_ALREADY_CREATED");
	}
	
	/**
	 * QuantityCommand does not call this method: it reads the CMD_USAGE key itself and adds its
	 * own red prefix and command syntax, so changing the color here does not reach that message.
	 */
	public static String CMD_USAGE() {
		return ChatColor.RED + Config.getLangFile().getString("CMD_USAGE");
	}
	
	public static String SHOP_DELETE() {
		return ChatColor.GOLD + Config.getLangFile().getString("SHOP_DELETE");
	}
	
	public static String SHOP_SET_ADMIN() {
		return ChatColor.GOLD + Config.getLangFile().getString("SHOP_SET_ADMIN");
	}
	
	public static String SHOP_SET_NORMAL() {
		return ChatColor.GOLD + Config.getLangFile().getString("SHOP_SET_NORMAL");
	}	
	
	public static String SHOP_SET_PURCHASE() {
		return ChatColor.GOLD + Config.getLangFile().getString("SHOP_SET_PURCHASE");
	}
	
	public static String SHOP_SET_RETAIL() {
		return ChatColor.GOLD + Config.getLangFile().getString("SHOP_SET_RETAIL");
	}
	
	public static String SHOP_SET_OWNER() {
		return ChatColor.GOLD + Config.getLangFile().getString("SHOP_SET_OWNER");
	}
	
	public static String NO_PURCHASES_RETAILS() {
		return ChatColor.RED + Config.getLangFile().getString("NO_PURCHASES_RETAILS");
	}
	
	public static String TYPE_AN_AMOUNT() {
		return ChatColor.RED + Config.getLangFile().getString("TYPE_AN_AMOUNT");
	}
	
	public static String TYPE_A_PRICE() {
		return ChatColor.RED + Config.getLangFile().getString("TYPE_A_PRICE");
	}
	
	public static String YOU_CANNOT_TYPE_QUANTITY_ALL() {
		return ChatColor.RED + Config.getLangFile().getString("YOU_CANNOT_TYPE_QUANTITY_ALL");
	}

	/**
	 * Yellow marks item frame selection notices, which inform rather than refuse.
	 */
	public static String NO_ITEMFRAME_SELECTED() {
		return ChatColor.YELLOW + Config.getLangFile().getString("NO_ITEMFRAME_SELECTED");
	}
	
	public static String TYPE_ADMIN_NORMAL() {
		return ChatColor.RED + Config.getLangFile().getString("TYPE_ADMIN_NORMAL");
	}
	
	public static String ITEMFRAME_ALREADY_SELECTED() {
		return ChatColor.YELLOW + Config.getLangFile().getString("ITEMFRAME_ALREADY_SELECTED");
	}
	
	public static String ITEMFRAME_SELECT() {
		return ChatColor.GOLD + Config.getLangFile().getString("ITEMFRAME_SELECT");
	}
	
	/**
	 * The eight SHOP_INFO methods from here on return the raw language text with no color, so any
	 * formatting is left to the language text or the caller.
	 */
	public static String SHOP_INFO_ADMIN() {
		return Config.getLangFile().getString("SHOP_INFO_ADMIN");
	}
	
	public static String SHOP_INFO_NORMAL() {
		return Config.getLangFile().getString("SHOP_INFO_NORMAL");
	}
	
	public static String SHOP_INFO_NORMAL_AMOUNT() {
		return Config.getLangFile().getString("SHOP_INFO_NORMAL_AMOUNT");
	}

	public static String SHOP_INFO_PURCHASE() {
		return Config.getLangFile().getString("SHOP_INFO_PURCHASE");
	}
	
	public static String SHOP_INFO_PURCHASE_LOCKED() {
		return Config.getLangFile().getString("SHOP_INFO_PURCHASE_LOCKED");
	}

	public static String SHOP_INFO_RETAIL() {
		return Config.getLangFile().getString("SHOP_INFO_RETAIL");
	}
	
	public static String SHOP_INFO_RETAIL_LOCKED() {
		return Config.getLangFile().getString("SHOP_INFO_RETAIL_LOCKED");
	}

	public static String SHOP_INFO_OWNER() {
		return Config.getLangFile().getString("SHOP_INFO_OWNER");
	}
	
	/**
	 * Both chest errors are red like the other refusals, while the save confirmation after them is
	 * gold.
	 */
	public static String CHEST_FULL() {
		return ChatColor.RED + Config.getLangFile().getString("CHEST_FULL");
	}
	
	public static String CHEST_ALREADY_IN_DATABASE() {
		return ChatColor.RED + Config.getLangFile().getString("CHEST_ALREADY_IN_DATABASE");
	}
	
	public static String CHEST_SAVED() {
		return ChatColor.GOLD + Config.getLangFile().getString("CHEST_SAVED");
	}
}
