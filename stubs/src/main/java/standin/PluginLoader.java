// Stand-in host: the plug-in's own class loader, child-first for the classes at the plug-in's URL, so
// that each load (and each restart) starts the plug-in's static state anew.
package standin;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

import com.avaje.ebean.EbeanServer;

public final class PluginLoader extends URLClassLoader {
	private final Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private EbeanServer database;

	PluginLoader(URL url, ClassLoader parent, Server server) {
		super(new URL[] {url}, parent);
		this.server = server;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null) {
				if (!owns(name)) {
					return super.loadClass(name, resolve);
				}
				c = findClass(name);
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}

	/** Whether the class file lies at the plug-in's own URL. */
	boolean owns(String className) {
		return findResource(className.replace('.', '/') + ".class") != null;
	}

	void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.dataFolder = dataFolder;
	}

	void setDatabase(EbeanServer database) {
		this.database = database;
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public EbeanServer getDatabase() {
		return database;
	}
}
