// Stand-in for the Bukkit API: the player online, with the inventory open in front of them and the item on their cursor.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    public final Set<String> permissions = new HashSet<>();
    public Inventory open;
    public ItemStack cursor;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Only nodes added to permissions count; Bukkit also grants operators and permission defaults.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
    }

    public void closeInventory() {
        if (open == null)
            return;
        Bukkit.getServer().callEvent(new InventoryCloseEvent(this));
        open = null;
    }

    public void chat(String text) {
        System.out.println("chat: " + text);
        if (text.startsWith("/"))
            Bukkit.getServer().dispatchCommand(this, text.substring(1));
    }
}
