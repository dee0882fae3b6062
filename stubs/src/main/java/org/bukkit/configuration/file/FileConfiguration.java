// Stand-in for the Bukkit 1.7 configuration API: a configuration that is loaded from and saved to text.
package org.bukkit.configuration.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemoryConfiguration;

public abstract class FileConfiguration extends MemoryConfiguration {
	public FileConfiguration() {
	}

	public FileConfiguration(Configuration defaults) {
		super(defaults);
	}

	public abstract String saveToString();

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;

	public void save(File file) throws IOException {
		File folder = file.getAbsoluteFile().getParentFile();
		if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot create folder " + folder);
		}
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(saveToString().getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}

	public void save(String file) throws IOException {
		save(new File(file));
	}

	/**
	 * Bukkit's FileConfiguration also has a load(String) overload taking a file name, which this
	 * stub does not offer.
	 */
	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		InputStream in = new FileInputStream(file);
		try {
			load(in);
		} finally {
			in.close();
		}
	}

	public void load(InputStream stream) throws IOException, InvalidConfigurationException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = stream.read(buffer)) > 0; ) {
			bytes.write(buffer, 0, n);
		}
		loadFromString(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
	}

	@Override
	public FileConfigurationOptions options() {
		if (options == null) {
			options = new FileConfigurationOptions(this);
		}
		return (FileConfigurationOptions) options;
	}
}
