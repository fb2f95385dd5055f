/*
 * Runs the plugin's lifecycle, records deaths and answers /veltalor. On enable it prints a banner,
 * creates the data and message managers, and binds /back to Back and /veltalor plus player deaths
 * to this class. On each death it can replace the death message and sends the player a clickable
 * line with the block coordinates that runs /back. It then stores the world, coordinates, pitch,
 * yaw and name under Death.players.<uuid> and saves, and Back reads those keys. /veltalor offers
 * reload, help, website and version behind permissions, and tab completion suggests those four by
 * prefix.
 */
package me.VeltaLor;

import java.util.ArrayList;
import java.util.List;

import me.VeltaLor.Commands.Back;
import me.VeltaLor.Files.DataManager;
import me.VeltaLor.Files.MessageManager;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. This class is also the death listener and the executor and tab completer for
 * /veltalor.
 */
public class Main extends JavaPlugin implements Listener, CommandExecutor {
	
	
	/**
	 * Back reads death entries through this field, so it and the death handler share one loaded
	 * data file.
	 */
	public DataManager data;
	public MessageManager message;
	
	//--------------------Plugin Enable
    
	public void onEnable() {
		
		//Console enable-Message
		
		getServer().getConsoleSender().sendMessage("§a§l" + "________VeltaLor________");
		getServer().getConsoleSender().sendMessage("§a");
		getServer().getConsoleSender().sendMessage("§aEnable!");
		getServer().getConsoleSender().sendMessage("§7Version: §a1.0");
		getServer().getConsoleSender().sendMessage("§7Author: §aSampleDev");
		getServer().getConsoleSender().sendMessage("§a§l" + "________________________");
		// Both managers are created before the executors and listener are registered, because
		// every handler below reads them without a null check.
		this.data = new DataManager(this);
		this.message = new MessageManager(this);
		
		//Plugin Register
		
		getCommand("back").setExecutor(new Back(this));
		// /back has its own executor. This class takes /veltalor and, on the next line, the death
		// events.
		getCommand("veltalor").setExecutor(this);
		// The listener and the owning plugin are the same object here.
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	   //--------------------Plugin Disable
	
	public void onDisable() {
		
		//Console disable-Message
		
		getServer().getConsoleSender().sendMessage("§c§l" + "________VeltaLor________");
		getServer().getConsoleSender().sendMessage("§a");
		getServer().getConsoleSender().sendMessage("§cDisable!");
		getServer().getConsoleSender().sendMessage("§7Version: §c1.0");
		getServer().getConsoleSender().sendMessage("§7Author: §cSampleDev");
		getServer().getConsoleSender().sendMessage("§c§l" + "________________________");
		}
	
	//--------------------PlayerDeathEvent

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		
		//Custom Death-Message
		
		if(message.getConfig().getBoolean("msg-alert-death-enable")) {
        // Runs only when msg-alert-death-enable is true, and every %p% in msg-alert-death becomes
        // the player's name. Otherwise the server's own death message is kept.
        e.setDeathMessage(ChatColor.translateAlternateColorCodes('&', message.getConfig().getString("msg-alert-death").replace("%p%", p.getName())));
        }
		String world = p.getLocation().getWorld().getName();
		// getBlockX and its siblings floor the exact position, so an x of -3.4 is stored as -4.
		// Back later teleports to these whole numbers.
		int x = p.getLocation().getBlockX();
		int y = p.getLocation().getBlockY();
		int z = p.getLocation().getBlockZ();
		float pitch = p.getLocation().getPitch();
		float yaw = p.getLocation().getYaw();
		
		//Clickable Death-Location message
		
		String hover = ChatColor.translateAlternateColorCodes('&', message.getConfig().getString("msg-hover"));
		// The raw coordinates are appended to msg-death before colour translation. For 10, 64, -4
		// the tail is 10&a 64&a -4, so the y and z values show in green.
		TextComponent back = new TextComponent(ChatColor.translateAlternateColorCodes('&', message.getConfig().getString("msg-death") + x + "&a " + y + "&a " + z));
		// The click makes the player run /back themselves, so it passes through Back's permission
		// and entry checks.
		back.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/back"));
        // The hover text is shown gray and italic on top of any colours translated into msg-hover.
        back.setHoverEvent( new HoverEvent (HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(hover).color(ChatColor.GRAY).italic(true).create()));
        p.spigot().sendMessage(back);
        
        //Save Death location
        
        this.data.getConfig().set("Death.players." + p.getUniqueId() + ".name", p.getName());
		this.data.getConfig().set("Death.players." + p.getUniqueId() + ".world", world);
		this.data.getConfig().set("Death.players." + p.getUniqueId() + ".X", x);
		this.data.getConfig().set("Death.players." + p.getUniqueId() + ".Y", y);
		this.data.getConfig().set("Death.players." + p.getUniqueId() + ".Z", z);
		this.data.getConfig().set("Death.players." + p.getUniqueId() + ".Pitch", pitch);
		this.data.getConfig().set("Death.players." + p.getUniqueId() + ".Yaw", yaw);
		// The file is saved on each death so the entry is written to disk right away. Unlike Back,
		// there is no reload after the save.
		this.data.saveConfig();
}

