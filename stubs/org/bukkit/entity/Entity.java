// Stand-in for the game server's API; see README.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * A concrete class here, unlike Bukkit, where Entity is an interface.
 */
public class Entity
{
    EntityType type;
    Location location;
    private String customName;

    public EntityType getType()
    {
        return this.type;
    }

    public Location getLocation()
    {
        return this.location;
    }

    public World getWorld()
    {
        return this.location.world();
    }

    public String getCustomName()
    {
        return this.customName;
    }

    public void setCustomName(String customName)
    {
        this.customName = customName;
    }
}
