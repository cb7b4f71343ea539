// Stand-in for the game server's API; see README.
package org.bukkit;

public interface OfflinePlayer
{
    String getName();
}