	  //--------------------Help-Commands
	
	   List<String> args1 = new ArrayList<>();
	   /**
	    * Only "/veltalor <sub>" with exactly one argument is handled. Any other count, or an
	    * unknown sub, gets the no-args message.
	    */
	   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
	   // The label must be veltalor, ignoring case. Any other alias returns true with no reply.
	   if(label.equalsIgnoreCase("VeltaLor")) {
		   if(args.length == 1) {
		   if(args[0].equalsIgnoreCase("reload")) {
			   if(sender.hasPermission("VeltaLor.reload")) {
				   
				   //reloadConfig
				   
				message.reloadConfig();
				data.reloadConfig();
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.getConfig().getString("msg-reload")));
			}
			else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.getConfig().getString("no-perms")));
                 }
		    }
		   
		   else if(args[0].equalsIgnoreCase("help")) {
			   if(sender.hasPermission("VeltaLor.help")) {
				   
				   //Help
				   
			   	sender.sendMessage("§8§n" + "________§aVeltaLor" + "§8§n" + "________");
			   	sender.sendMessage("§8");  
			   	sender.sendMessage("§7" + "/Back:");  
			   	sender.sendMessage("§a" + "   Command to teleport to the place where you last died");
			   	sender.sendMessage("§8");               
			   	sender.sendMessage("§8§m" + "------------------------");   
			}
			else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.getConfig().getString("no-perms")));
                 }
		    }
		   
		   else if(args[0].equalsIgnoreCase("website")) {
			   if(sender.hasPermission("VeltaLor.website")) {
				   
				   //Website
				   
				   	sender.sendMessage("§8§n" + "________§aVeltaLor" + "§8§n" + "________");
				   	sender.sendMessage("§8");  
				   	sender.sendMessage("§7Web Site:");  
				   	String webhover = ChatColor.translateAlternateColorCodes('&', message.getConfig().getString("msg-web-hover"));
				   	TextComponent website = new TextComponent(ChatColor.translateAlternateColorCodes('&', message.getConfig().getString("msg-web-site")));
				   	// The click opens this fixed URL in the player's client. The text and hover
				   	// come from msg-web-site and msg-web-hover.
				   	website.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.sample-site.example"));
				   	website.setHoverEvent( new HoverEvent (HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(webhover).color(ChatColor.GRAY).italic(true).create()));
				   	sender.spigot().sendMessage(website);
				   	sender.sendMessage("§a");                
				   	sender.sendMessage("§8§m" + "------------------------");    
			}
			else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.getConfig().getString("no-perms")));
                 }
		    }
		   
		   else if(args[0].equalsIgnoreCase("version")) {
			   if(sender.hasPermission("VeltaLor.version")) {
				   
				   //Version
				   
				   	sender.sendMessage("§8§n" + "________§aVeltaLor" + "§8§n" + "________");
				   	sender.sendMessage("§8");  
				   	// The version number is written into this text and the console banners, not
				   	// read from a file.
				   	sender.sendMessage("§7Version: §a1.0");
				   	String versionhover = ChatColor.translateAlternateColorCodes('&', message.getConfig().getString("msg-web-plugin-hover"));
				   	TextComponent version = new TextComponent(ChatColor.translateAlternateColorCodes('&', message.getConfig().getString("msg-web-plugin")));
				   	version.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.sample-site.example"));
				   	version.setHoverEvent( new HoverEvent (HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(versionhover).color(ChatColor.GRAY).italic(true).create()));
				   	sender.spigot().sendMessage(version);
				   	sender.sendMessage("§8");                
				   	sender.sendMessage("§8§m" + "------------------------");    
			}
			else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.getConfig().getString("no-perms")));
                 }
		    }
		   
		   else {
			   // One argument that matches none of the four subcommands ends up here.
			   sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.getConfig().getString("no-args")));
		   }
		  }
		 else {
		    // Zero or two or more arguments end up here, even when the first would match.
		    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message.getConfig().getString("no-args")));
		}
	}
		// Always returning true means Bukkit never adds the command's usage text for /veltalor.
		return true;
  }
	
	   //--------------------Tab-Commands
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {		
		// The list is filled on the first completion request only. After that it is non-empty and
		// keeps the order reload, version, help, website.
		if(args1.isEmpty()) {
			
			//List of Commands
			
			args1.add("reload");
			args1.add("version");
			args1.add("help");
			args1.add("website");
		}
		List<String> result = new ArrayList<>();
		if(args.length == 1) {
			for(String sub : args1) {
				// The match is a case-insensitive prefix match. RE gives reload, and an empty
				// first argument matches all four.
				if(sub.toLowerCase().startsWith(args[0].toLowerCase())) {
				result.add(sub);
				}
			}
			return result;		
	   }
		// For any position other than the first, null lets Bukkit fall back to its default
		// suggestions, which are online player names.
		return null;
    }
}
