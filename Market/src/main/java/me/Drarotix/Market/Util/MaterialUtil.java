package me.Drarotix.Market.Util;

public class MaterialUtil {

	/**
	 * Digits only, so "-1" and "1.5" are not numeric.
	 */
	public static boolean isNumeric(String s) {
		return s.matches("[0-9]+");
	}

}
