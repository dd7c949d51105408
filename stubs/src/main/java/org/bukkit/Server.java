// Stand-in for a Minecraft server: loads one plugin by its plugin.yml, then reads console lines.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final Map<String, Player> players = new LinkedHashMap<>(); // by lower-case name
	private final PrintStream out;

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	public Player getPlayer(String name) {
		// Only a full name matches here, in any case; a real server also matches a name prefix.
		return players.get(name.toLowerCase());
	}

	public void run(ClassLoader loader, File plugins, InputStream input) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(plugins, (String) yml.get("name"));
		plugin.onEnable();
		Map<?, ?> commands = (Map<?, ?>) yml.get("commands");
		BufferedReader reader = new BufferedReader(new InputStreamReader(input));
		for (String line; (line = reader.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			Player player = getPlayer(words[0]);
			if (words[0].equals("join") && words.length > 1) { // join NAME [PERMISSION...]
				players.put(words[1].toLowerCase(), new Player(words[1], List.of(words).subList(2, words.length), out));
			} else if (player != null && words.length > 1) { // NAME /COMMAND [ARGS...]
				String name = words[1].replaceFirst("^/", "").toLowerCase();
				if (commands.containsKey(name)) {
					// The result is ignored here, whereas a real server prints the plugin.yml
					// usage when onCommand returns false.
					plugin.onCommand(player, new Command(name), name, Arrays.copyOfRange(words, 2, words.length));
				} else {
					player.sendMessage("Unknown command");
				}
			} else if (!line.isBlank()) {
				out.println("Unknown line, or player not online");
			}
		}
		plugin.onDisable();
	}

	// Takes a plugin jar; keeps data in plugins/ of the current folder.
	public static void main(String[] args) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader());
		new Server(new PrintStream(System.out, true, "UTF-8")).run(loader, new File("plugins"), System.in);
	}
}
