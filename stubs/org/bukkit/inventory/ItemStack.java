// Stand-in for the game server's API; see README.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack
{
    private final Material type;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();
    private int amount = 1;
    private ItemMeta meta;

    public ItemStack(Material type)
    {
        this.type = type;
        this.meta = type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    public Material getType()
    {
        return this.type;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    public int getEnchantmentLevel(Enchantment enchantment)
    {
        return this.enchantments.getOrDefault(enchantment, 0);
    }

    public void addEnchantment(Enchantment enchantment, int level)
    {
        this.enchantments.put(enchantment, level);
    }

    public ItemMeta getItemMeta()
    {
        // Returns the stored meta itself, so edits apply at once; Bukkit returns a copy, and null
        // for air.
        return this.meta;
    }

    public void setItemMeta(ItemMeta meta)
    {
        this.meta = meta;
    }

    @Override
    public String toString()
    {
        String text = this.type + " x" + this.amount;
        if (this.meta instanceof SkullMeta skull && skull.getOwningPlayer() != null)
            text += " of " + skull.getOwningPlayer().getName();
        return text;
    }
}
