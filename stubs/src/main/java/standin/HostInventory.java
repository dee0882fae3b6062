// Stand-in host: an inventory of slots (27 for a chest); HostInventory.Player is a player's 36 slots.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HostInventory implements Inventory {
	private final ItemStack[] slots;

	HostInventory(int size) {
		slots = new ItemStack[size];
	}

	public int getSize() {
		return slots.length;
	}

	/** The live stack of the slot; a stack used up (amount 0) or AIR leaves the slot empty. */
	public ItemStack getItem(int index) {
		ItemStack s = slots[index];
		if (s != null && (s.getAmount() <= 0 || s.getType() == Material.AIR)) {
			slots[index] = s = null;
		}
		return s;
	}

	public ItemStack[] getContents() {
		ItemStack[] out = new ItemStack[slots.length];
		for (int i = 0; i < out.length; i++) {
			out[i] = getItem(i);
		}
		return out;
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item == null ? null : item.clone();
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		// A null element fails here with a NullPointerException, whereas the Bukkit server's
		// addItem first rejects null elements with an IllegalArgumentException.
		for (int a = 0; a < items.length; a++) {
			ItemStack item = items[a];
			int left = item.getAmount();
			int max = item.getMaxStackSize();
			for (int i = 0; i < slots.length && left > 0; i++) {
				ItemStack s = getItem(i);
				if (item.isSimilar(s) && s.getAmount() < max) {
					int n = Math.min(max - s.getAmount(), left);
					s.setAmount(s.getAmount() + n);
					left -= n;
				}
			}
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (getItem(i) == null) {
					int n = Math.min(max, left);
					slots[i] = item.clone();
					slots[i].setAmount(n);
					left -= n;
				}
			}
			if (left > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(left);
				leftover.put(a, rest);
			}
		}
		return leftover;
	}

	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		// As in addItem, a null element throws NullPointerException here rather than the
		// IllegalArgumentException the Bukkit server gives.
		for (int a = 0; a < items.length; a++) {
			ItemStack item = items[a];
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				ItemStack s = getItem(i);
				if (item.isSimilar(s)) {
					int n = Math.min(s.getAmount(), left);
					s.setAmount(s.getAmount() - n);
					getItem(i);
					left -= n;
				}
			}
			if (left > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(left);
				leftover.put(a, rest);
			}
		}
		return leftover;
	}

	public boolean contains(Material material, int amount) {
		int sum = 0;
		for (ItemStack s : getContents()) {
			if (s != null && s.getType() == material) {
				sum += s.getAmount();
			}
		}
		return sum >= amount;
	}

	public boolean contains(ItemStack item, int amount) {
		if (item == null) {
			return false;
		}
		int count = 0;
		for (ItemStack s : getContents()) {
			if (item.equals(s)) {
				count++;
			}
		}
		return count >= amount;
	}

	public void clear(int index) {
		slots[index] = null;
	}

	public void clear() {
		for (int i = 0; i < slots.length; i++) {
			slots[i] = null;
		}
	}

	/** A player's inventory; the hand is one of the first nine slots. */
	static final class Player extends HostInventory implements PlayerInventory {
		int held;

		Player() {
			super(36);
		}

		public ItemStack getItemInHand() {
			ItemStack s = getItem(held);
			return s == null ? new ItemStack(Material.AIR, 0) : s;
		}

		public void setItemInHand(ItemStack item) {
			setItem(held, item);
		}

		/** Selects the first of the nine hand slots holding that material (empty for AIR); false when none does. */
		boolean hold(Material type) {
			for (int i = 0; i < 9; i++) {
				ItemStack s = getItem(i);
				if (type == Material.AIR ? s == null : s != null && s.getType() == type) {
					held = i;
					return true;
				}
			}
			return false;
		}
	}
}
