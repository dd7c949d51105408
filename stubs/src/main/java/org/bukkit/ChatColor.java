// Stand-in for the Bukkit API: chat's colour and format codes.
package org.bukkit;

public enum ChatColor {
	RED('c'), GOLD('6'), BOLD('l'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
