// Stand-in for the Bukkit API, not served by Maven Central (see README.md).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
