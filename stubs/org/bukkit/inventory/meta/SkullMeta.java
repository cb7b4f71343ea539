// Stand-in for the game server's API; see README.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public class SkullMeta extends ItemMeta
{
    private OfflinePlayer owningPlayer;

    public OfflinePlayer getOwningPlayer()
    {
        return this.owningPlayer;
    }

    public void setOwningPlayer(OfflinePlayer owningPlayer)
    {
        this.owningPlayer = owningPlayer;
    }
}
