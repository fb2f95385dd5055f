// Stand-in for the Bukkit API, not served by Maven Central (see README.md).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public interface Player extends CommandSender {
	UUID getUniqueId();

	Location getLocation();

	ItemStack getItemInHand();

	boolean teleport(Location location);
}
