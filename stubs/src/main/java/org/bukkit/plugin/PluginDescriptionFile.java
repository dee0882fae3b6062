// Stand-in for the Bukkit 1.7 API: what plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<?, ?> map;

	public PluginDescriptionFile(InputStream stream) {
		Object o = new Yaml().load(stream);
		this.map = o instanceof Map ? (Map<?, ?>) o : Collections.emptyMap();
		// Bukkit also requires a version and throws InvalidDescriptionException, but this stub
		// checks only name and main and throws IllegalArgumentException.
		if (getName() == null || getMain() == null) {
			throw new IllegalArgumentException("plugin.yml needs a name and a main class");
		}
	}

	public String getName() {
		return string("name");
	}

	public String getMain() {
		return string("main");
	}

	public boolean isDatabaseEnabled() {
		return Boolean.TRUE.equals(map.get("database"));
	}

	/** The commands section: each command's name with its own settings (usage, aliases, permission...). */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object o = map.get("commands");
		Map<String, Map<String, Object>> out = new LinkedHashMap<String, Map<String, Object>>();
		if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				out.put(String.valueOf(e.getKey()), e.getValue() instanceof Map
						? (Map<String, Object>) e.getValue() : new LinkedHashMap<String, Object>());
			}
		}
		return out;
	}

	private String string(String key) {
		Object o = map.get(key);
		return o == null ? null : String.valueOf(o);
	}
}
