// Stand-in host: an item frame hanging at a block position (one object per position).
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Rotation;
import org.bukkit.World;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;

/**
 * Holds a frame's single item and rotation in memory; getItem returns a copy, or an AIR stack when
 * empty.
 */
final class HostFrame implements ItemFrame {
	private final HostWorld world;
	private final int x;
	private final int y;
	private final int z;
	private ItemStack item;
	private Rotation rotation = Rotation.NONE;

	HostFrame(HostWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public World getWorld() {
		return world;
	}

	public ItemStack getItem() {
		return item == null ? new ItemStack(Material.AIR, 0) : item.clone();
	}

	public void setItem(ItemStack stack) {
		if (stack == null || stack.getType() == Material.AIR) {
			item = null;
		} else {
			item = stack.clone();
			item.setAmount(1);
		}
	}

	public Rotation getRotation() {
		return rotation;
	}

	public void setRotation(Rotation rotation) {
		if (rotation == null) {
			throw new IllegalArgumentException("Rotation cannot be null");
		}
		this.rotation = rotation;
	}
}
