// Stand-in for the Bukkit API, not served by Maven Central (see README.md).
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		// Null stays null here; Bukkit substitutes the owning plugin.
		this.executor = executor;
	}
}
