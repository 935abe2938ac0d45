// Stand-in for the Bukkit API: a player's own inventory; slots 36-39 are boots, leggings, chestplate and helmet.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(40, "Inventory");
    }

    public ItemStack getHelmet() {
        return getItem(39);
    }

    public ItemStack getChestplate() {
        return getItem(38);
    }

    public ItemStack getLeggings() {
        return getItem(37);
    }

    public ItemStack getBoots() {
        return getItem(36);
    }
}
