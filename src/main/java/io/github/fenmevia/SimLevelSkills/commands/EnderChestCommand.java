/*
 * Gates the ender-chest command on the sender's mining level, read from their persistent data
 * container. A player at or above Const.enderchestLvl gets their own ender chest opened. Anyone
 * below it is told the unlock level in red.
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

public class EnderChestCommand implements CommandExecutor {
  Plugin plugin;
  
  public EnderChestCommand(Plugin p) {
    plugin = p;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    // Any argument makes the command return false, so Bukkit prints its usage text.
    if (args.length != 0) {
      return false;
    }
    
    if (sender instanceof Player) {
      Player player = (Player) sender;
      int level = player.getPersistentDataContainer().get(new NamespacedKey(plugin, "miningLevel"), PersistentDataType.INTEGER);
      if (level >= Const.enderchestLvl) {
        player.openInventory(player.getEnderChest());
      }
      else {
        player.sendMessage(ChatColor.RED + "Unlocked at mining level " + Const.enderchestLvl + ".");
      }
    }
    else {
      sender.sendMessage(ChatColor.RED + "Only usable by players!");
    }
    // Every handled case returns true, so no usage text appears even when access is refused.
    return true;
  } 
}
