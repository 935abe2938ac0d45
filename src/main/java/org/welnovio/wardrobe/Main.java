/*
 * Loads every player's stored armor sets from data/<uuid>.yml on enable, opens the wardrobe GUI on
 * the wardrobe command, and writes all sets back on a repeating timer and on disable. GuiWardrobe
 * reads and fills the shared data map. save and load use the same YAML layout: sets.<set>.<0-3>
 * for each piece, plus active-set.
 */
package org.welnovio.wardrobe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.welnovio.wardrobe.data.WardrobeData;
import org.welnovio.wardrobe.gui.GuiWardrobe;

public class Main extends JavaPlugin
{
    /**
     * Wardrobe state for each player, keyed by UUID. GuiWardrobe adds an entry when a player first
     * opens it, load() fills it at startup, and save() writes out every entry.
     */
    public static Map<UUID, WardrobeData> data = new ConcurrentHashMap<>();
    
    private static Main instance;
    
    @Override
    public void onEnable()
    {
        saveDefaultConfig();
        instance = this;
        load();
        
        Bukkit.getPluginManager().registerEvents(new Listener(), this);
        
        // Runs save every 36000 ticks, starting after one interval; at the nominal 20 ticks per
        // second that is every 30 minutes.
        Bukkit.getScheduler().runTaskTimer(this, this::save, 36000L, 36000L);
    }
    
    @Override
    public void onDisable()
    {
        save();
    }
    
    public static Main getInstance()
    {
        return instance;
    }
    
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("wardrobe")) {
            new GuiWardrobe((Player) sender).open();
            return false;
        }
        return false;
    }
    
    private void save() {
        try {
            for (WardrobeData dat : data.values()) {
                String path = getDataFolder() + File.separator + "data";
                new File(path).mkdir();
                File file = new File(path+File.separator+dat.uuid.toString()+".yml");
                // Removing the old file first makes loadConfiguration start empty, so a piece
                // cleared since the last save does not keep its old key.
                if (file.exists()) 
                    file.delete();
                file.createNewFile();
                YamlConfiguration fileConfig = YamlConfiguration.loadConfiguration(file);
                for (Map.Entry<String, ItemStack[]> en: dat.sets.entrySet()) {
                    String keySlot = en.getKey();
                    ItemStack[] stacks = en.getValue();
                    // Indexes 0-3 are helmet, chestplate, leggings and boots. Empty pieces are
                    // skipped, and load() turns a missing key back into null.
                    for (int k=0; k<4; k++) {
                        if (stacks[k] != null)
                        fileConfig.set("sets."+keySlot+"."+k, stacks[k]);
                    }
                }
                fileConfig.set("active-set", dat.activeSet);
                fileConfig.save(file);
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }
    
    private void load() {
        File dir = new File(getDataFolder() + File.separator + "data");
        List<File> files = new ArrayList<>();
        try {
            // If the data folder does not exist, listFiles returns null and the outer catch ends
            // loading with the map still empty.
            for (File file: dir.listFiles())
                if (file.isFile()) files.add(file);
            // Each file has its own try, so an unreadable file or a name that is not a UUID skips
            // only that one player.
            for (File f: files) try {
                YamlConfiguration fileConfig = YamlConfiguration.loadConfiguration(f);
                Map<String, ItemStack[]> sets = new HashMap<>();
                for (int k=1; k<=18; k++) {
                    String path = "sets."+k+".";
                    ItemStack[] stacks = {
                        fileConfig.contains(path+"0") ? fileConfig.getItemStack(path+"0") : null,
                        fileConfig.contains(path+"1") ? fileConfig.getItemStack(path+"1") : null,
                        fileConfig.contains(path+"2") ? fileConfig.getItemStack(path+"2") : null,
                        fileConfig.contains(path+"3") ? fileConfig.getItemStack(path+"3") : null
                    };
                    sets.put(String.valueOf(k), stacks);
                }
                int activeSet = fileConfig.getInt("active-set", 1);
                // The UUID is the file name with .yml removed, matching the name save() writes;
                // active-set falls back to 1 when absent.
                WardrobeData warddata = new WardrobeData(UUID.fromString(f.getName().replace(".yml", "")), sets, activeSet);
                data.put(warddata.uuid, warddata);
            } catch (Exception er) { }
        }
        catch (Exception er) { }
    }
}
