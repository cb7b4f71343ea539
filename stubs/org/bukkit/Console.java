// Stand-in for the game server's API; see README.
// The server console: loads the plug-in in the working directory, then reads lines (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Villager;
import org.bukkit.entity.memory.MemoryKey;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console
{
    /**
     * Sets a server up in folder and enables the plug-in that plugin.yml names, its data in
     * plugins/<name>.
     */
    @SuppressWarnings("unchecked")
    public static JavaPlugin start(File folder) throws ReflectiveOperationException
    {
        Server server = new Server();
        Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
        // Only the class that plugin.yml names as main is loaded, from this class path, through
        // its public no-argument constructor, unlike Bukkit, which loads each plug-in jar through
        // its own class loader.
        server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        server.commands = (Map<String, Map<String, Object>>) description.get("commands");
        server.plugin.init(server, new File(folder, "plugins/" + description.get("name")));
        // onEnable follows init directly, with no onLoad call before it, unlike Bukkit, which
        // calls onLoad on each plug-in before it enables any.
        server.plugin.onEnable();
        return server.plugin;
    }

    public static void main(String[] args) throws Exception
    {
        Server server = start(new File(".")).getServer();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine())
        {
            try
            {
                run(server, line);
            } catch (RuntimeException e)
            {
                System.out.println("error: " + e);
            }
        }
    }

    public static void run(Server server, String line)
    {
        String[] w = line.split(" ");
        String[] parts = line.split(" ", 3);
        String rest = parts.length > 2 ? parts[2] : "";
        Player player = w.length > 1 ? server.getPlayer(w[1]) : null;
        switch (w[0])
        {
            case "", "#" ->
            {
            }
            case "join" -> server.join(w[1], w.length > 2 && w[2].equals("op"));
            case "quit" -> player.quit();
            case "perm" -> player.addPermission(w[2]);
            case "as" ->
            {
                CommandSender sender = w[1].equalsIgnoreCase("console") ? server.getConsoleSender() : player;
                if (rest.startsWith("/"))
                    server.dispatchCommand(sender, rest.substring(1));
                else
                    ((Player) sender).chat(rest);
            }
            case "tab" -> System.out.println(w[1] + " tab: " + server.tabComplete(player, rest.substring(1)));
            // The world is the one named by the sixth word, or the player's current world when
            // there is none.
            case "tp" -> player.teleport(new Location(w.length > 5 ? server.getWorld(w[5]) : player.getWorld(), number(w[2]), number(w[3]), number(w[4])), PlayerTeleportEvent.TeleportCause.COMMAND);
            case "spawn" ->
            {
                World world = server.getWorlds().get(0);
                Entity entity = world.spawnEntity(new Location(world, number(w[2]), number(w[3]), number(w[4])), EntityType.valueOf(w[1].toUpperCase()));
                for (int i = 5; i < w.length; i++)
                {
                    String[] option = w[i].split("=", 2);
                    if (option[0].equals("name"))
                    {
                        entity.setCustomName(line.substring(line.indexOf(" name=") + 6));
                        break;
                    } else if (option[0].equals("profession"))
                        ((Villager) entity).setProfession(Villager.Profession.valueOf(option[1].toUpperCase()));
                    else if (option[0].equals("job"))
                    {
                        String[] c = option[1].split(",");
                        ((Villager) entity).setMemory(MemoryKey.JOB_SITE, new Location(world, number(c[0]), number(c[1]), number(c[2])));
                    } else if (option[0].equals("owner"))
                        ((Tameable) entity).setOwner(server.getOfflinePlayer(option[1]));
                }
            }
            case "hand" ->
            {
                ItemStack item = new ItemStack(Material.valueOf(w[2].toUpperCase()));
                if (w.length > 3)
                    item.addEnchantment(Enchantment.LOOT_BONUS_MOBS, Integer.parseInt(w[3]));
                player.getInventory().setItemInMainHand(item);
            }
            case "kill" ->
            {
                int count = Integer.parseInt(w[2]);
                for (int i = 0; i < count; i++)
                {
                    LivingEntity mob = (LivingEntity) player.getWorld().spawnEntity(player.getLocation(), EntityType.valueOf(w[3].toUpperCase()));
                    if (w.length > 4)
                        mob.setCustomName(line.split(" ", 5)[4]);
                    mob.die(player);
                }
            }
            case "time" -> server.getWorld(w[1]).setTime(Long.parseLong(w[2]));
            case "sleep", "wake" -> player.setSleeping(w[0].equals("sleep"));
            case "ignore" -> player.setSleepingIgnored(true);
            case "tick" ->
            {
                server.tick(Long.parseLong(w[1]));
                for (Player p : server.getOnlinePlayers())
                {
                    for (BossBar bar : server.getBossBars(p))
                    {
                        System.out.printf("%s sees \"%s\" progress %.2f visible %s%n", p.getName(), bar.getTitle(), bar.getProgress(), bar.isVisible());
                    }
                }
            }
            case "show" -> System.out.println(w[1] + " is in " + player.getWorld().getName() + " at " + player.getLocation().getBlockX() + " " + player.getLocation().getBlockY() + " " + player.getLocation().getBlockZ() + ", " + player.getGameMode() + ", flight allowed: " + player.getAllowFlight());
            default -> System.out.println("unknown line: " + line);
        }
    }

    private static double number(String text)
    {
        return Double.parseDouble(text);
    }
}
