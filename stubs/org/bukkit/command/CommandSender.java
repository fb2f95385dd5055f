// Stand-in for the Bukkit API, not served by Maven Central (see README.md).
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String permission);
}
