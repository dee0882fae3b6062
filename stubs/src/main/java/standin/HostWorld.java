// Stand-in host: the one world, "world": block types, sign lines, chest inventories and item frames.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public final class HostWorld implements World {
	/** What stands at one position: its type, and its lines or inventory for a sign or a chest. */
	static final class Cell {
		final Material type;
		final String[] lines;
		final HostInventory inventory;

		Cell(Material type) {
			this.type = type;
			this.lines = isSign(type) ? new String[] {"", "", "", ""} : null;
			this.inventory = type == Material.CHEST ? new HostInventory(27) : null;
		}
	}

	private final Map<String, Cell> cells = new HashMap<String, Cell>();
	private final Map<String, HostFrame> frames = new HashMap<String, HostFrame>();

	public String getName() {
		return "world";
	}

	public Block getBlockAt(int x, int y, int z) {
		return new HostBlock(this, x, y, z);
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	static boolean isSign(Material type) {
		return type == Material.SIGN_POST || type == Material.WALL_SIGN;
	}

	static String key(int x, int y, int z) {
		return x + " " + y + " " + z;
	}

	/** What stands there; null for air. */
	Cell cell(int x, int y, int z) {
		return cells.get(key(x, y, z));
	}

	/** Puts back a cell taken earlier (null for air). */
	void put(int x, int y, int z, Cell cell) {
		if (cell == null) {
			cells.remove(key(x, y, z));
		} else {
			cells.put(key(x, y, z), cell);
		}
	}

	/** Sets the type; a new type starts with empty lines or an empty inventory. */
	void setType(int x, int y, int z, Material type) {
		Cell old = cell(x, y, z);
		if (old == null || old.type != type) {
			put(x, y, z, type == Material.AIR ? null : new Cell(type));
		}
	}

	/** The frame hanging at that block, or null. */
	HostFrame frame(int x, int y, int z) {
		return frames.get(key(x, y, z));
	}

	HostFrame hang(int x, int y, int z) {
		HostFrame f = frame(x, y, z);
		if (f == null) {
			frames.put(key(x, y, z), f = new HostFrame(this, x, y, z));
		}
		return f;
	}

	void unhang(int x, int y, int z) {
		frames.remove(key(x, y, z));
	}
}
