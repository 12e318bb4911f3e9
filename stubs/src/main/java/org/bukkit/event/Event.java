// Stand-in for the Bukkit API (see README): the base of every event; each here can be cancelled, and
// keeps its flag through all handlers.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
