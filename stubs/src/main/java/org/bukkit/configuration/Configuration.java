// Stand-in for the Bukkit 1.7 configuration API: the root section, with defaults and options.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
	void setDefaults(Configuration defaults);
	Configuration getDefaults();
	ConfigurationOptions options();
}
