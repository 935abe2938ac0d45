// Stand-in for the Bukkit API: fired before a player's click on a slot takes effect.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final Player who;
    private final Inventory inventory;
    private final int slot, hotbarButton;
    private boolean cancelled;

    public InventoryClickEvent(Player who, Inventory inventory, int slot, int hotbarButton) {
        this.who = who;
        this.inventory = inventory;
        this.slot = slot;
        this.hotbarButton = hotbarButton;
    }

    public Player getWhoClicked() {
        return who;
    }

    /**
     * Always the open window here; Bukkit gives the player's own inventory when that is clicked,
     * or null outside.
     */
    public Inventory getClickedInventory() {
        return inventory;
    }

    public ItemStack getCursor() {
        return who.cursor == null ? new ItemStack(Material.AIR) : who.cursor;
    }

    public ItemStack getCurrentItem() {
        return inventory.getItem(slot);
    }

    public void setCurrentItem(ItemStack item) {
        inventory.setItem(slot, item);
    }

    public int getSlot() {
        return slot;
    }

    public int getHotbarButton() {
        return hotbarButton;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
