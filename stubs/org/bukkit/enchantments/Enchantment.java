// Stand-in for the game server's API; see README.
package org.bukkit.enchantments;

public enum Enchantment
{
    LOOT_BONUS_MOBS
}
