/*
 * Holds one player's wardrobe: sets keyed "1" to "18", each an array of four pieces (helmet,
 * chestplate, leggings, boots, null when empty), plus the number of the set currently worn.
 */
package org.welnovio.wardrobe.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.inventory.ItemStack;

public class WardrobeData
{
    public UUID uuid;
    public Map<String, ItemStack[]> sets = new HashMap<>();
    public int activeSet;
    public WardrobeData(UUID uuid) {
        for (int k=1; k<=18; k++) {
            sets.put(String.valueOf(k), new ItemStack[4]);
        }
        this.uuid = uuid;
        this.activeSet = 1;
    }
    public WardrobeData(UUID uuid, Map<String, ItemStack[]> sets, int activeSet) {
        this.uuid = uuid;
        this.sets = sets;
        this.activeSet = activeSet;
    }
}
