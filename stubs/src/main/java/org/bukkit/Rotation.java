// Stand-in for the Bukkit 1.7 API: the four turns of an item in a frame.
package org.bukkit;

public enum Rotation {
	NONE, CLOCKWISE, FLIPPED, COUNTER_CLOCKWISE;

	public Rotation rotateClockwise() {
		return values()[(ordinal() + 1) % 4];
	}
}
