// Bukkit API stand-in.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	public FileConfiguration getConfig() {
		// Returns the server's shared config, unlike Bukkit's per-plugin config.
		return Bukkit.getServer().config;
	}
	public void saveConfig() {
		getConfig().save();
	}
	public void onEnable() {
	}
	public void onDisable() {
	}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
