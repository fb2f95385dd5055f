// Stand-in for the Bukkit API, not served by Maven Central (see README.md).
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
