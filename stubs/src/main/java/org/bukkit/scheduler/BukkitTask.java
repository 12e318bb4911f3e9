// Stand-in for the Bukkit API (see README): a scheduled task, due on a tick and maybe repeating.
package org.bukkit.scheduler;

import java.util.function.Consumer;

public class BukkitTask {
    private final Consumer<BukkitTask> work;
    private final long period;
    private long due;
    private boolean cancelled;

    BukkitTask(Consumer<BukkitTask> work, long due, long period) {
        this.work = work;
        this.due = due;
        this.period = period;
    }

    /** Runs the task if it is due on this tick, then sets its next tick or ends it. */
    void runIfDue(long tick) {
        if (cancelled || due != tick) {
            return;
        }
        if (period > 0) {
            due += period;
        } else {
            cancelled = true;
        }
        work.accept(this);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
