// Stand-in for the Bukkit API: the base of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	public File dataFolder; // set by the server
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}
}
