/*
 * Lets an admin edit an online player's skill data, stored in their persistent data container
 * under keys in this plugin's namespace. set writes any double to the key named by the second
 * argument. reset zeroes both the xp key and the level key of one skill. Each subcommand replies
 * with a coloured confirmation or a player-not-found message.
 */
package io.github.fenmevia.SimLevelSkills.commands;

import io.github.fenmevia.SimLevelSkills.program.Const;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class SimSkillsCommand implements CommandExecutor {
  Plugin plugin;
  
  public SimSkillsCommand(Plugin p) {
    plugin = p;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (args.length == 0) {
      return false;
    }
    if (args[0].equalsIgnoreCase("set")) {
      if (args.length != 4) {
        return false;
      }
      String skillType = args[1];
      // The check runs on the name with every "xp" removed, so farmingxp passes when Const.skills
      // contains farming. A bare skill name passes too, since replace leaves it unchanged, and set
      // then writes to that name as the key.
      if (!Const.skills.contains(skillType.replace("xp", ""))) {
        return false;
      }
      // Bukkit.getPlayer matches only online players, so an offline name gets the not-found reply.
      Player player = Bukkit.getPlayer(args[2]);
      if (player != null) {
        double value;
        try {
          value = Double.parseDouble(args[3]);
        } catch (NumberFormatException ex) {
          return false;
        }
        player.getPersistentDataContainer().set(new NamespacedKey(plugin, skillType), PersistentDataType.DOUBLE, value);
        sender.sendMessage(ChatColor.AQUA + skillType + ChatColor.RED + " of " + ChatColor.AQUA + player.getName() + ChatColor.RED + " was set to " + ChatColor.AQUA + value + ChatColor.RED + ".");
      }
      else {
        sender.sendMessage(ChatColor.RED + "Player not found!");
      }
      return true;
    }
    else if (args[0].equalsIgnoreCase("reset")) {
      if (args.length != 3) {
        return false;
      }
      String skillType = args[1];
      if (!Const.skills.contains(skillType)) {
        return false;
      }
      Player player = Bukkit.getPlayer(args[2]);
      if (player != null) {
        // Xp is written as a double and level as an integer, under the skill name with an xp or
        // level suffix.
        player.getPersistentDataContainer().set(new NamespacedKey(plugin, skillType + "xp"), PersistentDataType.DOUBLE, 0.0);
        player.getPersistentDataContainer().set(new NamespacedKey(plugin, skillType + "level"), PersistentDataType.INTEGER, 0);
        sender.sendMessage(ChatColor.AQUA + skillType +  ChatColor.RED + " progress of " + ChatColor.AQUA + player.getName() +  ChatColor.RED + " was reset.");
      }
      else {
        sender.sendMessage(ChatColor.RED + "Player not found!");
      }
      return true;
    }
    return false;
  } 
}
