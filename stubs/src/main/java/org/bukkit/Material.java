// Stand-in for the Bukkit 1.7 API: a short list of materials with their legacy ids and stack sizes.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), LOG(17), WOOL(35), GOLD_BLOCK(41), IRON_BLOCK(42),
	CHEST(54), DIAMOND_BLOCK(57), WORKBENCH(58), SIGN_POST(63), WALL_SIGN(68), APPLE(260), DIAMOND(264),
	IRON_INGOT(265), GOLD_INGOT(266), DIAMOND_SWORD(276, 1), STICK(280), BREAD(297), SIGN(323, 16), BUCKET(325, 16),
	EGG(344, 16), ENDER_PEARL(368, 16), EMERALD(388), ITEM_FRAME(389);

	private static final Map<Integer, Material> BY_ID = new HashMap<Integer, Material>();
	static {
		for (Material m : values()) {
			BY_ID.put(m.id, m);
		}
	}
	private final int id;
	private final int maxStack;

	Material(int id) {
		this(id, 64);
	}

	Material(int id, int maxStack) {
		this.id = id;
		this.maxStack = maxStack;
	}

	@Deprecated
	public int getId() {
		return id;
	}

	public int getMaxStackSize() {
		return maxStack;
	}

	@Deprecated
	public static Material getMaterial(int id) {
		return BY_ID.get(id);
	}

	/** The material of exactly that name, or null. */
	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
