// Stand-in for the Bukkit 1.7 API: a player.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity, CommandSender {
	PlayerInventory getInventory();

	/** The live stack in hand; an AIR stack when the hand is empty. */
	ItemStack getItemInHand();

	void setItemInHand(ItemStack item);

	boolean isSneaking();

	GameMode getGameMode();
}
