// Stand-in for the game server's API; see README.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender, OfflinePlayer
{
    private final String name;
    private final boolean op;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> received = new ArrayList<>();
    private final List<Sound> heard = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean online = true;
    private boolean allowFlight;
    private boolean sleeping;
    private boolean sleepingIgnored;

    public Player(String name, boolean op, Location location)
    {
        this.name = name;
        // Fixed at creation, as this class has no setOp, unlike Bukkit's Player.
        this.op = op;
        this.type = EntityType.PLAYER;
        this.location = location;
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    public String getDisplayName()
    {
        // Always the login name, where Bukkit's display name can be changed with setDisplayName.
        return this.name;
    }

    @Override
    public boolean isOp()
    {
        return this.op;
    }

    /**
     * An op holds every permission, as undeclared permissions default to ops.
     */
    @Override
    public boolean hasPermission(String permission)
    {
        return this.op || this.permissions.contains(permission);
    }

    public void addPermission(String permission)
    {
        this.permissions.add(permission);
    }

    @Override
    public void sendMessage(String message)
    {
        this.received.add(message);
        System.out.println(this.name + ": " + message);
    }

    public List<String> getReceived()
    {
        return this.received;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch)
    {
        this.heard.add(sound);
        System.out.println(this.name + " hears " + sound);
    }

    public List<Sound> getHeard()
    {
        return this.heard;
    }

    public boolean isOnline()
    {
        return this.online;
    }

    public void quit()
    {
        this.online = false;
        this.getWorld().getEntities().remove(this);
    }

    /**
     * Sends a chat line: every player receives it unless a handler cancels it.
     */
    public void chat(String message)
    {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (!event.isCancelled())
        {
            for (Player p : Bukkit.getServer().getOnlinePlayers())
            {
                p.sendMessage("<" + this.name + "> " + message);
            }
        }
    }

    public void teleport(Location to)
    {
        this.teleport(to, PlayerTeleportEvent.TeleportCause.PLUGIN);
    }

    public void teleport(Location to, PlayerTeleportEvent.TeleportCause cause)
    {
        // The event has no destination and cannot be cancelled, so the move always happens; in
        // Bukkit a handler can cancel a teleport, and teleport then returns false.
        Bukkit.getServer().getPluginManager().callEvent(new PlayerTeleportEvent(this, this.location, cause));
        this.getWorld().getEntities().remove(this);
        this.location = to;
        this.getWorld().getEntities().add(this);
    }

    public PlayerInventory getInventory()
    {
        return this.inventory;
    }

    public GameMode getGameMode()
    {
        return this.gameMode;
    }

    public void setGameMode(GameMode gameMode)
    {
        this.gameMode = gameMode;
    }

    public boolean getAllowFlight()
    {
        return this.allowFlight;
    }

    public void setAllowFlight(boolean allowFlight)
    {
        this.allowFlight = allowFlight;
    }

    public boolean isSleeping()
    {
        return this.sleeping;
    }

    public void setSleeping(boolean sleeping)
    {
        this.sleeping = sleeping;
    }

    public boolean isSleepingIgnored()
    {
        return this.sleepingIgnored;
    }

    public void setSleepingIgnored(boolean sleepingIgnored)
    {
        this.sleepingIgnored = sleepingIgnored;
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
