/*
 * Runs a server plugin that replaces public chat with per-player format strings kept in the
 * config. It also adds private messages with reply, a moderator channel, broadcasts, game mode and
 * flight toggles, a return point for the last command teleport, entity diagnostics and rare
 * mob-head drops. onEnable and onLogin seed the reply and back maps and each player's config
 * entry. onCommand and onTP then update those maps with replace, so only seeded players are
 * tracked. onChat reads the same config keys that /chat writes, and a repeating task keeps one
 * sleep-progress boss bar per NORMAL world in bars.
 */
package ovh.nemesis.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Ambient;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Cat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.memory.MemoryKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin's main class and its own event listener; onEnable registers it with
 * itself.
 */
public class Chat extends JavaPlugin implements Listener
{

    /**
     * Maps each seeded player to the last player they exchanged a /msg with; the value stays null
     * until the first /msg links them.
     */
    HashMap<Player, Player> reply;
    /**
     * Maps each seeded player to where they stood before their latest command-caused teleport,
     * which /back reads; null means there is no return point yet.
     */
    HashMap<Player, Location> back;
    /**
     * Holds one boss bar per NORMAL world. The repeating task creates each bar when first needed
     * and swaps in a fresh one whenever it sees the world outside the night window.
     */
    HashMap<World, BossBar> bars = new HashMap<>();

    /**
     * These four type arrays only pick the colour of each entry in /lag all: animals gold (6),
     * mobs dark green (2), water creatures blue (9) and others grey (7); a type in none of them
     * stays white (f).
     */
    EntityType[] animalstype = new EntityType[]{EntityType.SHEEP, EntityType.BEE, EntityType.WOLF, EntityType.COW, EntityType.MUSHROOM_COW, EntityType.PIG, EntityType.PANDA, EntityType.RABBIT, EntityType.TURTLE, EntityType.FOX, EntityType.CAT, EntityType.OCELOT, EntityType.HORSE, EntityType.DONKEY, EntityType.MULE, EntityType.LLAMA, EntityType.PARROT, EntityType.POLAR_BEAR, EntityType.TRADER_LLAMA, EntityType.CHICKEN};
    EntityType[] mobtype = new EntityType[]{EntityType.ZOMBIE, EntityType.CAVE_SPIDER, EntityType.WITCH, EntityType.WITHER, EntityType.ENDERMAN, EntityType.GHAST, EntityType.ZOMBIFIED_PIGLIN, EntityType.SHULKER, EntityType.SILVERFISH, EntityType.SPIDER, EntityType.SKELETON_HORSE, EntityType.ZOMBIE_HORSE, EntityType.SKELETON, EntityType.SLIME, EntityType.VEX, EntityType.STRAY, EntityType.ZOMBIE_VILLAGER, EntityType.RAVAGER, EntityType.VINDICATOR, EntityType.EVOKER, EntityType.ENDERMITE, EntityType.PHANTOM, EntityType.GUARDIAN, EntityType.ELDER_GUARDIAN, EntityType.ENDER_DRAGON, EntityType.PILLAGER, EntityType.HUSK, EntityType.MAGMA_CUBE, EntityType.DROWNED, EntityType.CREEPER, EntityType.BLAZE, EntityType.PIGLIN_BRUTE, EntityType.PIGLIN, EntityType.HOGLIN, EntityType.ZOGLIN, EntityType.STRIDER};
    EntityType[] watertype = new EntityType[]{EntityType.TROPICAL_FISH, EntityType.COD, EntityType.SALMON, EntityType.DOLPHIN, EntityType.SQUID, EntityType.PUFFERFISH};
    EntityType[] othertype = new EntityType[]{EntityType.BAT, EntityType.VILLAGER, EntityType.WANDERING_TRADER, EntityType.SNOWMAN, EntityType.IRON_GOLEM};


    /**
     * Creates the reply and back maps before onEnable fills them.
     */
    public Chat()
    {
        this.reply = new HashMap<>();
        this.back = new HashMap<>();
    }


