// Stand-in for the game server's API; see README.
package org.bukkit.entity;

public class Animals extends LivingEntity
{
}
