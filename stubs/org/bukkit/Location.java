// Stand-in for the game server's API; see README.
package org.bukkit;

public record Location(World world, double x, double y, double z)
{
    public int getBlockX()
    {
        return (int) Math.floor(this.x);
    }

    public int getBlockY()
    {
        return (int) Math.floor(this.y);
    }

    public int getBlockZ()
    {
        return (int) Math.floor(this.z);
    }
}
