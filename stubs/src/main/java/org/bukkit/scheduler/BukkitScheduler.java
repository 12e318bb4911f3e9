// Stand-in for the Bukkit API (see README): runs tasks on the server ticks that the console or a
// test advances. A delay of 0 runs on the next tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long tick;

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(t -> task.run(), delay, 0);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Consumer<BukkitTask> task, long delay, long period) {
        return schedule(task, delay, period);
    }

    private BukkitTask schedule(Consumer<BukkitTask> work, long delay, long period) {
        BukkitTask task = new BukkitTask(work, tick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /** Runs the given number of ticks; a task that throws is reported, and the rest still run. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick++;
            for (BukkitTask task : new ArrayList<>(tasks)) {
                try {
                    task.runIfDue(tick);
                } catch (RuntimeException e) {
                    Bukkit.getServer().print("[Server] A task threw " + e);
                    e.printStackTrace();
                }
            }
            tasks.removeIf(BukkitTask::isCancelled);
        }
    }
}
