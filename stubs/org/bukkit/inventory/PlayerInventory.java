// Stand-in for the game server's API; see README.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory
{
    private ItemStack itemInMainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand()
    {
        return this.itemInMainHand;
    }

    public void setItemInMainHand(ItemStack item)
    {
        this.itemInMainHand = item;
    }
}
