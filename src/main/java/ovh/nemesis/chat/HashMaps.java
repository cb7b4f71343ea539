/*
 * Links mob types to the player name whose head each one drops, as ChatTest shows for zombies,
 * through the public static heads map. The map stays empty until set() runs. A type with no entry,
 * such as the witch, gives null from a lookup.
 */
package ovh.nemesis.chat;

import java.util.HashMap;

import org.bukkit.entity.EntityType;

public class HashMaps
{

    /**
     * The name of the player account whose head stands for each mob type that drops one.
     */
    public static HashMap<EntityType, String> heads = new HashMap<>();

    /**
     * A second call puts the same 20 keys again and overwrites each with an equal value, so the
     * map never grows past 20 entries.
     */
    public static void set()
    {
        heads.put(EntityType.ZOMBIE, "MHF_Zombie");
        heads.put(EntityType.SKELETON, "MHF_Skeleton");
        heads.put(EntityType.CREEPER, "MHF_Creeper");
        heads.put(EntityType.SPIDER, "MHF_Spider");
        heads.put(EntityType.CAVE_SPIDER, "MHF_CaveSpider");
        heads.put(EntityType.ENDERMAN, "MHF_Enderman");
        heads.put(EntityType.BLAZE, "MHF_Blaze");
        heads.put(EntityType.GHAST, "MHF_Ghast");
        heads.put(EntityType.SLIME, "MHF_Slime");
        heads.put(EntityType.MAGMA_CUBE, "MHF_LavaSlime");
        heads.put(EntityType.ZOMBIFIED_PIGLIN, "MHF_PigZombie");
        heads.put(EntityType.COW, "MHF_Cow");
        heads.put(EntityType.PIG, "MHF_Pig");
        heads.put(EntityType.SHEEP, "MHF_Sheep");
        heads.put(EntityType.CHICKEN, "MHF_Chicken");
        heads.put(EntityType.MUSHROOM_COW, "MHF_MushroomCow");
        heads.put(EntityType.OCELOT, "MHF_Ocelot");
        heads.put(EntityType.SQUID, "MHF_Squid");
        heads.put(EntityType.VILLAGER, "MHF_Villager");
        heads.put(EntityType.IRON_GOLEM, "MHF_Golem");
    }
}
