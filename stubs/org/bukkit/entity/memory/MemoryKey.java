// Stand-in for the game server's API; see README.
package org.bukkit.entity.memory;

import org.bukkit.Location;

public final class MemoryKey<T>
{
    public static final MemoryKey<Location> JOB_SITE = new MemoryKey<>();
}
