// Stand-in for the game server's API; see README.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A YAML file whose dotted paths are nested sections.
 */
public class FileConfiguration
{
    private Map<String, Object> root = new LinkedHashMap<>();

    public FileConfiguration(File file)
    {
        if (!file.exists())
            return;
        try (Reader reader = Files.newBufferedReader(file.toPath()))
        {
            Map<String, Object> loaded = new Yaml().load(reader);
            if (loaded != null)
                this.root = loaded;
        } catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file)
    {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Write errors come out unchecked, where Bukkit's save throws IOException and first
        // creates parent folders.
        try (Writer writer = Files.newBufferedWriter(file.toPath()))
        {
            new Yaml(options).dump(this.root, writer);
        } catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public Object get(String path)
    {
        Object node = this.root;
        for (String key : path.split("\\."))
        {
            if (!(node instanceof Map))
                return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    public String getString(String path)
    {
        Object value = this.get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path)
    {
        return Boolean.TRUE.equals(this.get(path));
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value)
    {
        String[] keys = path.split("\\.");
        Map<String, Object> node = this.root;
        for (int i = 0; i < keys.length - 1; i++)
        {
            if (!(node.get(keys[i]) instanceof Map))
                node.put(keys[i], new LinkedHashMap<String, Object>());
            node = (Map<String, Object>) node.get(keys[i]);
        }
        // A null value is stored and saved as null, where Bukkit's set removes the key instead.
        node.put(keys[keys.length - 1], value);
    }
}
