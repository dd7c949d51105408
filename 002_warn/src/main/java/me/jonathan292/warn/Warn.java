/*
 * Handles two Bukkit commands. "warn" sends a reason to an online player and records the warning
 * in the plugin config under that player's UUID. "delwarn" removes one numbered warning from the
 * same place. Each warning is stored as players.<uuid>.<n> with reason, warnedby and timestamp,
 * next to a running timeswarned counter and the player's last name. Every change is written out
 * with saveConfig before the sender is told.
 */
package me.jonathan292.warn;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Warn extends JavaPlugin {

	@Override
	public void onEnable() {
		
	}
	/**
	 * Returns true only when Integer.parseInt accepts the whole string, so "3" passes while "3.5"
	 * or "99999999999" (overflow) fail; delwarn checks this first so its own parseInt cannot
	 * throw.
	 */
	public static boolean isInt(String str) {
	    try {
	        Integer.parseInt(str);
	        return true;
	    } catch (NumberFormatException nfe) {
	        return false;
	    }
	}
	
	@Override
	public void onDisable() {
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// The sender is treated as a Player for every message and permission check below.
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("warn")){
			if(p.hasPermission("warn.warn")){
				
				// Needs at least two arguments: the player name and one or more reason words.
				if (args.length <= 1){
					//not enough args
					p.sendMessage(ChatColor.RED+"Please specify a player and a reason");//inform the player
				}
				else{ //arguments for a warn command are good
					
					Player target = Bukkit.getServer().getPlayer(args[0]); // get the player
					if (target == null){
						p.sendMessage(ChatColor.RED + args[0] + " is not online!");
						return true;
					}
					if(target.hasPermission("warn.immune")){
						//immune players cannot be warned
						p.sendMessage(ChatColor.RED+target.getName() + " cannot be warned!");
					}
					else{
						//you can warn this player, they're not immune
						String reason = "";
						// Joins every word after the name, each with a trailing space, so
						// ["Bob","spam","chat"] gives "spam chat ".
						for (int i = 1; i < args.length; i++){ //set up the reason with ONLY warn reason
							reason = reason + args[i] + " ";
						}
						target.sendMessage(ChatColor.RED + "" + ChatColor.BOLD +"" + reason); //warn the player
						// The pattern "kk" writes hours as 1 to 24.
						SimpleDateFormat ft = new SimpleDateFormat ("kk:mm:ss MM/dd/yyyy");
				        String timestamp = ft.format(new Date());
				        // Bukkit's getInt returns 0 for a missing key, so a player's first warning
				        // is numbered 1.
				        int timeswarned = getConfig().getInt("players." + target.getUniqueId() + ".timeswarned");
						getConfig().set("players." + target.getUniqueId() + ".timeswarned", timeswarned + 1); //set the times warned to +1 of the original timeswarned
						getConfig().set("players." + target.getUniqueId() + ".lastname", target.getName()); //lastname of the warned player
						// With timeswarned at 2, this warning is stored under players.<uuid>.3.
						getConfig().set("players." + target.getUniqueId() + "." + (timeswarned+1) +".reason", reason); // set the reason of the warn
						getConfig().set("players." + target.getUniqueId() + "." + (timeswarned+1) +".warnedby", p.getName()); // warnedby
						getConfig().set("players." + target.getUniqueId() + "." + (timeswarned+1) +".timestamp", timestamp); // timestamp
						saveConfig(); // save the new config
						// Only players holding warn.broadcast receive this line.
						Bukkit.broadcast(ChatColor.RED+"[Warn]" + ChatColor.GOLD + " " + p.getName() + " warned " + args[0] + " for " + reason, "warn.broadcast");
					}
					
					
				}
			}
			else{
				p.sendMessage(ChatColor.RED + "You do not have permission to execute this command!");
			}
		}
		// This is checked on its own rather than as an else of the warn check.
		if (cmd.getName().equalsIgnoreCase("delwarn")){
			if (p.hasPermission("warn.delwarn")){
				//permission to delete a warn
				if (args.length < 2){
					p.sendMessage(ChatColor.RED + "You must specify a player and a warning to delete!");
				}
				else{
					if(! isInt(args[1])){
						p.sendMessage(ChatColor.RED + "The warn you are deleting must be an integer!");
					}
					else{
						Player target = Bukkit.getServer().getPlayer(args[0]);
						if (target == null){
							p.sendMessage(ChatColor.RED + "Currently, you can only delete warns of online players");
							return true;
						}
						UUID targetUUID = target.getUniqueId();
						int warnToDelete = Integer.parseInt(args[1]);
						if (!getConfig().isSet("players." + targetUUID + "." + warnToDelete)){
							p.sendMessage(ChatColor.RED + "The warning you are trying to delete does not exist!");
							return true;
						}
						// Setting null removes the whole numbered section, but timeswarned is left
						// unchanged, so later warnings keep counting upward and never reuse a
						// deleted number.
						getConfig().set("players." + targetUUID + "." + warnToDelete, null);
						saveConfig();
						p.sendMessage(ChatColor.GREEN + "The warning was sucessfully deleted!");
						return true;
					}
					
				}
			}
			else{
				p.sendMessage(ChatColor.RED + "You do not have permission to execute this command!");
			}
		}
		// Returning true stops Bukkit from printing the command's usage text.
		return true;
	}
}
