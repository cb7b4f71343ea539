// Stand-in for the game server's API; see README.
package org.bukkit;

public enum Sound
{
    ENTITY_CHICKEN_EGG
}
