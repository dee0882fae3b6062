/*
 * Copies three shop settings from Config into static fields once, when the class first loads.
 */
package me.Drarotix.Market;

public class Properties {
	
	public static boolean BUILT_IN_PROTECTION = Config.getBoolean("SHOP.BuiltInProtection");
	public static String RETAIL = Config.getString("SHOP.Trade.Retail");
	public static String PURCHASE = Config.getString("SHOP.Trade.Purchase");
}
