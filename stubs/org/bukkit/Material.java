// Stand-in for the game server's API; see README.
package org.bukkit;

public enum Material
{
    AIR, IRON_SWORD, DIAMOND_SWORD, DIAMOND_AXE, NETHERITE_SWORD, NETHERITE_AXE, PLAYER_HEAD
}
