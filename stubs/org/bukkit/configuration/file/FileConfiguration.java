// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	File file;
	Map<String, Object> values = new LinkedHashMap<>();
	public FileConfiguration(File file) throws IOException {
		this.file = file;
		if (file.exists()) {
			values.putAll(new Yaml().load(Files.readString(file.toPath())));
		}
	}
	public FileConfiguration options() {
		return this;
	}
	public void copyDefaults(boolean value) {
	}
	public boolean contains(String path) {
		return values.containsKey(path);
	}
	/**
	 * A non-string value throws here, while Bukkit returns its toString.
	 */
	public String getString(String path) {
		return (String) values.get(path);
	}
	public void set(String path, Object value) {
		values.put(path, value);
	}
	public void save() {
		try {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), new Yaml().dump(values));
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
