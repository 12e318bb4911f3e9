package io.github.fenmevia.SimLevelSkills.commands;

import io.github.fenmevia.SimLevelSkills.program.Const;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes "trigger <skill> <duration> <multiplier>", "doRandomEvents [value]" and "cancel".
 */
public class EventTabCompleter implements TabCompleter {
  
  public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
    List<String> options = new ArrayList<String>();
    if (args.length == 1) {
      options.add("trigger");
      options.add("doRandomEvents");
      options.add("cancel");
    }
    else if (args.length == 2 && args[0].equals("trigger")) {
      options.addAll(Const.skills);
    }
    else if (args.length == 2 && args[0].equals("doRandomEvents")) {
      options.add("true");
      options.add("false");
    }
    // Only the options that start with what has been typed so far.
    options.removeIf(option -> !option.startsWith(args[args.length - 1]));
    return options;
  }
}
