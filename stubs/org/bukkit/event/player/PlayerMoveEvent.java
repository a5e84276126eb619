// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerMoveEvent {
	Player player;
	Location from;
	public Location to;
	/**
	 * Unlike Bukkit, from is not passed in but read from player.location.
	 */
	public PlayerMoveEvent(Player player, Location to) {
		this.player = player;
		from = player.location;
		this.to = to;
	}
	public Player getPlayer() {
		return player;
	}
	public Location getFrom() {
		return from;
	}
	public void setTo(Location to) {
		this.to = to;
	}
}
