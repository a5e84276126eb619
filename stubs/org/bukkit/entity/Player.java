// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	String name;
	public Location location = new World().getSpawnLocation();
	public Player(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public World getWorld() {
		return new World();
	}
	/**
	 * Returns nothing here, while Bukkit's teleport returns whether it succeeded.
	 */
	public void teleport(Location to) {
		location = to;
	}
	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}
	public void kickPlayer(String message) {
		System.out.println(name + " is kicked: " + message);
	}
}
