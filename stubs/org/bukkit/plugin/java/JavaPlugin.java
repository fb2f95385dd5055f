// Stand-in for the Bukkit API, not served by Maven Central (see README.md).
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/** Called by the host before onEnable, with the commands that plugin.yml declares. */
	public final void init(Server server, File dataFolder, Collection<String> commandNames) {
		this.server = server;
		this.dataFolder = dataFolder;
		for(String name : commandNames) {
			commands.put(name.toLowerCase(), new PluginCommand());
		}
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** Copies a file of the jar into the data folder. */
	public void saveResource(String path, boolean replace) {
		File file = new File(dataFolder, path);
		file.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			if(replace || !file.exists()) {
				// A resource absent from the jar fails here with NullPointerException; Bukkit
				// throws IllegalArgumentException.
				Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		return null;
	}
}
