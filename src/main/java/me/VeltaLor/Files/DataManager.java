package me.VeltaLor.Files;

import java.io.File;
import java.io.IOException;

import me.VeltaLor.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * data.yml in the plug-in's folder. It may start absent or empty. MessageManager shares this class.
 */
public class DataManager {
	
	private File file;
	private FileConfiguration config;
	
	public DataManager(Main plugin) {
		this(plugin, "data.yml", false);
	}
	
	protected DataManager(Main plugin, String name, boolean copyDefault) {
		this.file = new File(plugin.getDataFolder(), name);
		// The default from the jar is copied on the first start only, so an admin's edit stays.
		if(copyDefault && !file.exists()) {
			plugin.saveResource(name, false);
		}
		// Loads after the copy, so the first start reads the jar's default rather than an absent
		// file.
		reloadConfig();
	}
	
	  //--------------------Config
	
	public FileConfiguration getConfig() {
		return config;
	}
	
	public void reloadConfig() {
		// Replaces the object, so a configuration taken earlier from getConfig no longer follows
		// the file.
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	public void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
