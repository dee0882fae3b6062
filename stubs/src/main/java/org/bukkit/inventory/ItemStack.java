// Stand-in for the Bukkit 1.7 API: a stack of items with type, amount and durability.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		if (type == null) {
			throw new IllegalArgumentException("Material cannot be null");
		}
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	@Deprecated
	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/**
	 * Always a new plain MaterialData here; Bukkit's getData returns the material's own
	 * MaterialData subclass, or null for materials without one.
	 */
	public MaterialData getData() {
		return new MaterialData(type, (byte) durability);
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	/** Same type and durability, whatever the amounts. */
	public boolean isSimilar(ItemStack stack) {
		return stack != null && (stack == this || stack.type == type && stack.durability == durability);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && ((ItemStack) o).amount == amount;
	}

	@Override
	public int hashCode() {
		return (type.hashCode() * 31 + durability) * 31 + amount;
	}

	@Override
	public ItemStack clone() {
		return new ItemStack(type, amount, durability);
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + "}";
	}
}
