// Stand-in for the Paper API's plug-in manager: the enabled plug-ins and the event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(Listener listener, Method method, EventPriority priority, boolean ignoreCancelled) {
    }

    /**
     * Every public method marked @EventHandler with one event parameter becomes a handler.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are registered here; Paper also registers the class's own non-public
        // handlers.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(listener, method, annotation.priority(), annotation.ignoreCancelled()));
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    /**
     * Host: runs the handlers of the event by priority, skipping ignoreCancelled ones once it is
     * cancelled. A handler's exception goes to the caller.
     */
    public void callEvent(Event event) {
        for (Handler handler : List.copyOf(handlers)) {
            if (!handler.method().getParameterTypes()[0].isInstance(event) || handler.ignoreCancelled() && event.isCancelled()) {
                continue;
            }
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException exception) {
                // Paper logs a handler's exception and goes on with the next handler.
                throw exception.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(exception.getCause());
            } catch (IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }

    public boolean isPluginEnabled(String name) {
        return plugins.containsKey(name);
    }

    /**
     * Host: records an enabled plug-in.
     */
    public void add(String name, JavaPlugin plugin) {
        plugins.put(name, plugin);
    }

    /**
     * Host: the enabled plug-ins in the order they were enabled.
     */
    public Collection<JavaPlugin> plugins() {
        return plugins.values();
    }
}
