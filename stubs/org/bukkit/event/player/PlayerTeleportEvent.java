// Stand-in for the game server's API; see README.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerEvent
{
    /**
     * Unlike Bukkit's event, this one has no destination or cancel flag.
     */
    private final Location from;
    private final TeleportCause cause;

    public PlayerTeleportEvent(Player player, Location from, TeleportCause cause)
    {
        super(player);
        this.from = from;
        this.cause = cause;
    }

    public Location getFrom()
    {
        return this.from;
    }

    public TeleportCause getCause()
    {
        return this.cause;
    }

    public enum TeleportCause
    {
        COMMAND, PLUGIN
    }
}
