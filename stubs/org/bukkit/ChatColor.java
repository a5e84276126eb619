// Bukkit API stand-in.
package org.bukkit;

/**
 * Only five constants here, unlike Bukkit's much larger set.
 */
public enum ChatColor {
	DARK_GRAY, AQUA, GREEN, RED, BOLD;
	public String toString() {
		return "\u00a7" + "8bacl".charAt(ordinal());
	}
}
