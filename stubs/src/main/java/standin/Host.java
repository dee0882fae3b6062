// Stand-in host: starts the stand-in server with one plug-in and plays script lines of player actions.
//
// Lines (a '#' line is a comment): join NAME [op] | perm NAME NODE | money NAME AMOUNT |
// give NAME MATERIAL AMOUNT | hold NAME MATERIAL|AIR | sneak NAME on|off | mode NAME creative|survival |
// block X Y Z MATERIAL (AIR clears) | frame X Y Z MATERIAL|AIR (an item frame at that block) |
// write NAME X Y Z l1|l2|l3|l4 (SignChangeEvent) | click NAME left|right X Y Z (PlayerInteractEvent) |
// use NAME X Y Z (PlayerInteractEntityEvent on the frame; it turns one step) |
// hit NAME X Y Z (EntityDamageByEntityEvent, the frame drops its item; on an empty frame
// HangingBreakByEntityEvent, the frame goes) | break NAME X Y Z | place NAME X Y Z MATERIAL |
// NAME /command args | show NAME | show X Y Z | restart (onDisable, the plug-in loaded afresh, onEnable).
// Printed: "[NAME] text" for each message a player gets; one line for each effect ("X Y Z opened",
// "X Y Z broken", "X Y Z placed M", "X Y Z sign l1|l2|l3|l4", "X Y Z rotated R", "X Y Z dropped M",
// "X Y Z frame removed"); "cancelled EventName" for an event of a line that ends cancelled;
// "error: ..." with the plug-in's frame for an exception of the plug-in; "bad line: ..." otherwise.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

public final class Host {
	private final File serverDir;
	private final File pluginFile;
	private final HostServer server = new HostServer();
	private final Bank bank = new Bank();
	private JavaPlugin plugin;

