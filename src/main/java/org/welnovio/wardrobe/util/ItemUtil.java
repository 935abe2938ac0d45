/*
 * Builds Bukkit item stacks from text material names, returning an air stack when a name matches
 * no material.
 */
package org.welnovio.wardrobe.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtil {

    public static Material getMaterial(String id) {
        // Uppercasing lets "diamond_sword" match DIAMOND_SWORD; unknown names give null.
        id = id.toUpperCase();

        return Material.getMaterial(id);
    }

    public static ItemStack namedItem(String materialId, String displayName, List<String> lore) {
        // replaceAll edits the passed list in place, so the caller's list also ends up with §
        // codes.
        if (lore == null)
            lore = new ArrayList<>();
        else
            lore.replaceAll(line -> line.replace("&", "§"));

        Material material = getMaterial(materialId);
        if (material == null) return new ItemStack(Material.AIR);
        ItemStack stack = new ItemStack(material);
        ItemMeta meta = stack.getItemMeta();
        // "&a" becomes "§a", the colour-code form the client renders.
        meta.setDisplayName(displayName.replace("&", "§"));
        meta.setLore(lore);
        stack.setItemMeta(meta);
        return stack;
    }

    public static ItemStack item(String materialId) {
        Material material = getMaterial(materialId);
        if (material == null) return new ItemStack(Material.AIR);
        return new ItemStack(material, 1);
    }

}
