/*
 * Holds each joining player in a name set until they register or enter a numeric PIN, with PINs
 * kept in the plugin config under "Players.<name>.Pin". The join handler adds the name and sends
 * the player to spawn. The move and command-preprocess handlers then keep frozen players in place
 * and repeat the prompt. onCommand handles registerpin, pin and logout, and a successful
 * registration or login removes the name from the set. The handlers share the set and the config
 * object.
 */
package dev.rendaren.loginpin;

import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Names still waiting to register or log in during this session; onPlayerJoin adds them, and
	 * successful registerpin or pin commands remove them.
	 */
	HashSet<String> frozen = new HashSet<String>();
	/**
	 * Returns true only when Integer.parseInt accepts the text: "1234" passes, while "12a" and
	 * "99999999999" (beyond int range) fail.
	 */
	public static boolean isInt(String s) {
	    try { 
	        Integer.parseInt(s); 
	    } catch(NumberFormatException nfe) {  
	        return false; 
	    } 
	    return true;
	}
	ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
	/**
	 * The handlers read and write PIN entries through this object, and saveConfig writes it to
	 * disk.
	 */
	FileConfiguration config = getConfig();
	public String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.AQUA + "LoginPIN" + ChatColor.DARK_GRAY + "] ";
	public void onEnable() {
		console.sendMessage("[LoginPIN] has been enabled!");
		getConfig();
		// Copies any default values into the live config before saveConfig persists them.
		config.options().copyDefaults(true);
		saveConfig();
		// Until this registration runs, none of the @EventHandler methods receive events.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	public void onDisable() {
		console.sendMessage("[LoginPIN] has been disabled!");
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		frozen.add(p.getName());
		// The key is built from the player name, so a player named Steve is looked up at
		// "Players.Steve.Pin".
		if (!config.contains("Players." + p.getName() + ".Pin")) {
			p.sendMessage(prefix + ChatColor.GREEN + "Please register with " + ChatColor.BOLD + "/registerpin <pin>");
			p.teleport(p.getWorld().getSpawnLocation());
		}
		else if (config.contains("Players." + p.getName() + ".Pin")) {
			p.sendMessage(prefix + ChatColor.GREEN + "Please login with " + ChatColor.BOLD + "/pin <pin>");
			p.teleport(p.getWorld().getSpawnLocation());
		}
	}
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if (frozen.contains(p.getName())) {
			// Setting the destination to the origin undoes the step, and the teleport below puts
			// the player back at spawn on every move event.
			e.setTo(e.getFrom());
			if (!config.contains("Players." + p.getName() + ".Pin")) {
				p.sendMessage(prefix + ChatColor.GREEN + "Please register with " + ChatColor.BOLD + "/registerpin <pin>");
				p.teleport(p.getWorld().getSpawnLocation());
			}
			else if (config.contains("Players." + p.getName() + ".Pin")) {
				p.sendMessage(prefix + ChatColor.GREEN + "Please login with " + ChatColor.BOLD + "/pin <pin>");
				p.teleport(p.getWorld().getSpawnLocation());
			}
		}
	}
	@EventHandler
	public void onPlayerCommandPreprocess (PlayerCommandPreprocessEvent event) {
		Player p = event.getPlayer();
		// Players who are not frozen use commands normally.
		if (!frozen.contains(p.getName())) {
			return;
		}
		String message = event.getMessage().toLowerCase();
		// Input is lowercased first, so "/RegisterPin 1234" starts with "/register" and goes
		// through, while "/spawn" falls to the branches below and is cancelled.
		if (message.startsWith("/pin") || message.startsWith("/register")) {
			event.setCancelled(false);
		}
		else if (!config.contains("Players." + p.getName() + ".Pin")) {
			event.setCancelled(true);
			p.sendMessage(prefix + ChatColor.GREEN + "Please register with " + ChatColor.BOLD + "/registerpin <pin>");
			p.teleport(p.getWorld().getSpawnLocation());
		}
		else if (config.contains("Players." + p.getName() + ".Pin")) {
			event.setCancelled(true);
			p.sendMessage(prefix + ChatColor.GREEN + "Please login with " + ChatColor.BOLD + "/pin <pin>");
			p.teleport(p.getWorld().getSpawnLocation());
		}
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and other non-player senders get false, which Bukkit answers with the command's
		// usage text.
		if (!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("registerpin")) {
			if (args.length < 1) {
				p.sendMessage(prefix + ChatColor.GREEN + "Please register with " + ChatColor.BOLD + "/registerpin <pin>");
			}
			else if (args.length > 2) {
				p.sendMessage(prefix + ChatColor.GREEN + "Please register with " + ChatColor.BOLD + "/registerpin <pin>");
			}
			else if (config.contains("Players." + p.getName() + ".Pin")) {
				p.sendMessage(prefix + ChatColor.RED + "You have aleady registered!");
			}
			else {
				if (isInt(args[0])) {
					// The argument is stored as typed, so "0012" is saved as the string "0012"
					// rather than the number 12.
					config.set("Players." + p.getName() + ".Pin", args[0]);
					saveConfig();
					p.sendMessage(prefix + ChatColor.GREEN + "Successfully registered!");
					frozen.remove(p.getName());
				}
				else {
					p.sendMessage(prefix + ChatColor.GREEN + "Please register with " + ChatColor.BOLD + "/registerpin <pin>");
				}
			}
		}
		if (cmd.getName().equalsIgnoreCase("pin")) {
			if (args.length < 1) {
				p.sendMessage(prefix + ChatColor.GREEN + "Please login with " + ChatColor.BOLD + "/pin <pin>");
			}
			else if (args.length > 2) {
				p.sendMessage(prefix + ChatColor.GREEN + "Please login with " + ChatColor.BOLD + "/pin <pin>");
			}
			else {
				if (isInt(args[0])) {
					// Unregistered players have no stored pin
					String storedPin = getConfig().getString("Players." + p.getName() + ".Pin");
					// The null check covers players with no stored PIN, and they fall through to
					// the wrong-pin message.
					if (storedPin != null && storedPin.equalsIgnoreCase(args[0])) {
						p.sendMessage(prefix + ChatColor.GREEN + "Successfully logged in!");
						frozen.remove(p.getName());
					}
					else if (storedPin == null || !storedPin.equalsIgnoreCase(args[0])) {
						p.sendMessage(prefix + ChatColor.RED + "You entered the wrong pin!");
					}
				}
				else {
					p.sendMessage(prefix + ChatColor.GREEN + "Please login with " + ChatColor.BOLD + "/pin <pin>");
				}
			}
		}
		if(cmd.getName().equalsIgnoreCase("logout")) {
			if(args.length < 1) {
				// A logout with no arguments kicks the player, and the next join freezes them
				// again through onPlayerJoin.
				p.kickPlayer(prefix + ChatColor.GREEN + "\nYou have logged out!");
			}
		}
		// Returning true for every player command stops Bukkit from also printing a usage message.
		return true;
	}
}
