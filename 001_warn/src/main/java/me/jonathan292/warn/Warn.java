/*
 * Handles the warn command for a Bukkit plugin. It checks the sender's permission, finds the
 * online target and refuses targets holding warn.immune. It then sends the reason to the target,
 * records a numbered warning under the target's UUID in the plugin config, saves the config, and
 * announces the warning.
 */
package me.jonathan292.warn;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Warn extends JavaPlugin{
	
	public void onEnable(){
		
	}
	
	public void onDisable(){
		
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		Player p = (Player)sender;
		
		if(cmd.getName().equalsIgnoreCase("warn")){
			if(!p.hasPermission("warn.warn")){
				p.sendMessage(ChatColor.RED + "You do not have permission to execute this command!");
				return true;
			}
			// Needs at least a player name plus one reason word.
			if(args.length > 1){
				Player target = Bukkit.getServer().getPlayer(args[0]);
				if(target == null){
					p.sendMessage(ChatColor.RED + args[0] + " is not online!");
					return true;
				}
				if(target.hasPermission("warn.immune")){
					p.sendMessage(ChatColor.RED + target.getName() + " cannot be warned!");
					return true;
				}
				String reason = "";
				// Joins the words after the name, each followed by a space; "spam chat" becomes
				// "spam chat ".
				for(int i = 1; i < args.length; i++){
					reason += args[i] + " ";
				}
				target.sendMessage(""+ ChatColor.RED+ ChatColor.BOLD + reason);
				SimpleDateFormat sdf = new SimpleDateFormat("kk:mm:ss MM/dd/yyyy");

				String timestamp = sdf.format(new Date());
				// getInt yields 0 when the path is absent, so a first warning is stored as number
				// 1.
				int timeswarned = getConfig().getInt("players." + target.getUniqueId() + ".timeswarned");
				getConfig().set("players." + target.getUniqueId() + ".timeswarned", (timeswarned + 1));
				getConfig().set("players." + target.getUniqueId() + ".lastname", target.getName());
				// The new count keys the entry, so a third warning lands under players.<uuid>.3.
				getConfig().set("players." + target.getUniqueId() + "." + (timeswarned + 1) + ".reason", reason);
				getConfig().set("players." + target.getUniqueId() + "." + (timeswarned + 1) + ".warnedby", p.getName());
				getConfig().set("players." + target.getUniqueId() + "." + (timeswarned + 1) + ".timestamp", timestamp);
				
				this.saveConfig();
				
				// Only holders of warn.broadcast receive this, and it shows the name as typed.
				Bukkit.broadcast(ChatColor.RED + "[Warn]" + ChatColor.GOLD + " " + p.getName()  + " warned " + args[0] + " for " + reason, "warn.broadcast");
			}else{
				p.sendMessage(ChatColor.RED + "Please specify a player and a reason" );
			}
		}
		
		return true;
	}
}
