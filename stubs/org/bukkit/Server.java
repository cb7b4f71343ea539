// Stand-in for the game server's API; see README.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server
{
    private final List<World> worlds = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<BossBar> bossBars = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    JavaPlugin plugin;
    Map<String, Map<String, Object>> commands;

    /**
     * The console: op, with every permission.
     */
    private final CommandSender console = new CommandSender()
    {
        @Override
        public String getName()
        {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message)
        {
            System.out.println("CONSOLE: " + message);
        }

        @Override
        public boolean hasPermission(String permission)
        {
            return true;
        }

        @Override
        public boolean isOp()
        {
            return true;
        }
    };

    /**
     * Each new Server replaces the static one here, so every test gets its own. Bukkit.setServer
     * instead refuses a second server and keeps the first.
     */
    public Server()
    {
        Bukkit.server = this;
        this.worlds.add(new World("world", World.Environment.NORMAL));
        this.worlds.add(new World("world_nether", World.Environment.NETHER));
        this.worlds.add(new World("world_the_end", World.Environment.THE_END));
    }

    public List<World> getWorlds()
    {
        return this.worlds;
    }

    public World getWorld(String name)
    {
        for (World w : this.worlds)
        {
            if (w.getName().equals(name))
                return w;
        }
        return null;
    }

    public PluginManager getPluginManager()
    {
        return this.pluginManager;
    }

    public BukkitScheduler getScheduler()
    {
        return this.scheduler;
    }

    public CommandSender getConsoleSender()
    {
        return this.console;
    }

    /**
     * A player joins at 0 64 0 in the first world.
     */
    public Player join(String name, boolean op)
    {
        Player player = new Player(name, op, new Location(this.worlds.get(0), 0, 64, 0));
        this.players.put(name.toLowerCase(), player);
        this.worlds.get(0).getEntities().add(player);
        this.pluginManager.callEvent(new PlayerLoginEvent(player));
        return player;
    }

    public List<Player> getOnlinePlayers()
    {
        List<Player> online = new ArrayList<>();
        for (Player p : this.players.values())
        {
            if (p.isOnline())
                online.add(p);
        }
        return online;
    }

    /**
     * Only an exact name, with case ignored, is matched here. Bukkit's getPlayer also falls back
     * to an online player whose name starts with the given text.
     */
    public Player getPlayer(String name)
    {
        Player player = this.players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    public OfflinePlayer getOfflinePlayer(String name)
    {
        return () -> name;
    }

    /**
     * Here every online player and the console get the message and nothing is returned. Bukkit
     * sends only to holders of bukkit.broadcast.user and returns the number of recipients.
     */
    public void broadcastMessage(String message)
    {
        for (Player p : this.getOnlinePlayers())
        {
            p.sendMessage(message);
        }
        this.console.sendMessage(message);
    }

    /**
     * Color and style are ignored in this stub; Bukkit's bar keeps both.
     */
    public BossBar createBossBar(String title, BarColor color, BarStyle style)
    {
        BossBar bar = new BossBar(title);
        this.bossBars.add(bar);
        return bar;
    }

    /**
     * The bars that player sees.
     */
    public List<BossBar> getBossBars(Player player)
    {
        List<BossBar> seen = new ArrayList<>();
        for (BossBar bar : this.bossBars)
        {
            if (bar.getPlayers().contains(player))
                seen.add(bar);
        }
        return seen;
    }

    /**
     * Runs a typed command line, without its slash, through the plug-in that declares it. When
     * the plug-in returns false, the sender receives the usage that plugin.yml gives, or "/name".
     */
    public void dispatchCommand(CommandSender sender, String line)
    {
        String[] words = line.split(" ");
        String name = words[0].toLowerCase();
        if (!this.commands.containsKey(name))
        {
            sender.sendMessage("Unknown command.");
            return;
        }
        Map<String, Object> command = this.commands.get(name);
        if (!this.plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length)))
            sender.sendMessage(command != null && command.get("usage") != null ? command.get("usage").toString() : "/" + name);
    }

    /**
     * The completions for a partial command line; a trailing space starts an empty last word.
     */
    public List<String> tabComplete(CommandSender sender, String line)
    {
        String[] words = line.split(" ", -1);
        if (!this.commands.containsKey(words[0].toLowerCase()))
            return new ArrayList<>();
        return this.plugin.onTabComplete(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Moves every world's time on one per tick, then runs the tasks due.
     */
    public void tick(long ticks)
    {
        for (long i = 0; i < ticks; i++)
        {
            for (World w : this.worlds)
            {
                w.setTime((w.getTime() + 1) % 24000);
            }
            this.scheduler.tick();
        }
    }
}
