// Stand-in for the Bukkit API, not served by Maven Central (see README.md).
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String permission);

	Spigot spigot();

	class Spigot {
		/**
		 * Empty here; Spigot's throws UnsupportedOperationException.
		 */
		public void sendMessage(BaseComponent component) {
		}
	}
}
