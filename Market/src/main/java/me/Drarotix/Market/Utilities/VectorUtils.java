/*
 * Converts block positions to and from the "x/y/z" keys used in shop rows and booth data;
 * parseToVector reverses parseToString.
 */
package me.Drarotix.Market.Utilities;

import org.bukkit.util.Vector;

public class VectorUtils {

	/**
	 * The block coordinates as "x/y/z", for example "0/0/0".
	 */
	public static String parseToString(Vector v) {
		return v.getBlockX() + "/" + v.getBlockY() + "/" + v.getBlockZ();
	}

	/**
	 * Needs at least three "/"-separated integers; otherwise it throws NumberFormatException or
	 * ArrayIndexOutOfBoundsException.
	 */
	public static Vector parseToVector(String s) {
		String[] xyz = s.split("/");
		return new Vector(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
	}

}
