// Stand-in for the game server's API; see README.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin)
    {
        this.listeners.add(listener);
    }

    /**
     * Hands the event to each @EventHandler method whose parameter type it matches.
     */
    public void callEvent(Event event)
    {
        for (Listener listener : this.listeners)
        {
            for (Method method : listener.getClass().getMethods())
            {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                {
                    try
                    {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e)
                    {
                        // A handler's exception is rethrown and stops the remaining handlers;
                        // Bukkit logs it, continues, and orders handlers by priority.
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e)
                    {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
