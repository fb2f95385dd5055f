/*
 * Runs /back for players. It looks for a death entry under Death.players.<uuid> in the plugin's
 * data file, rebuilds a Location from the stored world, block coordinates, pitch and yaw, and
 * teleports the player there. Before the teleport it writes the held item to the data file and
 * saves it. Replies come from the message file.
 */
package me.VeltaLor.Commands;

import me.VeltaLor.Files.DataManager;
import me.VeltaLor.Files.MessageManager;
import me.VeltaLor.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Back implements CommandExecutor {

	
	public DataManager data;
	public MessageManager message;
	Main plugin;
	public Back(Main main) {
		// Files are read through the plugin's managers, so a /veltalor reload is seen here.
		this.plugin = main;
	}
	
	  //--------------------Back-Teleport

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Returning false before the cast below lets Bukkit show the command's usage text to any
		// sender that is not a player.
		if(!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player)sender;
		// The typed label must be back, ignoring case. Any other alias falls through to the final
		// return true with no reply.
		if(label.equalsIgnoreCase("back")) {
		if(p.hasPermission("VeltaLor.Back")) {
			if(sender instanceof Player) {
				// A missing entry for this UUID means no death has been saved for the player, so
				// only msg-no-death is sent.
				if(!plugin.data.getConfig().contains("Death.players." + p.getUniqueId())) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.message.getConfig().getString("msg-no-death")));
			    }
					else {
						
						//Read last death location
						
						World w = Bukkit.getServer().getWorld(plugin.data.getConfig().getString("Death.players." + p.getUniqueId() + ".world"));
						// The coordinates come back as the whole block numbers the death handler
						// stored. A stored X of 10 therefore teleports to 10.0, the block's corner
						// rather than its centre.
						int x = plugin.data.getConfig().getInt("Death.players." + p.getUniqueId() + ".X");
						int y = plugin.data.getConfig().getInt("Death.players." + p.getUniqueId() + ".Y");
						int z = plugin.data.getConfig().getInt("Death.players." + p.getUniqueId() + ".Z");
						float pitch = (float)plugin.data.getConfig().getDouble("Death.players." + p.getUniqueId() + ".Pitch");
						float yaw = (float)plugin.data.getConfig().getDouble("Death.players." + p.getUniqueId() + ".Yaw");
						
						//Item data manager
						
						plugin.data.getConfig().set("Death.players.item", p.getItemInHand());
						// The item key is one path shared by every player, so each /back
						// overwrites it. The file is saved and reread before the teleport.
						plugin.data.saveConfig();
						plugin.data.reloadConfig();
						
						//Teleport to last death
						
						p.teleport(new Location(w, x, y, z, yaw, pitch));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.message.getConfig().getString("tp-back")));
					}
				}
			}
	    else {
	    	p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.message.getConfig().getString("no-perms")));
         }
	   }
		return true;
	}
}
