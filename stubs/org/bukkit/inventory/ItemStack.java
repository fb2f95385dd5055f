// Stand-in for the Bukkit API, not served by Maven Central (see README.md).
package org.bukkit.inventory;

public class ItemStack {
	/** The material's name, e.g. AIR; saved to YAML as {type: AIR}. */
	public final String type;

	public ItemStack(String type) {
		this.type = type;
	}
}
