// Stand-in for the game server's API; see README.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
    private Server server;
    private File configFile;
    private FileConfiguration config;

    /**
     * The host's part: hands the plug-in its server and its data folder.
     */
    public void init(Server server, File dataFolder)
    {
        this.server = server;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public Server getServer()
    {
        return this.server;
    }

    public FileConfiguration getConfig()
    {
        if (this.config == null)
            this.reloadConfig();
        return this.config;
    }

    public void reloadConfig()
    {
        // Reads only the file on disk; Bukkit's reloadConfig also uses the bundled config.yml as
        // defaults for missing keys.
        this.config = new FileConfiguration(this.configFile);
    }

    public void saveConfig()
    {
        this.getConfig().save(this.configFile);
    }

    /**
     * Copies the config.yml that ships with the plug-in, unless the file is there already.
     */
    public void saveDefaultConfig()
    {
        if (this.configFile.exists())
            return;
        this.configFile.getParentFile().mkdirs();
        try (InputStream in = this.getClass().getResourceAsStream("/config.yml"))
        {
            Files.copy(in, this.configFile.toPath());
        } catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        return false;
    }

    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args)
    {
        return null;
    }
}