    /**
     * Seeds state for players who are already online: each gets null reply and back entries, and a
     * player with no stored format gets the config's basic format flagged as default. The config
     * is saved once after the loop. Then events are registered, HashMaps.set() is called and the
     * boss bar task starts with no delay, repeating every 100 ticks.
     */
    @Override
    public void onEnable()
    {

        saveDefaultConfig();
        for (Player p : getServer().getOnlinePlayers())
        {
            this.reply.put(p, null);
            this.back.put(p, null);
            // A format is written only when missing, so formats chosen earlier with /chat survive
            // a restart.
            if (this.getConfig().getString("players." + p.getName() + ".chat") == null)
            {
                this.getConfig().set("players." + p.getName() + ".chat", this.getConfig().getString("basic"));
                this.getConfig().set("players." + p.getName() + ".default", true);
            }
        }
        saveConfig();
        getServer().getPluginManager().registerEvents(this, this);
        HashMaps.set();

        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
        {
            @SuppressWarnings("deprecation")
            @Override
            public void run()
            {
                for (World w : getServer().getWorlds())
                {
                    // Only worlds whose environment is NORMAL are handled; other worlds never get
                    // a bar.
                    if (w.getEnvironment() == World.Environment.NORMAL)
                    {
                        // The bar is rebuilt only while world time is strictly between 12541 and
                        // 23458. For example, time 13000 takes this branch, while 12541 or 23458
                        // takes the else branch, which hides the bar.
                        if (w.getTime() > 12541 && w.getTime() < 23458)
                        {
                            // After the first visit the else branch always leaves a bar in place,
                            // so a bar is created here only when a world is first seen during this
                            // window.
                            if (!bars.containsKey(w))
                            {
                                bars.put(w, Bukkit.getServer().createBossBar("Dodo !", BarColor.PURPLE, BarStyle.SOLID));
                            }
                            StringBuilder title = new StringBuilder("Dodo");
                            BossBar bossBar = bars.get(w);
                            int max = 0;
                            int sleepers = 0;
                            // Players who ignore sleeping are neither counted nor named. Every
                            // other player adds one to max and appears in green when sleeping or
                            // red when awake.
                            for (Player p : w.getPlayers())
                            {
                                if (!p.isSleepingIgnored())
                                {
                                    max++;
                                    if (p.isSleeping())
                                    {
                                        sleepers++;
                                        title.append(" §7- §a" + p.getName());
                                    } else
                                    {
                                        title.append(" §7- §c" + p.getName());
                                    }
                                }
                            }
                            bossBar.setTitle(title.toString());
                            // The bar shows only when at least one counted player sleeps; with max
                            // at 0 this branch also skips the division below.
                            if (max == 0 || sleepers == 0)
                            {
                                bossBar.setVisible(false);
                            } else
                            {
                                bossBar.setVisible(true);
                                // The cast makes this a float division: 2 sleepers out of 3 gives
                                // about 0.667, where integer division would give 0.
                                bossBar.setProgress((float) sleepers / max);
                            }

                            // Membership is rebuilt from scratch on each run. Players who left the
                            // world lose the bar, and everyone now in it gains it, including
                            // players who ignore sleeping.
                            for (Player p : bossBar.getPlayers())
                            {
                                bossBar.removePlayer(p);
                            }
                            for (Player p : w.getPlayers())
                            {
                                bossBar.addPlayer(p);
                            }

                            bars.replace(w, bossBar);
                        } else
                        {
                            if (!bars.containsKey(w))
                            {
                                bars.put(w, Bukkit.getServer().createBossBar("Dodo !", BarColor.PURPLE, BarStyle.SOLID));
                            }
                            BossBar bossBar = bars.get(w);

                            // Outside the window the current bar is hidden and a new, empty bar
                            // takes its place in bars. The hidden bar is no longer updated, and
                            // the next night starts with the fresh bar.
                            bossBar.setVisible(false);

                            bars.put(w, Bukkit.getServer().createBossBar("Dodo !", BarColor.PURPLE, BarStyle.SOLID));
                        }
                    }
                }
            }
        }, 0, 100);
    }

    @Override
    public void onDisable()
    {
    }

    /**
     * Dispatches on the registered command name, ignoring case. Every handled branch returns true,
     * even after a usage or permission error. An unmatched name returns false, so Bukkit prints
     * the command's usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        if (cmd.getName().equalsIgnoreCase("msg"))
        {
            // Needs a target and at least one word. Words from index 1 are joined with a space
            // after each, so /msg Alex see you gives "see you " with a trailing space.
            if (args.length < 2)
            {
                sender.sendMessage("§cUsage : /" + cmd.getName() + " <pseudo> <message>");
                return true;
            }
            if (getServer().getPlayer(args[0]) == null || !getServer().getPlayer(args[0]).isOnline())
            {
                sender.sendMessage("§cThis player is not online !");
                return true;
            }
            String message = "";
            for (int i = 1; i < args.length; i++)
            {
                message += args[i] + " ";
            }
            // & becomes § across the whole line, so the sender can colour the message text with &
            // codes; the target also hears a chicken egg sound at volume 5 and pitch 1.
            getServer().getPlayer(args[0]).sendMessage(("&8【&7Msg&8】&f" + ((Player) sender).getDisplayName() + " &7➤ &fMoi &8➯ &7" + message).replaceAll("&", "§"));
            sender.sendMessage(("&8【&7Msg&8】&fMoi &7➤ &f" + getServer().getPlayer(args[0]).getDisplayName() + " &8➯ &7" + message).replaceAll("&", "§"));
            getServer().getPlayer(args[0]).playSound(getServer().getPlayer(args[0]).getLocation(), Sound.ENTITY_CHICKEN_EGG, 5, 1);

            // Both sides are linked so that either can answer with /reply. replace only changes
            // keys that already exist, and onEnable and onLogin put them there.
            this.reply.replace((Player) sender, getServer().getPlayer(args[0]));
            this.reply.replace(getServer().getPlayer(args[0]), (Player) sender);
            return true;
        }

        if (cmd.getName().equalsIgnoreCase("reply"))
        {
            if (args.length < 1)
            {
                sender.sendMessage("§cUsage : /" + cmd.getName() + " <message>");
                return true;
            }
            // The sender's own entry names the partner; null means no /msg has linked them yet.
            if (this.reply.get(sender) == null)
            {
                sender.sendMessage("§cPersonne a qui répondre :(");
                return true;
            }
            if (!this.reply.get(sender).isOnline())
            {
                sender.sendMessage("§cLe joueur n'est pas en ligne !");
                return true;
            }
            // Unlike /msg, every argument forms the message, since /reply takes no target name.
            String message = "";
            for (int i = 0; i < args.length; i++)
            {
                message += args[i] + " ";
            }
            this.reply.get(sender).sendMessage(("&8【&7Msg&8】&f" + ((Player) sender).getDisplayName() + " &7➤ &fMoi &8➯ &7" + message).replaceAll("&", "§"));
            sender.sendMessage(("&8【&7Msg&8】&fMoi &7➤ &f" + this.reply.get(sender).getDisplayName() + " &8➯ &7" + message).replaceAll("&", "§"));
            this.reply.get(sender).playSound(this.reply.get(sender).getLocation(), Sound.ENTITY_CHICKEN_EGG, 5, 1);

            return true;
        }

        if (cmd.getName().equalsIgnoreCase("mc"))
        {
            // Only holders of the moderator permission can send to this channel, and only holders
            // receive it. & codes are converted in the message text but not in the sender's
            // display name.
            if (!sender.hasPermission("coreikuto.modo"))
            {
                sender.sendMessage("§cYou don't the permission §4coreikuto.modo §cto do that !");
                return true;
            }
            if (args.length < 1)
            {
                sender.sendMessage("§cUsage : /" + cmd.getName() + " <message>");
                return true;
            }
            String message = "";
            for (int i = 0; i < args.length; i++)
            {
                message += args[i] + " ";
            }
            for (Player p : getServer().getOnlinePlayers())
            {
                if (p.hasPermission("coreikuto.modo"))
                    p.sendMessage("§8【§9Modo Chat§8】§9" + ((Player) sender).getDisplayName() + " §7" + message.replaceAll("&", "§"));
            }

            return true;
        }
        if (cmd.getName().equalsIgnoreCase("lag"))
        {
            // Moderators and operators are both allowed.
            if (!sender.hasPermission("coreikuto.modo") && !sender.isOp())
            {
                sender.sendMessage("§cYou don't the permission §4coreikuto.gamemode.cmd §cto do that !");
                return true;
            }
            // Memory figures are byte counts divided by 1024 twice with integer truncation, so
            // 1610612736 bytes prints as 1536 MiB.
            sender.sendMessage("§bTotal Memory : §3" + Runtime.getRuntime().totalMemory() / 1024L / 1024L + " MiB");
            sender.sendMessage("§bMax Memory : §3" + Runtime.getRuntime().maxMemory() / 1024L / 1024L + " MiB");
            sender.sendMessage("§bFree Memory : §3" + Runtime.getRuntime().freeMemory() / 1024L / 1024L + " MiB");
            for (World w : getServer().getWorlds())
            {
                StringBuilder sb = new StringBuilder("§3" + w.getName() + " §9- ");
                int ambient = 0, mob = 0, animal = 0;
                HashMap<EntityType, Integer> count = new HashMap<>();
                // The three category counters are separate instanceof checks, so an entity such as
                // a player or a dropped item counts in none of them. count, by contrast, tallies
                // every entity by its exact type.
                for (Entity e : w.getEntities())
                {
                    if (e instanceof Ambient)
                        ambient++;
                    if (e instanceof Monster)
                        mob++;
                    if (e instanceof Animals)
                        animal++;
                    if (count.containsKey(e.getType()))
                        count.replace(e.getType(), count.get(e.getType()) + 1);
                    else
                        count.put(e.getType(), 1);
                }
                sb.append("§bambient : §3").append(ambient).append("§b, monsters : §3").append(mob).append("§b, animals : §3").append(animal).append(" §9- §bLoaded Chunks : §3").append(w.getLoadedChunks().length);
                sender.sendMessage(sb.toString());
                // With all as the first argument, each world gets an extra line listing every type
                // with its tally, in HashMap key order, which is unspecified.
                if (args.length >= 1 && args[0].equalsIgnoreCase("all"))
                {
                    StringBuilder entities = new StringBuilder();
                    for (EntityType et : count.keySet())
                    {
                        String code = "f";
                        if (Arrays.asList(animalstype).contains(et))
                            code = "6";
                        else if (Arrays.asList(mobtype).contains(et))
                            code = "2";
                        else if (Arrays.asList(watertype).contains(et))
                            code = "9";
                        else if (Arrays.asList(othertype).contains(et))
                            code = "7";
                        entities.append("§").append(code).append(et.name().toLowerCase()).append(" §b: §3").append(count.get(et)).append("§8 - ");
                    }
                    sender.sendMessage(entities.toString());
                }
            }
            return true;
        }
        if (cmd.getName().equalsIgnoreCase("gamemode"))
        {
            // Permission checks run in order: the base node first, then the other-player node when
            // a target name is given, then the node for the parsed mode, which operators skip.
            if (!sender.hasPermission("coreikuto.gamemode.cmd"))
            {
                sender.sendMessage("§cYou don't the permission §4coreikuto.gamemode.cmd §cto do that !");
                return true;
            }
            if (args.length < 1)
            {
                sender.sendMessage("§cUsage : /" + cmd.getName() + " <mode (0,1,2,3,survival,creative,adventure,spectator)> [Player]");
                return true;
            }
            if (args.length > 1)
            {
                if (!sender.hasPermission("coreikuto.gamemode.other"))
                {
                    sender.sendMessage("§cYou don't the permission §4coreikuto.gamemode.other §cto do that !");
                    return true;
                }
            }
            GameMode gm = null;
            // The switch is case-sensitive: "0" and "survival" both give SURVIVAL, but "Survival"
            // falls to default and prints usage. That return is why gm is never null after the
            // switch.
            switch (args[0])
            {
                case "0":
                case "survival":
                {
                    gm = GameMode.SURVIVAL;
                    break;
                }
                case "1":
                case "creative":
                {
                    gm = GameMode.CREATIVE;
                    break;
                }
                case "2":
                case "adventure":
                {
                    gm = GameMode.ADVENTURE;
                    break;
                }
                case "3":
                case "spectator":
                {
                    gm = GameMode.SPECTATOR;
                    break;
                }
                default:
                {
                    sender.sendMessage("§cUsage : /" + cmd.getName() + " <mode (0,1,2,3,survival,creative,adventure,spectator)> [Player]");
                    return true;
                }
            }
            if (!sender.hasPermission("coreikuto.gamemode." + gm.name().toLowerCase()) && !sender.isOp())
            {
                sender.sendMessage("§cYou don't the permission §4coreikuto.gamemode." + gm.name().toLowerCase() + " §cto do that !");
                return true;
            }
            if (args.length > 1)
            {
                // The target and the sender get the same confirmation, which names the target.
                if (getServer().getPlayer(args[1]) == null || !getServer().getPlayer(args[1]).isOnline())
                {
                    sender.sendMessage("§cThis player is not online !");
                    return true;
                }
                getServer().getPlayer(args[1]).setGameMode(gm);
                sender.sendMessage("§bSet game mode §3" + gm.name().toLowerCase() + " §bfor §3" + getServer().getPlayer(args[1]).getDisplayName());
                getServer().getPlayer(args[1]).sendMessage("§bSet game mode §3" + gm.name().toLowerCase() + " §bfor §3" + getServer().getPlayer(args[1]).getDisplayName());
            } else
            {
                ((Player) sender).setGameMode(gm);
                sender.sendMessage("§bSet game mode §3" + gm.name().toLowerCase() + " §bfor §3" + ((Player) sender).getDisplayName());
            }
            return true;
        }
        if (cmd.getName().equalsIgnoreCase("back"))
        {
            if (!sender.hasPermission("coreikuto.back"))
            {
                sender.sendMessage("§cYou don't the permission §4coreikuto.back §cto do that !");
                return true;
            }
            // The return point comes from onTP. teleport(Location) uses the PLUGIN cause, so onTP
            // does not record this jump, and repeating /back returns to the same spot.
            if (back.get(sender) == null)
            {
                sender.sendMessage("§cError : no return point");
                return true;
            }
            ((Player) sender).teleport(back.get(sender));
            sender.sendMessage("§3Teleporting...");

            return true;
        }
        if (cmd.getName().equalsIgnoreCase("nearentity"))
        {
            if (!sender.hasPermission("coreikuto.modo"))
            {
                sender.sendMessage("§cYou don't the permission §4coreikuto.modo §cto do that !");
                return true;
            }
            if (args.length <= 0)
            {
                sender.sendMessage("§cUsage : <range> [options]");
                return true;
            }
            int range;
            try
            {
                // A range that is not an integer, such as 10.5 or ten, prints usage.
                range = Integer.parseInt(args[0]);
            } catch (Exception ignored)
            {
                sender.sendMessage("§cUsage : <range> [options]");
                return true;
            }
            EntityType entityType = null;
            Villager.Profession profession = null;
            StringBuilder name = null;
            boolean in_name = false;
            boolean all = false;
            boolean bypass = false;
            // Options after the range are read in one pass. t:/type: and p:/profession: take an
            // enum name in any case, and an unknown name is ignored, which leaves that filter off.
            // all and bypass are bare words matched ignoring case.
            for (int i = 1; i < args.length; i++)
            {
                // A quoted name may span several arguments. n:"Iron Bob" arrives as n:"Iron and
                // Bob". The first sets name to Iron and in_name to true; the second ends with a
                // quote, so it appends " Bob" and closes the name.
                if (in_name)
                {
                    if (args[i].endsWith("\""))
                        in_name = false;
                    name.append(" ").append(args[i].replaceAll("\"", ""));
                } else
                {
                    if (args[i].startsWith("t:") || args[i].startsWith("type:"))
                    {
                        try
                        {
                            entityType = EntityType.valueOf(args[i].split(":")[1].toUpperCase());
                        } catch (Exception ignored)
                        {
                        }
                    } else if (args[i].startsWith("p:") || args[i].startsWith("profession:"))
                    {
                        try
                        {
                            profession = Villager.Profession.valueOf(args[i].split(":")[1].toUpperCase());
                        } catch (Exception ignored)
                        {
                        }
                    } else if (args[i].startsWith("n:\"") || args[i].startsWith("name:\""))
                    {
                        try
                        {
                            // Splitting on colon-quote keeps the text after the prefix and strips
                            // any further quotes; a one-word n:"Bob" sets name to Bob with in_name
                            // false.
                            name = new StringBuilder(args[i].split(":\"")[1].replaceAll("\"", ""));
                            in_name = !args[i].endsWith("\"");
                        } catch (Exception ignored)
                        {
                        }
                    } else if (args[i].equalsIgnoreCase("all"))
                    {
                        all = true;
                    } else if (args[i].equalsIgnoreCase("bypass"))
                    {
                        bypass = true;
                    }
                }
            }
            // The range is capped at 100 unless bypass was given.
            if (!bypass)
            {
                if (range > 100)
                {
                    sender.sendMessage("§cThe max range is 100 blocks.");
                    return true;
                }
            }

            StringBuilder message = new StringBuilder("§7----- §bNearEntity Range:").append(range).append(" §7-----");
            int found = 0;
            // getNearbyEntities takes half-sizes, so range 10 searches a box 20 blocks wide on
            // each axis, centred on the sender.
            for (Entity e : ((Player) sender).getWorld().getNearbyEntities(((Player) sender).getLocation(), range, range, range))
            {
                // The filters stack. By default only animals, monsters and villagers pass, and all
                // removes that limit. A type filter must match exactly. A profession filter
                // restricts only villagers, so other entities still pass. A name filter needs a
                // custom name that is equal ignoring case.
                if (all || e instanceof Animals || e instanceof Monster || e.getType() == EntityType.VILLAGER)
                {
                    if (entityType == null || e.getType() == entityType)
                    {
                        if (e.getType() != EntityType.VILLAGER || profession == null || ((Villager) e).getProfession() == profession)
                        {
                            if (name == null || (e.getCustomName() != null && e.getCustomName().equalsIgnoreCase(name.toString())))
                            {
                                // Each match becomes one line: the lower-case type, the custom
                                // name in quotes if set, and block coordinates, then profession
                                // and job site for villagers. The newline lets the result be split
                                // into separate messages below.
                                message.append("\n");
                                message.append("§b" + e.getType().toString().toLowerCase());
                                if (e.getCustomName() != null)
                                {
                                    message.append(" §7- ");
                                    message.append("§3\"" + e.getCustomName() + "\"");
                                }
                                message.append(" §7- ");
                                message.append("§b" + e.getLocation().getBlockX() + " " + e.getLocation().getBlockY() + " " + e.getLocation().getBlockZ());

                                if (e.getType() == EntityType.VILLAGER)
                                {
                                    message.append(" §7- ");
                                    message.append("§3" + ((Villager) e).getProfession().name().toLowerCase());
                                    if (((Villager) e).getProfession() != Villager.Profession.NONE)
                                    {
                                        Location location = ((Villager) e).getMemory(MemoryKey.JOB_SITE);
                                        // a villager can keep its profession after losing its workstation
                                        if (location != null)
                                        {
                                            message.append(" §7- ");
                                            message.append("§3" + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
                                        }
                                    }
                                }
                                // Tamed wolves and cats also show their owner's name; untamed ones
                                // have a null owner and add nothing.
                                if (e.getType() == EntityType.WOLF)
                                {
                                    if (((Wolf) e).getOwner() != null)
                                    {
                                        message.append(" §7- ");
                                        message.append("§3" + ((Wolf) e).getOwner().getName());
                                    }
                                }
                                if (e.getType() == EntityType.CAT)
                                {
                                    if (((Cat) e).getOwner() != null)
                                    {
                                        message.append(" §7- ");
                                        message.append("§3" + ((Cat) e).getOwner().getName());
                                    }
                                }
                                found++;
                            }
                        }
                    }
                }
            }
            // Lines are sent one at a time. found counts matches, so when nothing matched the header
            // is replaced by "No entity found".
            if (found > 0)
                for (String s : message.toString().split("\n"))
                    sender.sendMessage(s);
            else
                sender.sendMessage("§cNo entity found");
            return true;
        }
        if (cmd.getName().equalsIgnoreCase("fly"))
        {
            if (!sender.hasPermission("coreikuto.fly"))
            {
                sender.sendMessage("§cYou don't the permission §4coreikuto.fly §cto do that !");
                return true;
            }

            // Targeting another player needs exactly one argument and the other-player node.
            // Without that node, or with any other number of arguments, the sender's own flight is
            // toggled instead.
            if (args.length == 1 && sender.hasPermission("coreikuto.fly.other"))
            {
                if (getServer().getPlayer(args[0]) == null || !getServer().getPlayer(args[0]).isOnline())
                {
                    sender.sendMessage("§cLe joueur n'est pas en ligne !");
                    return true;
                }
                if (getServer().getPlayer(args[0]).getAllowFlight())
                {
                    getServer().getPlayer(args[0]).setAllowFlight(false);
                    getServer().getPlayer(args[0]).sendMessage("§bSet fly mode §3disabled §bfor §3" + getServer().getPlayer(args[0]).getDisplayName());
                    sender.sendMessage("§bSet fly mode §3disabled §bfor §3" + getServer().getPlayer(args[0]).getDisplayName());
                } else
                {
                    getServer().getPlayer(args[0]).setAllowFlight(true);
                    getServer().getPlayer(args[0]).sendMessage("§bSet fly mode §3enabled §bfor §3" + getServer().getPlayer(args[0]).getDisplayName());
                    sender.sendMessage("§bSet fly mode §3enabled §bfor §3" + getServer().getPlayer(args[0]).getDisplayName());
                }
            } else
            {
                if (((Player) sender).getAllowFlight())
                {
                    ((Player) sender).setAllowFlight(false);
                    sender.sendMessage("§bSet fly mode §3disabled §bfor §3" + ((Player) sender).getDisplayName());
                } else
                {
                    ((Player) sender).setAllowFlight(true);
                    sender.sendMessage("§bSet fly mode §3enabled §bfor §3" + ((Player) sender).getDisplayName());
                }
            }

            return true;
        }
        if (cmd.getName().equalsIgnoreCase("broadcast"))
        {
            if (!sender.hasPermission("coreikuto.modo"))
            {
                sender.sendMessage("§cYou don't the permission §4coreikuto.modo §cto do that !");
                return true;
            }
            if (args.length < 1)
            {
                sender.sendMessage("§cUsage : /broadcast <message>");
                return true;
            }
            // The prefix is written first and each argument is appended with a trailing space; &
            // conversion then runs over the whole text.
            String message = "§f[§cAnnonce§f] §a";
            for (String s : args)
            {
                message += s + " ";
            }

            getServer().broadcastMessage(message.replaceAll("&", "§"));

            return true;
        }
        if (cmd.getName().equalsIgnoreCase("chatreload"))
        {
            // Returning false here makes Bukkit print the command's usage instead of a denial
            // message.
            if (!sender.hasPermission("coreikuto.reload"))
                return false;
            // reloadConfig rereads the file. /chat, onLogin and onEnable save after their changes,
            // so the entries they wrote survive a reload.
            this.reloadConfig();
            sender.sendMessage("§aConfig reloaded !");
            return true;
        }
        if (cmd.getName().equalsIgnoreCase("chat"))
        {
            // The current format is shown with $p replaced by the word pseudo. The pattern escapes
            // $ because replaceAll reads its first argument as a regular expression, where a bare
            // $ means end of input.
            sender.sendMessage("§7Votre chat actuel :§f " + this.getConfig().getString("players." + sender.getName() + ".chat").replaceAll("\\$p", "pseudo").replaceAll("&", "§"));
            if (args.length < 1)
            {
                sender.sendMessage("§aPour changer le chat : /chat <message>");
                sender.sendMessage("§aPour faire apparaitre le pseudo de l'envoyeur mettez $p dans la commande ou vous voulez voir le pseudo apparaitre.");
                sender.sendMessage("§aVous pouvez mettre de la §cc§6o§eu§al§be§3u§5r §aavec les codes couleurs minecraft :§f§n https://imgur.com/a/dIv2NfF §f!");
                sender.sendMessage("§aExemple : §f/chat <$p>");
                sender.sendMessage("§a  Donnera un chat comme cela : §f<JoueurExemple> Hey Salut !");
                sender.sendMessage("§aFaite §F/chat default§a pour avoir le chat de base du serveur");
                return true;
            } else if (args[0].equalsIgnoreCase("default"))
            {
                // default copies the current basic value and sets the flag. onChat reads basic
                // afresh for flagged players, so later edits to basic reach them, while the stored
                // copy goes unused.
                this.getConfig().set("players." + sender.getName() + ".chat", this.getConfig().getString("basic"));
                this.getConfig().set("players." + sender.getName() + ".default", true);
                saveConfig();
                sender.sendMessage("§7Nouveau chat :§f " + this.getConfig().getString("players." + sender.getName() + ".chat").replaceAll("\\$p", "pseudo").replaceAll("&", "§"));
                return true;
            } else
            {
                // Every argument forms the new format, with a trailing space. /chat <$p> stores
                // "<$p> ", which onChat turns into <§fAlex> followed by the message text.
                String message = "";
                for (String s : args)
                {
                    message += s + " ";
                }
                this.getConfig().set("players." + sender.getName() + ".chat", message);
                this.getConfig().set("players." + sender.getName() + ".default", false);
                saveConfig();
                sender.sendMessage("§7Nouveau chat :§f " + this.getConfig().getString("players." + sender.getName() + ".chat").replaceAll("\\$p", "pseudo").replaceAll("&", "§"));
                return true;
            }
        }
        return false;

    }

    /**
     * A player already present in reply keeps their reply target and return point. A new player
     * gets the same entry as one seeded in onEnable, saved at once so that a reload keeps it.
     */
    @EventHandler
    public void onLogin(PlayerLoginEvent e)
    {
        if (!this.reply.containsKey(e.getPlayer()))
        {
            this.reply.put(e.getPlayer(), null);
            this.back.put(e.getPlayer(), null);
            if (this.getConfig().getString("players." + e.getPlayer().getName() + ".chat") == null)
            {
                this.getConfig().set("players." + e.getPlayer().getName() + ".chat", this.getConfig().getString("basic"));
                this.getConfig().set("players." + e.getPlayer().getName() + ".default", true);
                saveConfig();
            }
        }
    }

    /**
     * Cancels the normal broadcast and sends every online player a line built from that reader's
     * own format, so the same message looks different to readers with different formats. A
     * moderator's name gets the config's modo string before it and a §f reset after it, and & in a
     * moderator's message becomes a colour code; other players' text is sent unchanged. Each
     * message is also written to standard output.
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e)
    {
        e.setCancelled(true);
        if (e.getPlayer().hasPermission("coreikuto.modo"))
        {
            for (Player p : getServer().getOnlinePlayers())
            {
                // Players flagged as default get the live basic format rather than their stored
                // copy.
                if (this.getConfig().getBoolean("players." + p.getName() + ".default"))
                    p.sendMessage(this.getConfig().getString("basic").replaceAll("\\$p", this.getConfig().getString("modo") + e.getPlayer().getDisplayName() + "§f").replaceAll("&", "§") + e.getMessage().replaceAll("&", "§"));
                else
                    p.sendMessage(this.getConfig().getString("players." + p.getName() + ".chat").replaceAll("\\$p", this.getConfig().getString("modo") + e.getPlayer().getDisplayName() + "§f").replaceAll("&", "§") + e.getMessage().replaceAll("&", "§"));
            }
        } else
        {
            for (Player p : getServer().getOnlinePlayers())
            {
                if (this.getConfig().getBoolean("players." + p.getName() + ".default"))
                    p.sendMessage(this.getConfig().getString("basic").replaceAll("\\$p", "§f" + e.getPlayer().getDisplayName()).replaceAll("&", "§") + e.getMessage());
                else
                    p.sendMessage(this.getConfig().getString("players." + p.getName() + ".chat").replaceAll("\\$p", "§f" + e.getPlayer().getDisplayName()).replaceAll("&", "§") + e.getMessage());
            }
        }
        System.out.println(e.getPlayer() + " : " + e.getMessage());

    }

    /**
     * Only teleports caused by a command record their origin, and replace leaves unseeded players
     * untracked.
     */
    @EventHandler
    public void onTP(PlayerTeleportEvent e)
    {
        if (e.getCause() == PlayerTeleportEvent.TeleportCause.COMMAND)
            this.back.replace(e.getPlayer(), e.getFrom());
    }

    /**
     * Returns suggestions only to senders who pass the permission checks; an empty list offers
     * nothing. Game mode names are filtered per mode permission, with operators seeing all four.
     * Player names are offered for the second gamemode argument, for /fly to holders of the
     * other-player node, and for /msg.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args)
    {
        List<String> list = new ArrayList<>();
        if (cmd.getName().equalsIgnoreCase("gamemode") && sender.hasPermission("coreikuto.gamemode.cmd"))
        {
            if (args.length == 1)
            {
                if (sender.hasPermission("coreikuto.gamemode.survival") || sender.isOp())
                    list.add("survival");
                if (sender.hasPermission("coreikuto.gamemode.creative") || sender.isOp())
                    list.add("creative");
                if (sender.hasPermission("coreikuto.gamemode.adventure") || sender.isOp())
                    list.add("adventure");
                if (sender.hasPermission("coreikuto.gamemode.spectator") || sender.isOp())
                    list.add("spectator");
            } else if (args.length == 2)
            {
                if (sender.hasPermission("coreikuto.gamemode.other") || sender.isOp())
                {
                    for (Player p : getServer().getOnlinePlayers())
                    {
                        list.add(p.getName());
                    }
                }
            }
        } else if (cmd.getName().equalsIgnoreCase("fly") && args.length == 1 && sender.hasPermission("coreikuto.fly.other"))
        {
            for (Player p : getServer().getOnlinePlayers())
            {
                list.add(p.getName());
            }
        } else if (cmd.getName().equalsIgnoreCase("msg") && args.length == 1)
        {
            for (Player p : getServer().getOnlinePlayers())
            {
                list.add(p.getName());
            }
        } else if (cmd.getName().equalsIgnoreCase("nearentity") && sender.hasPermission("coreikuto.modo"))
        {
            // The first nearentity argument gets only the placeholder <range>.
            if (args.length == 1)
                list.add("<range>");
            else if (args.length > 1)
            {
                // Every argument is joined with a trailing space so the checks below can search
                // what has been typed so far. A closed name such as n:"Bob" leaves a quote
                // followed by a space in the text.
                StringBuilder stringBuilder = new StringBuilder();
                for (String s : args)
                {
                    stringBuilder.append(s).append(" ");
                }
                // Type and profession suggestions keep both the long and the short prefixed form
                // when it starts with the typed text in lower case. For example, t:zo offers
                // t:zombie, t:zoglin, t:zombie_horse and the other types starting that way.
                if (args[args.length - 1].startsWith("t:") || args[args.length - 1].startsWith("type:"))
                {
                    for (EntityType e : EntityType.values())
                    {
                        String s = "type:" + e.toString().toLowerCase();
                        if (s.startsWith(args[args.length - 1].toLowerCase()))
                            list.add(s);
                        s = "t:" + e.toString().toLowerCase();
                        if (s.startsWith(args[args.length - 1].toLowerCase()))
                            list.add(s);
                    }
                } else if ((args[args.length - 1].startsWith("n:\"") || args[args.length - 1].startsWith("name:\"")) || ((stringBuilder.toString().contains("n:\"") || stringBuilder.toString().contains("name:\"")) && !stringBuilder.toString().contains("\" "))
                )
                {
                    // no suggestions while a name is being typed
                } else if ((args[args.length - 1].startsWith("p:") || args[args.length - 1].startsWith("profession:")))
                {
                    for (Villager.Profession e : Villager.Profession.values())
                    {
                        String s = "profession:" + e.name().toLowerCase();
                        if (s.startsWith(args[args.length - 1].toLowerCase()))
                            list.add(s);
                        s = "p:" + e.name().toLowerCase();
                        if (s.startsWith(args[args.length - 1].toLowerCase()))
                            list.add(s);
                    }
                } else
                {
                    // Otherwise an option is offered only if no typed argument contains its text
                    // as a substring, so options already used are not offered again.
                    if (!stringBuilder.toString().contains("all"))
                        list.add("all");
                    if (!stringBuilder.toString().contains("p:") && !stringBuilder.toString().contains("profession:"))
                        list.add("profession:");
                    if (!stringBuilder.toString().contains("n:\"") && !stringBuilder.toString().contains("name:\""))
                        list.add("name:\"");
                    if (!stringBuilder.toString().contains("t:") && !stringBuilder.toString().contains("type:"))
                        list.add("type:");
                }
            }
        }
        return list;
    }

    /**
     * Drops a player head, by chance, when a player kills a mob with a melee attack while holding
     * a diamond or netherite sword or axe, and the mob's type is a key of HashMaps.heads.
     */
    @EventHandler
    public void onKill(EntityDeathEvent e)
    {
        if (e.getEntity().getKiller() == null)
            return;
        if (e.getEntity().getLastDamageCause().getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK)
        {
            ItemStack hand = e.getEntity().getKiller().getInventory().getItemInMainHand();
            Material mhand = hand.getType();
            if (mhand == Material.DIAMOND_AXE || mhand == Material.DIAMOND_SWORD || mhand == Material.NETHERITE_AXE || mhand == Material.NETHERITE_SWORD)
                if (HashMaps.heads.containsKey(e.getEntity().getType()))
                {
                    if (e.getEntity().getCustomName() == null)
                    {
                        // Unnamed mobs: luck is 25 plus 10 per Looting level, out of 1000, so
                        // Looting III gives 55, a 5.5% chance. The head's owner is the name that
                        // HashMaps.heads gives for the mob's type.
                        Random random = new Random();
                        int luck = 25;
                        luck += hand.getEnchantmentLevel(Enchantment.LOOT_BONUS_MOBS) * 10;
                        if (random.nextInt(1000) < luck)
                        {
                            ItemStack is = new ItemStack(Material.PLAYER_HEAD);
                            is.setAmount(1);
                            SkullMeta skull = (SkullMeta) is.getItemMeta();
                            skull.setOwningPlayer(Bukkit.getServer().getOfflinePlayer(HashMaps.heads.get(e.getEntity().getType())));
                            is.setItemMeta(skull);
                            e.getEntity().getWorld().dropItemNaturally(e.getEntity().getLocation(), is);
                        }
                    } else
                    {
                        // Named mobs: luck is 50 plus 50 per Looting level, so Looting III gives
                        // 200, a 20% chance. The head's owner is the mob's custom name, looked up
                        // as an offline player.
                        Random random = new Random();
                        int luck = 50;
                        luck += hand.getEnchantmentLevel(Enchantment.LOOT_BONUS_MOBS) * 50;
                        if (random.nextInt(1000) < luck)
                        {
                            ItemStack is = new ItemStack(Material.PLAYER_HEAD);
                            is.setAmount(1);
                            SkullMeta skull = (SkullMeta) is.getItemMeta();
                            skull.setOwningPlayer(Bukkit.getServer().getOfflinePlayer(e.getEntity().getCustomName()));
                            is.setItemMeta(skull);
                            e.getEntity().getWorld().dropItemNaturally(e.getEntity().getLocation(), is);
                        }
                    }
                }
        }
    }

}
