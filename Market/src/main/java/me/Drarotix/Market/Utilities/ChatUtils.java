/*
 * Sends a player the Message.NO_CMD_PERM text for a refused command.
 */
package me.Drarotix.Market.Utilities;

import me.Drarotix.Market.Message;

import org.bukkit.entity.Player;

public class ChatUtils {

	public static void noPermissionMessage(Player p) {
		p.sendMessage(Message.NO_CMD_PERM());
	}

}
