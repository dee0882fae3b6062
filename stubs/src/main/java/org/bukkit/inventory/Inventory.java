// Stand-in for the Bukkit 1.7 API: an inventory of item stacks.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface Inventory {
	int getSize();

	/** The slots (null when empty); the stacks are the live ones. */
	ItemStack[] getContents();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	/** Adds the items, topping up similar stacks first; what does not fit comes back by argument index. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	/** Removes that many similar items from the slots in order; what was not found comes back by argument index. */
	HashMap<Integer, ItemStack> removeItem(ItemStack... items);

	/** Stacks of that material add up to at least amount. */
	boolean contains(Material material, int amount);

	/** At least amount stacks equal the item exactly (type, durability and amount). */
	boolean contains(ItemStack item, int amount);

	void clear(int index);

	void clear();
}
