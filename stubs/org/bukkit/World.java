// Bukkit API stand-in.
package org.bukkit;

public class World {
	public Location getSpawnLocation() {
		return new Location(0, 64, 0);
	}
}
