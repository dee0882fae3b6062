/*
 * Base for integration tests. Each test gets a Host rooted in a JUnit temporary folder, started
 * before the test and stopped after it. Tests drive the host through run, which passes script
 * lines and returns the printed output, and check that output with the assert helpers. They can
 * also read the plug-in's files directly: the ShopStore table in plugins/Market/Market.db over
 * SQLite JDBC, and the booth YAML file.
 */
package me.Drarotix.Market;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Host;

/**
 * Starts the stand-in server with the plug-in built in target/classes loaded from its plugin.yml,
 * in a fresh server folder for each test.
 */
public abstract class HostTest {

	/**
	 * JUnit requires a public rule field. A new folder for each test keeps one test's saved data
	 * from reaching another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected Host host;

	@Before
	public void startHost() throws Exception {
		host = new Host(folder.getRoot(), new File("target/classes"));
		host.start();
	}

	@After
	public void stopHost() throws Exception {
		host.stop();
	}

	/**
	 * Each string is one script line, and the returned list is everything the host printed for
	 * them.
	 */
	protected List<String> run(String... lines) {
		return host.run(lines);
	}

	/**
	 * The failure message shows the whole output, to make mismatches easy to read.
	 */
	protected static void assertPrinted(List<String> out, String line) {
		assertTrue(out + " lacks: " + line, out.contains(line));
	}

	protected static void assertNotPrinted(List<String> out, String line) {
		assertFalse(out + " holds: " + line, out.contains(line));
	}

	/**
	 * The rows of the plug-in's ShopStore table, one "column=value, ..." string a row.
	 */
	protected List<String> shops(String columns) throws SQLException {
		List<String> rows = new ArrayList<String>();
		File db = new File(folder.getRoot(), "plugins/Market/Market.db");
		Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath());
		try {
			ResultSet rs = c.createStatement().executeQuery("select " + columns + " from ShopStore order by id");
			while (rs.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					row.append(i > 1 ? ", " : "").append(rs.getMetaData().getColumnName(i)).append('=').append(rs.getString(i));
				rows.add(row.toString());
			}
		} finally {
			c.close();
		}
		return rows;
	}

	protected YamlConfiguration boothFile() {
		// Reloaded from disk on every call, so it shows the last save.
		return YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "plugins/Market/marketbooth.yml"));
	}
}
