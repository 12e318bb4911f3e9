/*
 * Handles the skills command for players. With no argument it opens a fresh skills menu, and with
 * the single argument "leaderboard" it opens the leaderboard. Any other arguments return false.
 * Non-player senders get a red message instead.
 */
package io.github.fenmevia.SimLevelSkills.commands;

import io.github.fenmevia.SimLevelSkills.gui.Leaderboard;
import io.github.fenmevia.SimLevelSkills.gui.SkillMenu;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Opens a new skills menu, or with "leaderboard" the leaderboard, for the sending player.
 */
public class SkillMenuCommand implements CommandExecutor {
  Plugin plugin;
  
  public SkillMenuCommand(Plugin p) {
    plugin = p;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    // Returning false lets the server print the command's usage, so "/skills top" and "/skills
    // leaderboard x" both end here.
    if (args.length > 1 || (args.length == 1 && !args[0].equals("leaderboard"))) {
      return false;
    }
    
    if (sender instanceof Player) {
      Player player = (Player) sender;
      if (args.length == 1) {
        new Leaderboard(plugin).openInventory(player);
      }
      else {
        new SkillMenu(plugin).openInventory(player);
      }
    }
    else {
      sender.sendMessage(ChatColor.RED + "Only usable by players!");
    }
    // True once the arguments were accepted, even when the sender was turned away as a non-player.
    return true;
  } 
}
