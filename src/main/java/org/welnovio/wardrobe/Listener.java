/*
 * Sends inventory click and close events to the wardrobe GUI registered for that player in
 * Gui.guis; events from players without an entry are ignored.
 */
package org.welnovio.wardrobe;

import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.welnovio.wardrobe.gui.Gui;

public class Listener implements org.bukkit.event.Listener
{
    
    @EventHandler
    public void onClick(final InventoryClickEvent e)
    {
        Gui gui = Gui.guis.get(e.getWhoClicked());
        if (gui != null) 
            gui.send(e);
    }
    
    @EventHandler
    public void onClose(final InventoryCloseEvent e)
    {
        Gui gui = Gui.guis.get(e.getPlayer());
        if (gui != null) 
            gui.send(e);
    }
}
