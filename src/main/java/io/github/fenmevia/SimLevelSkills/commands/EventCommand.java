/*
 * Routes an admin command to the shared RandomEvents. trigger starts an event for one skill with a
 * duration and a multiplier, doRandomEvents reads or sets whether random events run, and cancel
 * ends the current event. Any malformed input returns false, which makes Bukkit print the usage.
 */
package io.github.fenmevia.SimLevelSkills.commands;

import io.github.fenmevia.SimLevelSkills.program.Const;
import io.github.fenmevia.SimLevelSkills.program.RandomEvents;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class EventCommand implements CommandExecutor {
  Plugin plugin;
  RandomEvents events;
  
  public EventCommand(Plugin p, RandomEvents e) {
    plugin = p;
    events = e;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (args.length < 1) {
      return false;
    }
    if (args[0].equals("trigger")) {
      if (args.length != 4) {
        return false;
      }
      String skillType = args[1];
      // Only a skill in Const.skills has a multiplier to raise.
      if (!Const.skills.contains(skillType)) {
        return false;
      }
      int duration;
      double multiplier;
      try {
        // For example, trigger <skill> 600 1.5 gives a duration of 600 and a multiplier of 1.5; a
        // non-numeric value returns false.
        duration = Integer.parseInt(args[2]);
        multiplier = Double.parseDouble(args[3]);
      } catch (NumberFormatException ex) {
        return false;
      }
      events.startEvent(skillType, duration, multiplier);
      return true;
    }
    if (args[0].equals("doRandomEvents")) {
      if (args.length == 1)  {
        sender.sendMessage(String.valueOf(Const.randomEventsEnabled));
        return true;
      }
      // Anything but the exact word false, such as off or FALSE, turns random events on.
      events.toggleRandomEvents(!args[1].equals("false"));
      return true;
    }
    if (args[0].equals("cancel")) {
      events.cancelEvent();
      return true;
    }
    return false;
  } 
}
