// Stand-in for the game server's API; see README.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar
{
    private final List<Player> players = new ArrayList<>();
    private String title;
    private boolean visible = true;
    private double progress = 1;

    public BossBar(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public boolean isVisible()
    {
        return this.visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public double getProgress()
    {
        return this.progress;
    }

    public void setProgress(double progress)
    {
        // Stores any value, where Bukkit rejects progress outside 0 to 1 with an
        // IllegalArgumentException.
        this.progress = progress;
    }

    public List<Player> getPlayers()
    {
        return new ArrayList<>(this.players);
    }

    public void addPlayer(Player player)
    {
        this.players.add(player);
    }

    public void removePlayer(Player player)
    {
        this.players.remove(player);
    }
}
