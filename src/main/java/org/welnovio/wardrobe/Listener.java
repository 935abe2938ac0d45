package org.welnovio.wardrobe;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.welnovio.wardrobe.gui.Gui;

public class Listener implements org.bukkit.event.Listener
{
    
    @EventHandler
    public void onClick(final InventoryClickEvent e)
    {
        Player player = (Player)e.getWhoClicked();
        Gui gui = Gui.guis.get(player);
        if (gui != null) 
            gui.send(e);
    }
    
    @EventHandler
    public void onClose(final InventoryCloseEvent e)
    {
        Player player = (Player)e.getPlayer();
        Gui gui = Gui.guis.get(player);
        if (gui != null) 
            gui.send(e);
    }
}