	public Host(File serverDir, File plugin) {
		this.serverDir = serverDir;
		this.pluginFile = plugin;
		Bukkit.setServer(server);
		server.register(Economy.class, bank, null, ServicePriority.Normal);
		server.register(Permission.class, new PlayerPermission(), null, ServicePriority.Normal);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: java -jar stubs-1.0-host.jar <plugin jar or classes dir> [server dir, default .]");
			System.exit(2);
		}
		Host host = new Host(new File(args.length > 1 ? args[1] : "."), new File(args[0]));
		host.server.echo = true;
		host.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			host.run(line);
		}
		host.stop();
		System.exit(0);
	}

	/** Loads the plug-in in a class loader of its own and enables it. */
	public void start() {
		PluginLoader loader;
		PluginDescriptionFile description;
		Object raw;
		try {
			loader = new PluginLoader(pluginFile.toURI().toURL(), Host.class.getClassLoader(), server);
			InputStream yml = loader.findResource("plugin.yml").openStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int b; (b = yml.read()) >= 0;) {
				bytes.write(b);
			}
			yml.close();
			description = new PluginDescriptionFile(new ByteArrayInputStream(bytes.toByteArray()));
			raw = ((Map<?, ?>) new Yaml().load(new ByteArrayInputStream(bytes.toByteArray()))).get("permissions");
		} catch (Exception e) {
			throw new IllegalStateException("cannot read plugin.yml of " + pluginFile, e);
		}
		server.declarePermissions(raw instanceof Map ? (Map<?, ?>) raw : Collections.emptyMap());
		File dataFolder = new File(new File(serverDir, "plugins"), description.getName());
		loader.init(description, dataFolder);
		server.loader = loader;
		try {
			plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot load " + description.getMain(), e);
		}
		for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
			addCommand(e.getKey(), e.getValue());
		}
		try {
			plugin.onLoad();
			if (description.isDatabaseEnabled()) {
				dataFolder.mkdirs();
				Thread thread = Thread.currentThread();
				ClassLoader previous = thread.getContextClassLoader();
				thread.setContextClassLoader(loader);
				try {
					loader.setDatabase(Databases.open(description.getName(), dataFolder, plugin.getDatabaseClasses(), loader));
				} finally {
					thread.setContextClassLoader(previous);
				}
			}
			plugin.onEnable();
		} catch (Throwable t) {
			server.error(t);
		}
	}

	private void addCommand(String name, Map<String, Object> spec) {
		PluginCommand command = new HostServer.Command(name, plugin);
		if (spec.get("usage") != null) {
			command.setUsage(String.valueOf(spec.get("usage")));
		}
		Object aliases = spec.get("aliases");
		List<Object> labels = new ArrayList<Object>(aliases instanceof Collection ? (Collection<?>) aliases
				: aliases == null ? Collections.emptyList() : Collections.singletonList(aliases));
		labels.add(name);
		for (Object label : labels) {
			server.commands.put(String.valueOf(label).toLowerCase(), command);
		}
	}

	/** Disables the plug-in: onDisable, its listeners, commands and services dropped, its database closed. */
	public void stop() {
		if (plugin == null) {
			return;
		}
		try {
			plugin.onDisable();
		} catch (Throwable t) {
			server.error(t);
		}
		server.unregister(plugin);
		PluginLoader loader = server.loader;
		if (loader.getDatabase() != null) {
			Databases.close(loader.getDatabase());
		}
		try {
			loader.close();
		} catch (IOException e) {
			server.out("error: " + e);
		}
		plugin = null;
	}

	/** Plays the lines; returns what was printed since the last call (start-up output included). */
	public List<String> run(String... lines) {
		for (String line : lines) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			try {
				play(line, line.split("\\s+"));
			} catch (Exception e) {
				server.out("bad line: " + line + " (" + e + ")");
			}
		}
		synchronized (server) {
			List<String> out = new ArrayList<String>(server.output);
			server.output.clear();
			return out;
		}
	}

	private void play(String line, String[] w) throws Exception {
		String c = w[0];
		if (w.length > 1 && w[1].startsWith("/")) {
			command(player(c), line.substring(line.indexOf('/') + 1));
		} else if (c.equals("restart")) {
			stop();
			start();
		} else if (c.equals("join")) {
			HostPlayer p = server.players.get(w[1].toLowerCase());
			if (p == null) {
				server.players.put(w[1].toLowerCase(), p = new HostPlayer(server, w[1]));
			}
			p.op = w.length > 2 && w[2].equals("op");
		} else if (c.equals("perm")) {
			player(w[1]).granted.add(w[2].toLowerCase());
		} else if (c.equals("money")) {
			bank.setBalance(w[1], Double.parseDouble(w[2]));
		} else if (c.equals("give")) {
			player(w[1]).inventory.addItem(new ItemStack(material(w[2]), Integer.parseInt(w[3])));
		} else if (c.equals("hold")) {
			HostInventory.Player inv = player(w[1]).inventory;
			Material m = material(w[2]);
			if (!inv.hold(m)) {
				inv.hold(Material.AIR);
				inv.setItemInHand(m == Material.AIR ? null : new ItemStack(m, 1));
			}
		} else if (c.equals("sneak")) {
			player(w[1]).sneaking = w[2].equals("on");
		} else if (c.equals("mode")) {
			player(w[1]).gameMode = GameMode.valueOf(w[2].toUpperCase());
		} else if (c.equals("show")) {
			show(w);
		} else {
			act(c, w, line);
		}
	}

	/** The lines that act on the world at a position. */
	private void act(String c, String[] w, String line) {
		boolean click = c.equals("click");
		HostPlayer p = c.equals("block") || c.equals("frame") ? null : player(w[1]);
		int at = c.equals("block") || c.equals("frame") ? 1 : click ? 3 : 2;
		int x = Integer.parseInt(w[at]);
		int y = Integer.parseInt(w[at + 1]);
		int z = Integer.parseInt(w[at + 2]);
		String pos = x + " " + y + " " + z;
		HostWorld world = server.world;
		Block block = world.getBlockAt(x, y, z);
		HostFrame frame = world.frame(x, y, z);
		if (c.equals("block")) {
			world.setType(x, y, z, material(w[4]));
		} else if (c.equals("frame")) {
			world.hang(x, y, z).setItem(new ItemStack(material(w[4]), 1));
		} else if (c.equals("write")) {
			if (!HostWorld.isSign(block.getType())) {
				block.setType(Material.SIGN_POST);
			}
			String[] parts = line.split("\\s+", 6);
			String[] lines = Arrays.copyOf(((parts.length > 5 ? parts[5] : "") + "|||").split("\\|", -1), 4);
			if (fire(new SignChangeEvent(block, p, lines)) && HostWorld.isSign(block.getType())) {
				for (int i = 0; i < 4; i++) {
					world.cell(x, y, z).lines[i] = lines[i] == null ? "" : lines[i];
				}
				server.out(pos + " sign " + join(world.cell(x, y, z).lines));
			}
		} else if (click) {
			boolean left = w[2].equals("left");
			ItemStack hand = p.inventory.getItem(p.inventory.held);
			Action action = left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
			if (fire(new PlayerInteractEvent(p, action, hand, block))) {
				if (!left && block.getType() == Material.CHEST) {
					server.out(pos + " opened");
				} else if (left && p.gameMode == GameMode.CREATIVE && block.getType() != Material.AIR) {
					breakBlock(p, block, pos);
				}
			}
		} else if (c.equals("break")) {
			breakBlock(p, block, pos);
		} else if (c.equals("place")) {
			Material m = material(w[5]);
			HostWorld.Cell before = world.cell(x, y, z);
			world.setType(x, y, z, m);
			if (fire(new BlockPlaceEvent(block, p))) {
				server.out(pos + " placed " + m);
			} else {
				world.put(x, y, z, before);
			}
		} else if (frame == null) {
			throw new IllegalArgumentException("no frame at " + pos);
		} else if (c.equals("use")) {
			if (fire(new PlayerInteractEntityEvent(p, frame))) {
				frame.setRotation(frame.getRotation().rotateClockwise());
				server.out(pos + " rotated " + frame.getRotation());
			}
		} else if (c.equals("hit")) {
			ItemStack item = frame.getItem();
			if (item.getType() != Material.AIR) {
				if (fire(new EntityDamageByEntityEvent(p, frame, 1.0))) {
					frame.setItem(null);
					server.out(pos + " dropped " + name(item));
				}
			} else if (fire(new HangingBreakByEntityEvent(frame, p))) {
				world.unhang(x, y, z);
				server.out(pos + " frame removed");
			}
		} else {
			throw new IllegalArgumentException("unknown line");
		}
	}

	private void breakBlock(HostPlayer p, Block block, String pos) {
		if (fire(new BlockBreakEvent(block, p))) {
			block.setType(Material.AIR);
			server.out(pos + " broken");
		}
	}

	private void command(HostPlayer p, String commandLine) {
		String[] parts = commandLine.split(" ");
		String label = parts[0].toLowerCase();
		PluginCommand command = server.getPluginCommand(label);
		if (command == null) {
			p.sendMessage("Unknown command.");
			return;
		}
		try {
			command.execute(p, label, Arrays.copyOfRange(parts, 1, parts.length));
		} catch (Throwable t) {
			server.error(t);
		}
	}

	private void show(String[] w) {
		if (w.length == 2) {
			HostPlayer p = player(w[1]);
			server.out(p.getName() + " balance " + bank.getBalance(p.getName()));
			server.out(p.getName() + " inventory " + items(p.inventory.getContents()));
			ItemStack hand = p.getItemInHand();
			server.out(p.getName() + " hand " + (hand.getType() == Material.AIR ? "AIR" : items(hand)));
			return;
		}
		int x = Integer.parseInt(w[1]);
		int y = Integer.parseInt(w[2]);
		int z = Integer.parseInt(w[3]);
		String pos = x + " " + y + " " + z;
		HostWorld.Cell cell = server.world.cell(x, y, z);
		server.out(pos + " " + (cell == null ? Material.AIR : cell.type));
		if (cell != null && cell.lines != null) {
			server.out(pos + " sign " + join(cell.lines));
		}
		if (cell != null && cell.inventory != null) {
			server.out(pos + " chest " + items(cell.inventory.getContents()));
		}
		HostFrame frame = server.world.frame(x, y, z);
		if (frame != null) {
			server.out(pos + " frame " + name(frame.getItem()) + " " + frame.getRotation());
		}
	}

	/** Runs the event through the plug-in's handlers; prints and returns false when it ends cancelled. */
	private boolean fire(Event event) {
		server.callEvent(event);
		if (event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
			server.out("cancelled " + event.getEventName());
			return false;
		}
		return true;
	}

	private HostPlayer player(String name) {
		HostPlayer p = server.players.get(name.toLowerCase());
		if (p == null) {
			throw new IllegalArgumentException(name + " has not joined");
		}
		return p;
	}

	private static Material material(String name) {
		String n = name.toUpperCase();
		Material m = n.matches("\\d+") ? Material.getMaterial(Integer.parseInt(n)) : Material.getMaterial(n);
		if (m == null) {
			throw new IllegalArgumentException("unknown material " + name);
		}
		return m;
	}

	/** "DIAMOND", or "WOOL:14" for a stack with a durability. */
	private static String name(ItemStack item) {
		return item.getType() + (item.getDurability() == 0 ? "" : ":" + item.getDurability());
	}

	/** "DIAMOND x5, STONE x64" in slot order, or "empty". */
	private static String items(ItemStack... stacks) {
		StringBuilder b = new StringBuilder();
		for (ItemStack s : stacks) {
			if (s != null) {
				b.append(b.length() == 0 ? "" : ", ").append(name(s)).append(" x").append(s.getAmount());
			}
		}
		return b.length() == 0 ? "empty" : b.toString();
	}

	private static String join(String[] lines) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lines.length; i++) {
			b.append(i == 0 ? "" : "|").append(lines[i]);
		}
		return b.toString();
	}
}
