// Stand-in for the Bukkit 1.7 API: a mutable 3D vector.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Lacks most of Bukkit's Vector methods, such as add and clone.
 */
public class Vector {
	private static final double EPSILON = 0.000001;
	protected double x;
	protected double y;
	protected double z;

	public Vector() {
	}

	public Vector(int x, int y, int z) {
		this((double) x, (double) y, (double) z);
	}

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public Vector setY(double y) {
		this.y = y;
		return this;
	}

	public Location toLocation(World world) {
		return new Location(world, x, y, z);
	}

	/** Equal when each coordinate differs by less than a millionth. */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Vector)) {
			return false;
		}
		Vector v = (Vector) o;
		return Math.abs(x - v.x) < EPSILON && Math.abs(y - v.y) < EPSILON && Math.abs(z - v.z) < EPSILON;
	}

	@Override
	public int hashCode() {
		// Hashes floored coordinates, unlike Bukkit, which hashes the doubles' raw bits.
		return (int) Math.floor(x) * 961 + (int) Math.floor(y) * 31 + (int) Math.floor(z);
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
