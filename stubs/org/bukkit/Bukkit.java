// Stand-in for the Bukkit API's Bukkit class and for a Minecraft server, which Maven Central does not
// serve: it loads the plug-in of plugin.yml and runs console lines for players (see README.md).
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.*;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit implements Server, PluginManager {
	private static Server server;
	private final PrintStream out;
	private final JavaPlugin plugin;
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, Sender> players = new HashMap<>();

	public static Server getServer() {
		return server;
	}

	/** Runs standard input as console lines, with plugins/ under the working directory. */
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		new Bukkit(new File("plugins"), out).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	/** Creates the plug-in that plugin.yml names, with its folder in pluginsFolder, and enables it. */
	@SuppressWarnings("unchecked")
	public Bukkit(File pluginsFolder, PrintStream out) throws Exception {
		server = this;
		this.out = out;
		Map<String, Object> description = new Yaml().load(Bukkit.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")), ((Map<String, Object>) description.get("commands")).keySet());
		plugin.onEnable();
	}

	/** Runs each line, then disables the plug-in at the end of the input. */
	public void run(BufferedReader in) throws Exception {
		for(String line; (line = in.readLine()) != null;) {
			run(line.split(" ", -1));
		}
		plugin.onDisable();
	}

	private void run(String[] words) throws Exception {
		if(words[0].equals("join")) {
			players.put(words[1], new Online(words[1], Arrays.asList(words).subList(2, words.length)));
			return;
		}
		Sender p = players.get(words[0]);
		if(words[1].equals("at")) {
			p.location = new Location(getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), Float.parseFloat(words[6]), Float.parseFloat(words[7]));
		} else if(words[1].equals("holds")) {
			p.item = new ItemStack(words[2]);
		} else if(words[1].equals("dies")) {
			PlayerDeathEvent event = new PlayerDeathEvent((Player) p, p.name + " died");
			for(Listener listener : listeners) {
				for(Method method : listener.getClass().getMethods()) {
					if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
						method.invoke(listener, event);
					}
				}
			}
			// The final death message is printed once here, where a server broadcasts it to the
			// players.
			out.println(event.getDeathMessage());
		} else {
			boolean tab = words[1].equals("tab");
			int at = tab ? 2 : 1;
			String label = words[at].substring(1);
			String[] args = Arrays.copyOfRange(words, at + 1, words.length);
			PluginCommand command = plugin.getCommand(label);
			if(command == null) {
				p.sendMessage("Unknown command: /" + label);
			} else if(tab) {
				out.println(command.getExecutor() instanceof JavaPlugin ? ((JavaPlugin) command.getExecutor()).onTabComplete(p, command, label, args) : null);
			} else {
				command.getExecutor().onCommand(p, command, label, args);
			}
		}
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return players.computeIfAbsent("CONSOLE", name -> new Sender(name, null));
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public World getWorld(String name) {
		// Any name gives a world here, unlike Bukkit's getWorld, which returns null for a world
		// that is not loaded.
		return () -> name;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// The plugin argument is ignored here, while Bukkit files the handlers under that plugin.
		listeners.add(listener);
	}

	/** The console, with every permission, or a joined player: at world 0 64 0 holding AIR, with the permissions it joined with. */
	private class Sender implements ConsoleCommandSender {
		private final String name;
		private final List<String> permissions;
		private Location location = new Location(getWorld("world"), 0, 64, 0, 0, 0);
		private ItemStack item = new ItemStack("AIR");

		Sender(String name, List<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			// Only the names given on the join line count, in any case. Bukkit also applies
			// permission defaults and child permissions.
			return permissions == null || permissions.stream().anyMatch(permission::equalsIgnoreCase);
		}

		/** The offline-mode UUID of the name. */
		public UUID getUniqueId() {
			return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		public Location getLocation() {
			return location;
		}

		public ItemStack getItemInHand() {
			return item;
		}

		/**
		 * Always moves and returns true, whereas Bukkit's teleport returns false when the move is
		 * refused, such as by a cancelled event.
		 */
		public boolean teleport(Location to) {
			location = to;
			out.println(name + " teleported to " + to);
			return true;
		}

		public Spigot spigot() {
			return new Spigot() {
				@Override
				public void sendMessage(BaseComponent message) {
					Sender.this.sendMessage(message.toPlainText() + " {" + message.getClickEvent().getAction() + " " + message.getClickEvent().getValue()
							+ "} {" + BaseComponent.toPlainText(message.getHoverEvent().getValue()) + "}");
				}
			};
		}
	}

	private class Online extends Sender implements Player {
		Online(String name, List<String> permissions) {
			super(name, permissions);
		}
	}
}
