// Stand-in for the Bukkit 1.7 API: service providers (Vault's economy and permissions).
package org.bukkit.plugin;

public interface ServicesManager {
	<T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

	/** The provider of the highest priority, or null. */
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
