// Stand-in for the game server's API; see README.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
    /** Each task with its next tick and its period. */
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long tick;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period)
    {
        this.tasks.put(task, new long[]{this.tick + delay, period});
        return this.tasks.size();
    }

    /**
     * Moves on one tick and runs the tasks that are due.
     */
    public void tick()
    {
        this.tick++;
        for (Map.Entry<Runnable, long[]> task : this.tasks.entrySet())
        {
            if (task.getValue()[0] <= this.tick)
            {
                task.getValue()[0] += task.getValue()[1];
                task.getKey().run();
            }
        }
    }
}
