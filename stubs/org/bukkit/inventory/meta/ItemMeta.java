// Stand-in for the game server's API; see README.
package org.bukkit.inventory.meta;

public class ItemMeta
{
}
