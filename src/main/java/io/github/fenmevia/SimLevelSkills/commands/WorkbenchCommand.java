/*
 * Opens a portable crafting table for a player whose stored mining level reaches
 * Const.workbenchLvl. Players below that level are told the required level. Console senders and
 * any argument are refused.
 */
package io.github.fenmevia.SimLevelSkills.commands;

import io.github.fenmevia.SimLevelSkills.program.Const;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class WorkbenchCommand implements CommandExecutor {
  Plugin plugin;
  
  public WorkbenchCommand(Plugin p) {
    plugin = p;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (args.length != 0) {
      return false;
    }
    
    if (sender instanceof Player) {
      Player player = (Player) sender;
      int level = player.getPersistentDataContainer().get(new NamespacedKey(plugin, "miningLevel"), PersistentDataType.INTEGER);
      if (level >= Const.workbenchLvl) {
        // A null location uses the player's own position, and force set to true opens the view
        // even though no crafting table block is there.
        player.openWorkbench(null, true);
      }
      else {
        player.sendMessage(ChatColor.RED + "Unlocked at mining level " + Const.workbenchLvl + ".");
      }
    }
    else {
      sender.sendMessage(ChatColor.RED + "Only usable by players!");
    }
    return true;
  } 
}
