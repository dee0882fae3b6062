// Stand-in for the Bukkit 1.7 API: a player's 36 slots, one of the first nine held in hand.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	ItemStack getItemInHand();

	void setItemInHand(ItemStack item);
}
