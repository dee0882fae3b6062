// Stand-in host: the Vault permission service, answered from the player's own permissions.
package standin;

import net.milkbowl.vault.permission.Permission;
import org.bukkit.entity.Player;

public class PlayerPermission extends Permission {
	@Override
	public boolean has(Player player, String permission) {
		return player.hasPermission(permission);
	}
}
