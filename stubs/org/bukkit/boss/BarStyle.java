// Stand-in for the game server's API; see README.
package org.bukkit.boss;

public enum BarStyle
{
    SOLID
}
