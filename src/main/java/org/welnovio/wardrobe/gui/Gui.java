/*
 * Contract for a per-player inventory GUI; guis maps each player to their open GUI so the listener
 * can forward click and close events to it.
 */
package org.welnovio.wardrobe.gui;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public interface Gui
{
    static Map<Player, Gui> guis = new HashMap<>();
    void send(InventoryClickEvent e);
    void send(InventoryCloseEvent e);
    void open();
}
