/*
 * Inventory helpers for the shop code. They take a count of one material out of an inventory and
 * put a count into it, spreading it over stacks. They also check stock and free space before a
 * transaction. Removal and addition change stack amounts or clear slots in slot order.
 */
package me.Drarotix.Market.Util;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InvUtil {

	public static void removeInvItems(Inventory inv, ItemStack item){
		removeInvItems(inv, item.getType(), item.getAmount());
	}
	
	/**
	 * Takes from each matching stack in slot order until the count is met, ignoring durability.
	 * Example: stacks of 10 and 20 with amount 15 clear the first slot, carry 5, and leave 15 in
	 * the second. If fewer are held, every matching slot is cleared and the remainder is taken
	 * from nowhere.
	 */
	public static void removeInvItems(Inventory inv, Material type, int amount) {
		ItemStack[] contents = inv.getContents();
		for (int i = 0; i < contents.length; i++) {
			ItemStack item = contents[i];
			if (item != null && item.getType() == type) {
				int newamount = item.getAmount() - amount;
				if (newamount > 0) {
					item.setAmount(newamount);
					break;
				} else {
					// clear only this slot, not every equal stack
					inv.clear(i);
					// -newamount is the part this slot could not cover; zero means the stack
					// matched the count exactly.
					amount = -newamount;
					if (amount == 0)
						break;
				}
			}
		}
	}
	
	public static void addInvItems(Inventory inv, ItemStack item){
		addInvItems(inv, item.getType(), item.getAmount());
	}

	/**
	 * Tops up matching stacks to the material's max stack size in slot order, then passes any
	 * remainder to addItem. Example with a max of 64: a stack of 60 and amount 10 becomes 64, and
	 * 6 go to addItem. With no matching stack, the whole amount goes to addItem.
	 */
	public static void addInvItems(Inventory inv, Material type, int amount) {
		for (ItemStack item : inv.getContents()) {
			if (item != null && item.getType() == type) {
				int newamount = item.getAmount() + amount;
				if (newamount <= type.getMaxStackSize()) {
					item.setAmount(newamount);
					return;
				} else {
					// fill this stack and carry the rest on
					item.setAmount(type.getMaxStackSize());
					amount = newamount - type.getMaxStackSize();
				}
			}
		}
		inv.addItem(new ItemStack(type, amount));
	}
	
	/**
	 * contains(Material, int) counts across all stacks, regardless of durability.
	 */
	public static boolean hasChestEnoughItems(Chest chest, Material material, int amount){
		Inventory inventory = chest.getInventory();
		if(inventory.contains(material, amount))
			return true;
		return false;
	}
	
	/**
	 * Counts the items of the stack's type and durability in the inventory.
	 */
	public static int getItemAmount(Inventory inv, ItemStack item) {
		int amount = 0;
		for (ItemStack stack : inv.getContents())
			if (stack != null && stack.getType() == item.getType() && stack.getDurability() == item.getDurability())
				amount += stack.getAmount();
		return amount;
	}

	/**
	 * Unlike the Material overload, counts only items with the stack's durability and compares
	 * them with the stack's own amount.
	 */
	public static boolean hasChestEnoughItems(Chest chest, ItemStack item) {
		return getItemAmount(chest.getInventory(), item) >= item.getAmount();
	}

	/**
	 * Empty slots take a full stack of the material, slots of the same type and durability the rest
	 * of theirs.
	 */
	public static boolean hasItemsEnoughSpace(Inventory inv, Material type, short durability, int amount) {
		// Example with a max of 64: one empty slot and a matching stack of 50 give 64 + 14 = 78
		// free places. Stacks of other types, or of the same type with another durability, add
		// nothing.
		int space = 0;
		for (ItemStack stack : inv.getContents()) {
			// AIR stacks count as empty slots.
			if (stack == null || stack.getType() == Material.AIR)
				space += type.getMaxStackSize();
			else if (stack.getType() == type && stack.getDurability() == durability)
				space += Math.max(0, type.getMaxStackSize() - stack.getAmount());
		}
		return space >= amount;
	}

}
