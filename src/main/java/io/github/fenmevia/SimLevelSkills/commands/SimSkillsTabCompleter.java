package io.github.fenmevia.SimLevelSkills.commands;

import io.github.fenmevia.SimLevelSkills.program.Const;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Completes "set <key> <player> <value>" and "reset <skill> <player>": the subcommand, the skill
 * (for set also its xp key), then an online player's name.
 */
public class SimSkillsTabCompleter implements TabCompleter {
  
  public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
    List<String> options = new ArrayList<String>();
    if (args.length == 1) {
      options.add("set");
      options.add("reset");
    }
    else if (args.length == 2 && (args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("reset"))) {
      for (String skill : Const.skills) {
        options.add(skill);
        if (args[0].equalsIgnoreCase("set")) {
          options.add(skill + "xp");
        }
      }
    }
    else if (args.length == 3) {
      for (Player player : Bukkit.getOnlinePlayers()) {
        options.add(player.getName());
      }
    }
    // Only the options that start with what has been typed so far.
    options.removeIf(option -> !option.startsWith(args[args.length - 1]));
    return options;
  }
}
