// Stand-in for the Bukkit 1.7 configuration API: a section kept in memory, falling back to the root's defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
	private final Configuration root;
	private final ConfigurationSection parent;
	private final String path;
	private final String fullPath;

	protected MemorySection() {
		if (!(this instanceof Configuration)) {
			throw new IllegalStateException("only a Configuration can be a root section");
		}
		root = (Configuration) this;
		parent = null;
		path = "";
		fullPath = "";
	}

	protected MemorySection(ConfigurationSection parent, String path) {
		this.parent = parent;
		this.path = path;
		this.root = parent.getRoot();
		this.fullPath = createPath(parent, path);
	}

	public static String createPath(ConfigurationSection section, String key) {
		String base = section.getCurrentPath();
		return base.isEmpty() ? key : key.isEmpty() ? base : base + "." + key;
	}

	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		ConfigurationSection defaults = getDefaultSection();
		if (defaults != null && root.options().copyDefaults()) {
			keys.addAll(defaults.getKeys(deep));
		}
		for (Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(e.getKey());
			if (deep && e.getValue() instanceof ConfigurationSection) {
				for (String sub : ((ConfigurationSection) e.getValue()).getKeys(true)) {
					keys.add(e.getKey() + "." + sub);
				}
			}
		}
		return keys;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getCurrentPath() {
		return fullPath;
	}

	public String getName() {
		return path;
	}

	public Configuration getRoot() {
		return root;
	}

	public ConfigurationSection getParent() {
		return parent;
	}

	public Object get(String path) {
		return get(path, getDefault(path));
	}

	public Object get(String path, Object def) {
		if (path.isEmpty()) {
			return this;
		}
		// Paths always split at '.' here; Bukkit splits at the root's options().pathSeparator(),
		// which is '.' unless changed.
		int dot = path.indexOf('.');
		if (dot < 0) {
			Object value = map.get(path);
			return value == null ? def : value;
		}
		Object child = map.get(path.substring(0, dot));
		return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1), def) : def;
	}

	/**
	 * An empty path is not rejected here and becomes a key of its own; Bukkit's set throws
	 * IllegalArgumentException for it.
	 */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			String key = path.substring(0, dot);
			Object child = map.get(key);
			if (!(child instanceof ConfigurationSection)) {
				// With a null value and no section on the way, nothing is created here, while
				// Bukkit's set still creates the missing sections.
				if (value == null) {
					return;
				}
				child = createSection(key);
			}
			((ConfigurationSection) child).set(path.substring(dot + 1), value);
		} else if (value == null) {
			map.remove(path);
		} else if (value instanceof Map) {
			ConfigurationSection section = createSection(path);
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				section.set(String.valueOf(e.getKey()), e.getValue());
			}
		} else {
			map.put(path, value);
		}
	}

	public ConfigurationSection createSection(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			MemorySection section = new MemorySection(this, path);
			map.put(path, section);
			return section;
		}
		String key = path.substring(0, dot);
		Object child = map.get(key);
		if (!(child instanceof ConfigurationSection)) {
			child = createSection(key);
		}
		return ((ConfigurationSection) child).createSection(path.substring(dot + 1));
	}

	public String getString(String path) {
		Object def = getDefault(path);
		return getString(path, def != null ? def.toString() : null);
	}

	public String getString(String path, String def) {
		Object value = get(path, def);
		return value != null && !(value instanceof ConfigurationSection) ? value.toString() : def;
	}

	public int getInt(String path) {
		Object def = getDefault(path);
		return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
	}

	public int getInt(String path, int def) {
		Object value = get(path, def);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public boolean getBoolean(String path) {
		Object def = getDefault(path);
		return getBoolean(path, def instanceof Boolean && (Boolean) def);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path, def);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public double getDouble(String path) {
		Object def = getDefault(path);
		return getDouble(path, def instanceof Number ? ((Number) def).doubleValue() : 0);
	}

	public double getDouble(String path, double def) {
		Object value = get(path, def);
		return value instanceof Number ? ((Number) value).doubleValue() : def;
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public List<String> getStringList(String path) {
		List<String> result = new ArrayList<String>();
		List<?> list = getList(path);
		if (list != null) {
			for (Object o : list) {
				if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
					result.add(String.valueOf(o));
				}
			}
		}
		return result;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path, null);
		if (value != null) {
			return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
		}
		return getDefault(path) instanceof ConfigurationSection ? createSection(path) : null;
	}

	public ConfigurationSection getDefaultSection() {
		Configuration defaults = root.getDefaults();
		Object section = defaults == null ? null : defaults.get(fullPath, null);
		return section instanceof ConfigurationSection ? (ConfigurationSection) section : null;
	}

	public void addDefault(String path, Object value) {
		root.addDefault(createPath(this, path), value);
	}

	protected Object getDefault(String path) {
		Configuration defaults = root.getDefaults();
		return defaults == null ? null : defaults.get(createPath(this, path));
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[path='" + fullPath + "']";
	}
}
