// Stand-in for the game server's API; see README.
package org.bukkit.entity;

import java.util.function.Supplier;

import org.bukkit.Location;

/**
 * Each type names the kind of entity that spawns: Monster for the hostile mobs, Animals for the
 * animals, Ambient for the bat, and a plain living entity for the rest.
 */
public enum EntityType
{
    PLAYER, SHEEP(Animals::new), BEE(Animals::new), WOLF(Wolf::new), COW(Animals::new), MUSHROOM_COW(Animals::new), PIG(Animals::new), PANDA(Animals::new), RABBIT(Animals::new), TURTLE(Animals::new), FOX(Animals::new), CAT(Cat::new), OCELOT(Animals::new), HORSE(Animals::new), DONKEY(Animals::new), MULE(Animals::new), LLAMA(Animals::new), PARROT(Animals::new), POLAR_BEAR(Animals::new), TRADER_LLAMA(Animals::new), CHICKEN(Animals::new), SKELETON_HORSE(Animals::new), ZOMBIE_HORSE(Animals::new), STRIDER(Animals::new),
    ZOMBIE(Monster::new), CAVE_SPIDER(Monster::new), WITCH(Monster::new), WITHER(Monster::new), ENDERMAN(Monster::new), GHAST(Monster::new), ZOMBIFIED_PIGLIN(Monster::new), SHULKER(Monster::new), SILVERFISH(Monster::new), SPIDER(Monster::new), SKELETON(Monster::new), SLIME(Monster::new), VEX(Monster::new), STRAY(Monster::new), ZOMBIE_VILLAGER(Monster::new), RAVAGER(Monster::new), VINDICATOR(Monster::new), EVOKER(Monster::new), ENDERMITE(Monster::new), PHANTOM(Monster::new), GUARDIAN(Monster::new), ELDER_GUARDIAN(Monster::new), ENDER_DRAGON(Monster::new), PILLAGER(Monster::new), HUSK(Monster::new), MAGMA_CUBE(Monster::new), DROWNED(Monster::new), CREEPER(Monster::new), BLAZE(Monster::new), PIGLIN_BRUTE(Monster::new), PIGLIN(Monster::new), HOGLIN(Monster::new), ZOGLIN(Monster::new),
    TROPICAL_FISH, COD, SALMON, DOLPHIN, SQUID, PUFFERFISH, BAT(Ambient::new), VILLAGER(Villager::new), WANDERING_TRADER, SNOWMAN, IRON_GOLEM;

    private final Supplier<? extends Entity> kind;

    EntityType()
    {
        this(LivingEntity::new);
    }

    EntityType(Supplier<? extends Entity> kind)
    {
        this.kind = kind;
    }

    /**
     * Bukkit's EntityType has no such factory; here World.spawnEntity builds every entity through
     * it.
     */
    public Entity create(Location location)
    {
        Entity entity = this.kind.get();
        entity.type = this;
        entity.location = location;
        return entity;
    }
}
