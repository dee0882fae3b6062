// Stand-in for the Bukkit 1.7 API: an item frame with its item and rotation.
package org.bukkit.entity;

import org.bukkit.Rotation;
import org.bukkit.inventory.ItemStack;

public interface ItemFrame extends Hanging {
	/** A copy of the framed item; an AIR stack when the frame is empty. */
	ItemStack getItem();

	/** Frames one of the given item; null or AIR empties the frame. */
	void setItem(ItemStack item);

	Rotation getRotation();

	void setRotation(Rotation rotation);
}
