// Minecraft server stand-in: runs the plugin that plugin.yml names on what players do,
// a line of input each, as README shows.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	Map<String, Player> players = new HashMap<>();
	Listener listener = new Listener() {};
	public FileConfiguration config;
	public static void main(String[] args) throws Exception {
		new Server().run(new File("plugins"), new Scanner(System.in));
	}
	public void run(File folder, Scanner in) throws Exception {
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		config = new FileConfiguration(new File(folder, description.get("name") + "/config.yml"));
		Bukkit.server = this;
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		while (in.hasNextLine()) {
			String line = in.nextLine();
			String[] words = line.split(" ");
			Player p = players.get(words[0]);
			if (words[0].equals("join")) {
				players.put(words[1], p = new Player(words[1]));
				call(new PlayerJoinEvent(p));
			}
			else if (words[1].equals("move")) {
				PlayerMoveEvent e = new PlayerMoveEvent(p, new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
				call(e);
				p.teleport(e.to);
				System.out.println(words[0] + " is at " + p.location);
			}
			else {
				PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, line.substring(line.indexOf("/")));
				call(e);
				String name = words[1].substring(1);
				if (!e.cancelled && ((Map<?, ?>) description.get("commands")).containsKey(name)) {
					// The result of onCommand is dropped, unlike Bukkit, which sends the command's
					// usage when it returns false.
					plugin.onCommand(p, () -> name, name, Arrays.copyOfRange(words, 2, words.length));
				}
			}
		}
		plugin.onDisable();
	}
	void call(Object event) throws Exception {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
				method.invoke(listener, event);
			}
		}
	}
	public ConsoleCommandSender getConsoleSender() {
		return System.out::println;
	}
	public Server getPluginManager() {
		return this;
	}
	/**
	 * Keeps only the last listener and ignores the plugin, unlike Bukkit, which keeps every
	 * registered listener.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		this.listener = listener;
	}
}
