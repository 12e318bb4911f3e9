/*
 * Routes a one-word admin command to the PlayerPlacedListener. analysis and clean run the
 * listener's analysis and cleanup, passing the sender as a Player, or null when it is not a
 * player. size reports how many player-placed blocks the listener holds.
 */
package io.github.fenmevia.SimLevelSkills.commands;

import io.github.fenmevia.SimLevelSkills.listeners.PlayerPlacedListener;
import io.github.fenmevia.SimLevelSkills.program.DataHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PPUtilCommand implements CommandExecutor {
  Plugin plugin;
  DataHandler dataHandler;
  PlayerPlacedListener ppl;
  
  public PPUtilCommand(Plugin p, DataHandler d, PlayerPlacedListener listener) {
    plugin = p;
    dataHandler = d;
    ppl = listener;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    // Zero or several arguments return false so Bukkit shows the usage; an unknown single word
    // returns true and does nothing.
    if (args.length != 1) {
      return false;
    }
    
    if (args[0].equals("analysis")) {
      if (sender instanceof Player) {
        Player player = (Player) sender;
        ppl.analyzePlayerPlacedBlocks(player);
      }
      else {
        ppl.analyzePlayerPlacedBlocks(null);
      }
    }
    else if (args[0].equals("clean")) {
      if (sender instanceof Player) {
        Player player = (Player) sender;
        ppl.removeStripped(player);
      }
      else {
        ppl.removeStripped(null);
      }
    }
    else if (args[0].equals("size")) {
      // The count is read from the listener's collection when the command runs.
      sender.sendMessage("Total PlayerPlaced Blocks: " + ppl.getPlayerPlacedBlocks().size());
    }
    return true;
  } 
}
