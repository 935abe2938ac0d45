// Stand-in for the Bukkit API: a YAML file as nested sections, a dotted path naming a key in them; SnakeYAML reads and writes it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class YamlConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> loaded = new Yaml().load(reader);
            if (loaded != null)
                config.root = loaded;
        } catch (IOException e) {
            System.out.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(root, writer);
        }
    }

    /**
     * Setting null stores a null entry, which save writes out; Bukkit removes the key instead.
     */
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int k = 0; k < keys.length - 1; k++)
            section = (Map<String, Object>) section.computeIfAbsent(keys[k], key -> new LinkedHashMap<>());
        section.put(keys[keys.length - 1], value instanceof ItemStack ? serialize((ItemStack) value) : value);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    /**
     * A missing path throws here, while Bukkit returns null.
     */
    public ItemStack getItemStack(String path) {
        Map<String, Object> map = (Map<String, Object>) get(path);
        ItemStack stack = new ItemStack(Material.getMaterial((String) map.get("type")),
            (Integer) map.get("amount"), ((Integer) map.get("durability")).shortValue());
        ItemMeta meta = stack.getItemMeta();
        meta.setDisplayName((String) map.get("name"));
        meta.setLore((List<String>) map.get("lore"));
        stack.setItemMeta(meta);
        return stack;
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\."))
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        return value;
    }

    /**
     * Items are written as a plain map of type, amount, durability, name and lore, not in Bukkit's
     * own serialized form.
     */
    private static Map<String, Object> serialize(ItemStack stack) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", stack.getType().name());
        map.put("amount", stack.getAmount());
        map.put("durability", (int) stack.getDurability());
        ItemMeta meta = stack.getItemMeta();
        if (meta.getDisplayName() != null)
            map.put("name", meta.getDisplayName());
        if (meta.getLore() != null)
            map.put("lore", meta.getLore());
        return map;
    }
}
