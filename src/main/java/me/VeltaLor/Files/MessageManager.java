package me.VeltaLor.Files;

import me.VeltaLor.Main;

/**
 * messages.yml in the plug-in's folder, copied from the jar on the first start.
 */
public class MessageManager extends DataManager {
	
	public MessageManager(Main plugin) {
		// messages.yml has to be in the jar for this first-start copy.
		super(plugin, "messages.yml", true);
	}
}
