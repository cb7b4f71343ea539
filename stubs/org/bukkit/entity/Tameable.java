// Stand-in for the game server's API; see README.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;

public class Tameable extends Animals
{
    private OfflinePlayer owner;

    public OfflinePlayer getOwner()
    {
        return this.owner;
    }

    public void setOwner(OfflinePlayer owner)
    {
        this.owner = owner;
    }
}
