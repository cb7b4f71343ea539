// Stand-in for the game server's API; see README.
package org.bukkit;

public record Chunk(int x, int z)
{
}
