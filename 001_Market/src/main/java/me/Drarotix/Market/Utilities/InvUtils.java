package me.Drarotix.Market.Utilities;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InvUtils {

	public static void removeInvItems(Inventory inv, ItemStack item){
		removeInvItems(inv, item.getType(), item.getAmount());
	}
	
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

	public static void addInvItems(Inventory inv, Material type, int amount) {
		for (ItemStack item : inv.getContents()) {
			if (item != null && item.getType() == type) {
				int newamount = item.getAmount() + amount;
				if (newamount > 0) {
					item.setAmount(newamount);
					break;
				} else {
					inv.addItem(item);
					amount = newamount;
					if (amount == 0)
						break;
				}
			}
		}

	}
	
	public static boolean hasChestEnoughItems(Chest chest, Material material, int amount){
		Inventory inventory = chest.getInventory();
		if(inventory.contains(material, amount))
			return true;
		return false;
	}
	
}
