// Stand-in for the game server's API; see README.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.memory.MemoryKey;

/**
 * A class here, unlike Bukkit, where Villager is an interface.
 */
public class Villager extends LivingEntity
{
    private final Map<MemoryKey<?>, Object> memories = new HashMap<>();
    private Profession profession = Profession.NONE;

    public Profession getProfession()
    {
        return this.profession;
    }

    public void setProfession(Profession profession)
    {
        this.profession = profession;
    }

    @SuppressWarnings("unchecked")
    public <T> T getMemory(MemoryKey<T> key)
    {
        return (T) this.memories.get(key);
    }

    public <T> void setMemory(MemoryKey<T> key, T value)
    {
        this.memories.put(key, value);
    }

    public enum Profession
    {
        NONE, ARMORER, BUTCHER, CARTOGRAPHER, CLERIC, FARMER, FISHERMAN, FLETCHER, LEATHERWORKER, LIBRARIAN, MASON, NITWIT, SHEPHERD, TOOLSMITH, WEAPONSMITH
    }
}
