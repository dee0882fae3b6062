// Stand-in host: opens a plug-in's Ebean 2.8.1 database over an SQLite file in its data folder, as Bukkit does.
package standin;

import java.io.File;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.avaje.ebean.BackgroundExecutor;
import com.avaje.ebean.EbeanServer;
import com.avaje.ebean.EbeanServerFactory;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.config.GlobalProperties;
import com.avaje.ebean.config.ServerConfig;
import com.avaje.ebean.config.dbplatform.SQLitePlatform;
import com.avaje.ebeaninternal.api.SpiBackgroundExecutor;
import com.avaje.ebeaninternal.api.SpiEbeanServer;
import javax.persistence.PersistenceException;
import org.sqlite.SQLiteConnection;
import org.sqlite.SQLiteDataSource;

public final class Databases {
	private static final AtomicInteger OPENED = new AtomicInteger();

	static {
		// Ebean's java.util.concurrent executor (not its older global thread pools) stops all its threads on shutdown.
		GlobalProperties.put("backgroundExecutor.traditional", "false");
	}

	private Databases() {
	}

	public static EbeanServer open(String pluginName, File dataFolder, List<Class<?>> classes, ClassLoader pluginLoader) {
		if (!dataFolder.isDirectory() && !dataFolder.mkdirs()) {
			throw new IllegalStateException("Cannot create " + dataFolder);
		}
		// A plain SQLite data source (a connection per transaction, closed after it): no pool keeps the file open.
		SQLiteDataSource dataSource = new SQLiteDataSource() {
			@Override
			public SQLiteConnection getConnection(String user, String password) throws SQLException {
				SQLiteConnection connection = super.getConnection(user, password);
				connection.setAutoCommit(false);
				return connection;
			}
		};
		dataSource.setUrl("jdbc:sqlite:" + new File(dataFolder, pluginName + ".db").getAbsolutePath());
		SQLitePlatform platform = new SQLitePlatform();
		platform.getDbDdlSyntax().setIdentity("");
		ServerConfig config = new ServerConfig();
		// Bukkit names the server after the plug-in alone. The counter gives each open, a
		// restart's included, its own name, such as "Shop-1" and then "Shop-2".
		config.setName(pluginName + "-" + OPENED.incrementAndGet());
		config.setRegister(false);
		config.setDefaultServer(false);
		config.setDataSource(dataSource);
		config.setDatabasePlatform(platform);
		config.setClasses(new ArrayList<Class<?>>(classes));
		Thread thread = Thread.currentThread();
		ClassLoader previous = thread.getContextClassLoader();
		thread.setContextClassLoader(pluginLoader);
		try {
			return EbeanServerFactory.create(config);
		} finally {
			thread.setContextClassLoader(previous);
		}
	}

	public static void installDDL(EbeanServer server) {
		// Ebean's own create script, run quietly (DdlGenerator.runScript would print each statement to System.out).
		StringBuilder script = new StringBuilder();
		for (String line : ((SpiEbeanServer) server).getDdlGenerator().generateCreateDdl().split("\n")) {
			if (!line.trim().startsWith("--")) {
				script.append(line).append('\n');
			}
		}
		Transaction transaction = server.beginTransaction();
		try {
			Statement statement = transaction.getConnection().createStatement();
			try {
				for (String sql : script.toString().split(";")) {
					if (!sql.trim().isEmpty()) {
						statement.execute(sql.trim());
					}
				}
			} finally {
				statement.close();
			}
			transaction.commit();
		} catch (SQLException e) {
			throw new PersistenceException("installDDL failed: " + e.getMessage(), e);
		} finally {
			transaction.end();
		}
	}

	public static void close(EbeanServer server) {
		BackgroundExecutor executor = ((SpiEbeanServer) server).getBackgroundExecutor();
		if (executor instanceof SpiBackgroundExecutor) {
			((SpiBackgroundExecutor) executor).shutdown();
		}
	}
}
