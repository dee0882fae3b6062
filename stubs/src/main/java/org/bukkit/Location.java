// Stand-in for the Bukkit 1.7 API: a position in a world.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
	private World world;
	private double x;
	private double y;
	private double z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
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

	public Block getBlock() {
		return world.getBlockAt(this);
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	/**
	 * Compares the world and x, y, z only, since this stub has no pitch or yaw; Bukkit's Location
	 * also compares those.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Location)) {
			return false;
		}
		Location l = (Location) o;
		return (world == null ? l.world == null : world.equals(l.world)) && Double.compare(x, l.x) == 0
				&& Double.compare(y, l.y) == 0 && Double.compare(z, l.z) == 0;
	}

	@Override
	public int hashCode() {
		return (world == null ? 0 : world.hashCode()) * 31 + toVector().hashCode();
	}

	@Override
	public String toString() {
		return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z + "}";
	}
}
