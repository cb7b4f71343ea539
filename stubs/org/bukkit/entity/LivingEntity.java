// Stand-in for the game server's API; see README.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class LivingEntity extends Entity
{
    private Player killer;
    private EntityDamageEvent lastDamageCause;

    public Player getKiller()
    {
        return this.killer;
    }

    public EntityDamageEvent getLastDamageCause()
    {
        return this.lastDamageCause;
    }

    /**
     * Dies of a melee hit, from killer or, when it is null, from no player.
     */
    public void die(Player killer)
    {
        this.killer = killer;
        this.lastDamageCause = new EntityDamageEvent(EntityDamageEvent.DamageCause.ENTITY_ATTACK);
        this.getWorld().getEntities().remove(this);
        Bukkit.getServer().getPluginManager().callEvent(new EntityDeathEvent(this));
    }
}
