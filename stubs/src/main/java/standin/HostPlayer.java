// Stand-in host: a player (one object per name, kept across restarts); what it is told goes to the
// host's output as "[NAME] text" without colour codes.
package standin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

final class HostPlayer implements Player {
	private final HostServer server;
	private final String name;
	final Set<String> granted = new HashSet<String>();
	final HostInventory.Player inventory = new HostInventory.Player();
	boolean op;
	boolean sneaking;
	GameMode gameMode = GameMode.SURVIVAL;

	HostPlayer(HostServer server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		for (String line : String.valueOf(message).split("\n")) {
			server.out("[" + name + "] " + ChatColor.stripColor(line));
		}
	}

	public boolean hasPermission(String node) {
		return server.hasPermission(this, node);
	}

	public boolean isOp() {
		return op;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public HostInventory.Player getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	/** Players stand at the world's spawn, 0 64 0. */
	public Location getLocation() {
		return new Location(getWorld(), 0, 64, 0);
	}

	public World getWorld() {
		return server.world;
	}

	@Override
	public String toString() {
		return "Player{" + name + "}";
	}
}
