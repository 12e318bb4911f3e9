// Stand-in for the Bukkit API (see README): registers listeners and calls their handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private record Handler(Listener listener, Method method, EventHandler annotation) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    /** Finds the listener's public methods marked @EventHandler that take one event. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(listener, method, annotation));
            }
        }
        // Kept in priority order (a stable sort), so each event only walks the list.
        handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
    }

    /**
     * Calls each handler whose parameter type accepts the event, from LOWEST to MONITOR priority.
     * A handler that throws is reported, and the others still run, as on a server.
     */
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    Bukkit.getServer().print("[Server] Could not pass " + event.getClass().getSimpleName() + " to " + handler.listener.getClass().getSimpleName() + ": " + cause);
                    cause.printStackTrace();
                }
            }
        }
    }
}
