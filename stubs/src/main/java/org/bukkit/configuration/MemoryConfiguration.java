// Stand-in for the Bukkit 1.7 configuration API: a root section kept in memory, with its defaults.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection implements Configuration {
	protected Configuration defaults;
	protected ConfigurationOptions options;

	public MemoryConfiguration() {
	}

	public MemoryConfiguration(Configuration defaults) {
		this.defaults = defaults;
	}

	@Override
	public void addDefault(String path, Object value) {
		if (defaults == null) {
			defaults = new MemoryConfiguration();
		}
		defaults.set(path, value);
	}

	/**
	 * A null argument is stored here, while Bukkit's setDefaults rejects null with an
	 * IllegalArgumentException.
	 */
	public void setDefaults(Configuration defaults) {
		this.defaults = defaults;
	}

	public Configuration getDefaults() {
		return defaults;
	}

	@Override
	public ConfigurationSection getParent() {
		return null;
	}

	public ConfigurationOptions options() {
		if (options == null) {
			options = new ConfigurationOptions(this);
		}
		return options;
	}
}
