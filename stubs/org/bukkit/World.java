// Stand-in for the game server's API; see README.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World
{
    private final String name;
    private final Environment environment;
    private final List<Entity> entities = new ArrayList<>();
    private final List<ItemStack> drops = new ArrayList<>();
    private long time;

    public World(String name, Environment environment)
    {
        this.name = name;
        this.environment = environment;
    }

    public String getName()
    {
        return this.name;
    }

    public Environment getEnvironment()
    {
        return this.environment;
    }

    public long getTime()
    {
        return this.time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    /**
     * The entities in this world, players included.
     */
    public List<Entity> getEntities()
    {
        // Returns the live list, which other entities here edit directly; Bukkit's World returns a
        // new list on each call.
        return this.entities;
    }

    public List<Player> getPlayers()
    {
        List<Player> players = new ArrayList<>();
        for (Entity e : this.entities)
        {
            if (e instanceof Player p)
                players.add(p);
        }
        return players;
    }

    public Entity spawnEntity(Location location, EntityType type)
    {
        Entity entity = type.create(location);
        this.entities.add(entity);
        return entity;
    }

    public List<Entity> getNearbyEntities(Location location, double x, double y, double z)
    {
        List<Entity> near = new ArrayList<>();
        for (Entity e : this.entities)
        {
            Location l = e.getLocation();
            // Compares entity positions only, where Bukkit tests entity bounding boxes against the
            // box.
            if (Math.abs(l.x() - location.x()) <= x && Math.abs(l.y() - location.y()) <= y && Math.abs(l.z() - location.z()) <= z)
                near.add(e);
        }
        return near;
    }

    /**
     * One chunk for each 16 by 16 column that holds an entity.
     */
    public Chunk[] getLoadedChunks()
    {
        Set<Chunk> chunks = new HashSet<>();
        for (Entity e : this.entities)
        {
            chunks.add(new Chunk(Math.floorDiv(e.getLocation().getBlockX(), 16), Math.floorDiv(e.getLocation().getBlockZ(), 16)));
        }
        return chunks.toArray(new Chunk[0]);
    }

    /**
     * Returns nothing and spawns no item entity, where Bukkit returns the dropped Item.
     */
    public void dropItemNaturally(Location location, ItemStack item)
    {
        this.drops.add(item);
        System.out.println(this.name + " drops " + item + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
    }

    public List<ItemStack> getDrops()
    {
        return this.drops;
    }

    public enum Environment
    {
        NORMAL, NETHER, THE_END
    }
}
