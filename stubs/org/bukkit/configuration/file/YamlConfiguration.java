// Stand-in for the Bukkit API, not served by Maven Central (see README.md).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class YamlConfiguration extends FileConfiguration {

	/** An absent file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if(file.exists()) {
			try {
				config.load(file);
			} catch (IOException e) {
				// Bukkit logs this and returns the empty configuration instead.
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}
