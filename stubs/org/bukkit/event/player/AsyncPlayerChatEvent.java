// Stand-in for the game server's API; see README.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent
{
    /**
     * Final and without Bukkit's setMessage, so handlers cannot change the message.
     */
    private final String message;
    private boolean cancelled;

    public AsyncPlayerChatEvent(Player player, String message)
    {
        super(player);
        this.message = message;
    }

    public String getMessage()
    {
        return this.message;
    }

    public boolean isCancelled()
    {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }
}
