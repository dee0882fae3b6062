// Stand-in host: the server, its plug-in manager (event dispatch, commands) and services manager,
// the players and their permissions as plugin.yml declares them.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

public final class HostServer implements Server, PluginManager, ServicesManager {
	private static final class Handler {
		final Plugin plugin;
		final Object listener;
		final Method method;
		final EventHandler info;

		Handler(Plugin plugin, Object listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.info = method.getAnnotation(EventHandler.class);
		}
	}

	/** A command from plugin.yml. */
	static final class Command extends PluginCommand {
		Command(String name, Plugin owner) {
			super(name, owner);
		}
	}

	final HostWorld world = new HostWorld();
	final Map<String, HostPlayer> players = new LinkedHashMap<String, HostPlayer>();
	final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	/** Declared permission nodes (lower case): their default and children. */
	final Map<String, Object> defaults = new HashMap<String, Object>();
	final Map<String, Map<String, Boolean>> children = new HashMap<String, Map<String, Boolean>>();
	private final List<Handler> handlers = new ArrayList<Handler>();
	private final List<RegisteredServiceProvider<?>> services = new ArrayList<RegisteredServiceProvider<?>>();
	final List<String> output = new ArrayList<String>();
	boolean echo;
	PluginLoader loader;

	synchronized void out(String line) {
		output.add(line);
		if (echo) {
			System.out.println(line);
		}
	}

	/** Prints a plug-in's exception: its class and message, and the first line of the plug-in's own code. */
	void error(Throwable t) {
		if (t instanceof InvocationTargetException && t.getCause() != null) {
			t = t.getCause();
		}
		out("error: " + t.getClass().getName() + ": " + t.getMessage());
		for (StackTraceElement e : t.getStackTrace()) {
			if (loader != null && loader.owns(e.getClassName())) {
				out("at " + e);
				break;
			}
		}
	}

	public Player getPlayer(String name) {
		Player found = null;
		for (HostPlayer p : players.values()) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
			if (p.getName().toLowerCase().startsWith(name.toLowerCase())
					&& (found == null || p.getName().length() < found.getName().length())) {
				found = p;
			}
		}
		return found;
	}

	public World getWorld(String name) {
		return world.getName().equalsIgnoreCase(name) ? world : null;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Sends to every player with no permission check and writes nothing to the console, whereas
	 * Bukkit sends only to holders of bukkit.broadcast.user, the console included, and returns the
	 * count of those recipients.
	 */
	public int broadcastMessage(String message) {
		for (HostPlayer p : players.values()) {
			p.sendMessage(message);
		}
		return players.size();
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	/** Granted nodes and their declared children (recursively) count; else a declared node's default; else op. */
	boolean hasPermission(HostPlayer player, String node) {
		node = node.toLowerCase();
		Map<String, Boolean> effective = new HashMap<String, Boolean>();
		for (String g : player.granted) {
			effective.put(g, true);
			addChildren(effective, g, false);
		}
		if (effective.containsKey(node)) {
			return effective.get(node);
		}
		if (!defaults.containsKey(node)) {
			return player.isOp();
		}
		String d = String.valueOf(defaults.get(node)).toLowerCase().replaceAll("[^a-z!]", "");
		if (d.equals("true") || d.equals("false")) {
			return d.equals("true");
		}
		return d.startsWith("!") || d.startsWith("not") ? !player.isOp() : player.isOp();
	}

	private void addChildren(Map<String, Boolean> effective, String node, boolean invert) {
		Map<String, Boolean> kids = children.get(node);
		if (kids == null) {
			return;
		}
		for (Map.Entry<String, Boolean> e : kids.entrySet()) {
			boolean value = e.getValue() ^ invert;
			if (!effective.containsKey(e.getKey())) {
				effective.put(e.getKey(), value);
				addChildren(effective, e.getKey(), !value);
			}
		}
	}

	/** Reads the permissions section of plugin.yml. */
	void declarePermissions(Map<?, ?> section) {
		defaults.clear();
		children.clear();
		for (Map.Entry<?, ?> e : section.entrySet()) {
			String node = String.valueOf(e.getKey()).toLowerCase();
			Map<?, ?> spec = e.getValue() instanceof Map ? (Map<?, ?>) e.getValue() : Collections.emptyMap();
			defaults.put(node, spec.containsKey("default") ? spec.get("default") : "op");
			Map<String, Boolean> kids = new LinkedHashMap<String, Boolean>();
			Object c = spec.get("children");
			if (c instanceof Map) {
				for (Map.Entry<?, ?> k : ((Map<?, ?>) c).entrySet()) {
					kids.put(String.valueOf(k.getKey()).toLowerCase(), !Boolean.FALSE.equals(k.getValue()));
				}
			} else if (c instanceof Collection) {
				for (Object k : (Collection<?>) c) {
					kids.put(String.valueOf(k).toLowerCase(), true);
				}
			}
			children.put(node, kids);
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods, inherited ones included, are scanned; Bukkit also registers
		// non-public handler methods declared on the listener's own class.
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(m.getParameterTypes()[0]) && !m.isBridge()) {
				m.setAccessible(true);
				handlers.add(new Handler(plugin, listener, m));
			}
		}
		Collections.sort(handlers, new Comparator<Handler>() {
			public int compare(Handler a, Handler b) {
				return a.info.priority().compareTo(b.info.priority());
			}
		});
	}

	public void callEvent(Event event) {
		for (Handler h : new ArrayList<Handler>(handlers)) {
			// Handlers are matched by their parameter type, so one declared for a supertype also
			// receives every subclass event; Bukkit instead dispatches through the HandlerList the
			// event itself returns.
			if (!h.method.getParameterTypes()[0].isInstance(event) || h.info.ignoreCancelled()
					&& event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				h.method.invoke(h.listener, event);
			} catch (Throwable t) {
				error(t);
			}
		}
	}

	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		services.add(new RegisteredServiceProvider<T>(service, provider, priority, plugin));
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		RegisteredServiceProvider<T> best = null;
		for (RegisteredServiceProvider<?> r : services) {
			if (r.getService() == service && (best == null || r.getPriority().compareTo(best.getPriority()) > 0)) {
				best = (RegisteredServiceProvider<T>) r;
			}
		}
		return best;
	}

	/** Drops what the plug-in registered: its handlers, commands and services. */
	void unregister(Plugin owner) {
		for (Iterator<Handler> i = handlers.iterator(); i.hasNext();) {
			if (i.next().plugin == owner) {
				i.remove();
			}
		}
		for (Iterator<PluginCommand> i = commands.values().iterator(); i.hasNext();) {
			if (i.next().getPlugin() == owner) {
				i.remove();
			}
		}
		for (Iterator<RegisteredServiceProvider<?>> i = services.iterator(); i.hasNext();) {
			if (i.next().getPlugin() == owner) {
				i.remove();
			}
		}
	}
}
