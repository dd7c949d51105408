// Stand-in for the Bukkit API: the static door to the running server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static int broadcast(String message, String permission) {
		int count = 0;
		for (Player player : server.players.values()) {
			if (player.hasPermission(permission)) {
				player.sendMessage(message);
				count++;
			}
		}
		return count;
	}
}
