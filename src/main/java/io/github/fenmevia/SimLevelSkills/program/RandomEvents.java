package io.github.fenmevia.SimLevelSkills.program;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class RandomEvents {
	private Plugin plugin;
	private boolean eventRunning = false;
	private Random random;
	// Durations of event in minutes
	private final ArrayList<Integer> durations = new ArrayList<Integer>(Arrays.asList(10, 20, 30));
	// Multiplier of event
	private final ArrayList<Double> multipliers = new ArrayList<Double>(Arrays.asList(1.5, 1.8, 2.0, 2.2, 2.5));
	private BossBar bossBar;
	private BukkitTask eventTask, randomRollTask;
	public RandomEvents(Plugin plugin) {
		this.plugin = plugin;
		this.random = new Random();
		if (Const.randomEventsEnabled) { rollEvents(); }
	}
	// Event Rolls. 20% chance on each roll - This only starts if no event is currently running
	public void rollEvents() {
		// The first roll comes after 1 tick, then every 18000 ticks (15 minutes at 20 ticks per
		// second).
		randomRollTask = new BukkitRunnable() {
			public void run() {
				double rollRate = 20;
				// rollRate/100 gives a 0.2 chance per roll, and a roll never starts a second
				// event.
				if (Math.random() < rollRate/100 && !eventRunning) {
					String skillType = Const.skills.get(random.nextInt(Const.skills.size()));
					int duration = durations.get(random.nextInt(durations.size()));
					double multiplier = multipliers.get(random.nextInt(multipliers.size()));
					startEvent(skillType, duration, multiplier);
				}
			}
		}.runTaskTimer(plugin, 1L, 18000L); // Check for new roll every 15 minutes
	}
	// Toggle random events
	public void toggleRandomEvents(boolean randomEvents) {
		if (randomEvents) {
			// Already on: the running roll timer is kept, so rolls are not doubled.
			if (Const.randomEventsEnabled) return;
			Const.randomEventsEnabled = true;
			rollEvents();
		} else {
			if (randomRollTask != null) {
				randomRollTask.cancel();
			}
			Const.randomEventsEnabled = false;
		}
	}
	// startEvent(String skillType (from const.skills), Duration of Event (in minutes), multiplier of event (can be any value, 1.5 is +50% or .5 is -50% normal xp))
	public void startEvent(String skillType, int duration, double multiplier) {
		if (isEventRunning()) { cancelEvent(); }
		
		Bukkit.getServer().broadcastMessage(ChatColor.LIGHT_PURPLE + "A " + multiplier + "x " +skillType + " extra XP Event has started!");
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
        	player.playSound(player, Sound.BLOCK_BEACON_POWER_SELECT, SoundCategory.AMBIENT, 1.0f, 0.0f);
		}
        //register the event
        Const.eventXpMultiplier.replace(skillType, multiplier);
        //start the boss bar
        bossBar = Bukkit.createBossBar(ChatColor.DARK_PURPLE + Const.natStr(skillType) + " Event " + multiplier + "x (" + duration + " minutes left)", BarColor.GREEN, BarStyle.SEGMENTED_10);
        bossBar.setVisible(true);
        // Only players online right now are added to the bar.
        Bukkit.getOnlinePlayers().forEach(bossBar::addPlayer);
        //event runner
        eventTask = new BukkitRunnable() {
        	int time = duration; // minutes left

            @Override
            public void run() {
            	// This is set on the first run, one tick after scheduling, not in startEvent, so
            	// isEventRunning reads false until then.
            	eventRunning = true;
                // The progress goes from 1.0 down to 0.0 as time counts down from duration.
                bossBar.setProgress((double) time / duration);
                bossBar.setTitle(ChatColor.DARK_PURPLE + Const.natStr(skillType) + " Event " + multiplier + "x (" + time + " minutes left)");
                // The post-decrement checks the old value, so the bar shows "0 minutes left"
                // before the event ends. With duration 10 there are 11 runs and the event ends 10
                // minutes after starting.
                if(time-- == 0) {
                	cancelEvent();
                }
            }
        }.runTaskTimer(plugin, 0, 1200); //once every minute (1200 ticks)
	}
	public BossBar getBossBar() {
		return this.bossBar;
	}
	public boolean isEventRunning() {
		return this.eventRunning;
	}
	public void cancelEvent() {
		Bukkit.getServer().broadcastMessage(ChatColor.LIGHT_PURPLE + "The extra XP Event has ended!");
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
        	player.playSound(player, Sound.BLOCK_BEACON_POWER_SELECT, SoundCategory.AMBIENT, 1.0f, 0.0f);
		}
		if (bossBar != null) {
			bossBar.removeAll();
		}
		// Every skill goes back to 1.0, not just the one this event boosted.
		Const.eventXpMultiplier.replaceAll((skillName, value) -> 1.0);
		if (eventTask != null) {
			eventTask.cancel();
		}
        eventRunning = false;
	}
}
