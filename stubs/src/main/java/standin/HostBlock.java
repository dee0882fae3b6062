// Stand-in host: a block (a view of one position of the world) and its states: a plain one, a sign's
// lines (a snapshot written back by update()) and a chest (its live inventory).
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.inventory.Inventory;

/**
 * Implements few of Bukkit's Block methods and has no data value, faces or relative blocks.
 */
final class HostBlock implements Block {
	private final HostWorld world;
	private final int x;
	private final int y;
	private final int z;

	HostBlock(HostWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		HostWorld.Cell c = world.cell(x, y, z);
		return c == null ? Material.AIR : c.type;
	}

	public int getTypeId() {
		return getType().getId();
	}

	public void setType(Material type) {
		world.setType(x, y, z, type);
	}

	public BlockState getState() {
		HostWorld.Cell c = world.cell(x, y, z);
		if (c != null && c.lines != null) {
			return new SignState(this, c);
		}
		if (c != null && c.inventory != null) {
			return new ChestState(this, c);
		}
		return new State(this, c);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof HostBlock && ((HostBlock) o).world == world && ((HostBlock) o).x == x
				&& ((HostBlock) o).y == y && ((HostBlock) o).z == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}

	static class State implements BlockState {
		final HostBlock block;
		final HostWorld.Cell cell;
		private final Material type;

		State(HostBlock block, HostWorld.Cell cell) {
			this.block = block;
			this.cell = cell;
			this.type = cell == null ? Material.AIR : cell.type;
		}

		public Material getType() {
			return type;
		}

		public int getTypeId() {
			return type.getId();
		}

		public Location getLocation() {
			return block.getLocation();
		}

		public World getWorld() {
			return block.getWorld();
		}

		public Block getBlock() {
			return block;
		}

		/** Fails (false) when the block's type has changed since the snapshot. */
		public boolean update() {
			// Bukkit's update also writes the snapshot's data value back, but this one only
			// compares the type.
			return block.getType() == type;
		}
	}

	static final class SignState extends State implements Sign {
		private final String[] lines;

		SignState(HostBlock block, HostWorld.Cell cell) {
			super(block, cell);
			lines = cell.lines.clone();
		}

		public String[] getLines() {
			return lines;
		}

		public String getLine(int index) {
			return lines[index];
		}

		public void setLine(int index, String line) {
			lines[index] = line;
		}

		@Override
		public boolean update() {
			if (!super.update()) {
				return false;
			}
			String[] target = block.world.cell(block.x, block.y, block.z).lines;
			for (int i = 0; i < 4; i++) {
				// Bukkit also turns null into "" but cuts each line to 15 characters, while here
				// the lines are kept whole.
				target[i] = lines[i] == null ? "" : lines[i];
			}
			return true;
		}
	}

	static final class ChestState extends State implements Chest {
		ChestState(HostBlock block, HostWorld.Cell cell) {
			super(block, cell);
		}

		public Inventory getInventory() {
			return cell.inventory;
		}
	}
}
