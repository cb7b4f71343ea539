// Stand-in for the game server's API; see README.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class EntityDamageEvent extends Event
{
    private final DamageCause cause;

    public EntityDamageEvent(DamageCause cause)
    {
        this.cause = cause;
    }

    public DamageCause getCause()
    {
        return this.cause;
    }

    public enum DamageCause
    {
        ENTITY_ATTACK
    }
}
