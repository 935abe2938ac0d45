/*
 * Shows a player's 18 armor sets in a 54-slot chest, nine per page. The top four rows hold each
 * set's helmet, chestplate, leggings and boots as a column, the fifth row has a dye per set for
 * selecting it, and the sixth row has page arrows, a menu arrow and a close barrier. Every redraw
 * runs defaults, update, then inputSets, so stored pieces sit on top of the coloured panes. Clicks
 * edit dat directly, and selecting a set swaps the worn armor with the stored one.
 */
package org.welnovio.wardrobe.gui;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.welnovio.wardrobe.Main;
import org.welnovio.wardrobe.data.WardrobeData;
import org.welnovio.wardrobe.util.ItemUtil;
import org.welnovio.wardrobe.util.Values;

public class GuiWardrobe implements Gui
{
    /**
     * For each column 1-9, the 1-based chest slots of its helmet, chestplate, leggings and boots
     * cells; subtract 1 to get the inventory index. Column 3 gives 3, 12, 21, 30.
     */
    private static int[][] slots = {
        {9,18,27,36},
        {1,10,19,28},
        {2,11,20,29},
        {3,12,21,30},
        {4,13,22,31},
        {5,14,23,32},
        {6,15,24,33},
        {7,16,25,34},
        {8,17,26,35},
        {9,18,27,36}
    };
    /**
     * For each column 1-9, the 1-based slot of its set's dye in the fifth row; entry 0 only pads
     * the array so columns index it directly.
     */
    private static int[] ink_sacks = {
        0, 37, 38, 39, 40, 41, 42, 43, 44, 45    
    };
    /**
     * Stays false until openInventory has run. Opening closes the player's previous inventory, and
     * the close event fired then must not unregister this GUI.
     */
    private boolean open = false;
    public Player player;
    public Inventory inventory;
    public WardrobeData dat;
    public int page;
    public GuiWardrobe(Player player) {
        this.player = player;
        inventory = Bukkit.createInventory(null, 54, "Wardrobe");
        page = 1;
        // Reuses the player's stored data or creates empty sets, and puts it in the map so save()
        // also covers new players.
        dat = Main.data.containsKey(player.getUniqueId()) 
            ? Main.data.get(player.getUniqueId()) 
            : new WardrobeData(player.getUniqueId());
        Main.data.put(player.getUniqueId(), dat);
        guis.put(player, this);
    }
    
    public void open() {
        defaults();
        update();
        PlayerInventory pInv = player.getInventory();
        ItemStack[] mainSet = new ItemStack[4];
        if(pInv.getHelmet()!=null) 
            mainSet[0] = pInv.getHelmet();
        if(pInv.getChestplate()!=null) 
            mainSet[1] = pInv.getChestplate();
        if(pInv.getLeggings()!=null) 
            mainSet[2] = pInv.getLeggings();
        if(pInv.getBoots()!=null) 
            mainSet[3] = pInv.getBoots();
        // The active set's stored pieces are replaced by what the player is wearing now, so that
        // column shows the worn armor.
        dat.sets.put(String.valueOf(dat.activeSet), mainSet);
        inputSets();
        if (page == 1)
            inventory.setItem(53, new ItemStack(Material.ARROW));
        else if (page == 2)
            inventory.setItem(45, new ItemStack(Material.ARROW));
        player.openInventory(inventory);
        open = true;
    }
    
    public void send(InventoryClickEvent e) {
        if (e.getClickedInventory() == null) return;
        if (!e.getClickedInventory().equals(inventory)) return;
        ItemStack cursor = e.getCursor(), current = e.getCurrentItem();
        // Turns the raw index into a 1-based slot, column and set number. Raw 20 is slot 21,
        // column 3, and set 12 on page 2.
        int slot = e.getSlot() + 1,
            column = slot % 9 == 0 ? 9 : slot % 9,
            set = column + 9 * (page - 1);
            
        // Slots 37-54 are the dye and control rows. Every click there is cancelled, and only the
        // clicked item's action runs.
        if (slot > 36) {
            e.setCancelled(true);
            if (current == null) 
                return;
            if (current.getType() == Material.ARROW) {
                e.setCancelled(true);
                // Slot 54 is the next-page arrow (raw 53), 46 the previous-page arrow (raw 45),
                // and 49 the menu arrow (raw 48).
                if (slot == 54) { page = 2; defaults(); update(); inputSets(); return; }
                if (slot == 46) { page = 1; defaults(); update(); inputSets(); return; }
                if (slot == 49) { player.closeInventory(); player.chat("/menu"); return; }
                return;
            }
            if (current.getType() == Material.BARRIER) {
                player.closeInventory();
                return;
            }
            if (current.getType() == Material.INK_SACK) {
                if (!player.hasPermission("wardrobe." + set))
                    e.setCancelled(true);
                else setActiveSet(set);
                return;
            }
            return;
        }
            
        boolean empty = isEmpty(slot);
        
        // The active set's cells show the worn armor and are not edited here; that set changes
        // only through setActiveSet.
        if (set == dat.activeSet) {
            e.setCancelled(true);
            return;
        }
        if (!player.hasPermission("wardrobe." + set)) {
            e.setCancelled(true);
            return;
        }
        if (current != null && current.getType() == Material.STAINED_GLASS_PANE 
            && current.getDurability() == Values.NON_PERMISSION_ID) {
            e.setCancelled(true);
            return;
        }
        if (cursor.getType() == Material.AIR && empty) 
            e.setCancelled(true);
        else if (cursor.getType() != Material.AIR && empty) {
            // A piece may go only into the row of its kind. The pane is replaced with air and the
            // click is let through, and a copy of the cursor item is stored as that row's piece.
            if (checkSlot(cursor.getType(), slot)) {
                e.setCurrentItem(new ItemStack(Material.AIR));
                ItemStack[] pieces = dat.sets.get(String.valueOf(set));
                for (int k=0; k<4; k++)
                    if (slots[column][k] == slot) {
                        pieces[k] = cursor.clone();
                        break;
                    }
            }
            else e.setCancelled(true);
        }
        // a number key takes it out only into an empty hotbar slot
        else if (cursor.getType() == Material.AIR && !empty
            && (e.getHotbarButton() < 0 || player.getInventory().getItem(e.getHotbarButton()) == null)) {
            // once the item has been taken out, put the placeholder pane back and clear the stored piece
            new BukkitRunnable()
            {
                @Override
                public void run() {
                    if (inventory == null)return;
                    // If the item is still in the cell, the take-out did not happen, so the stored
                    // piece is kept.
                    if (inventory.getItem(e.getSlot()) != null) return;
                    ItemStack pane = new ItemStack(Material.STAINED_GLASS_PANE, 1, Values.RAINBOW_IDS[column - 1]);
                    ItemStack[] pieces = dat.sets.get(String.valueOf(set));
                    for (int k=0; k<4; k++)
                        if (slots[column][k] == slot) {
                            pieces[k] = null;
                            break;
                        }
                    inventory.setItem(e.getSlot(), pane);
                }
            }.runTaskLater(Main.getInstance(), 2L);
        }
        else { e.setCancelled(true); return; }
    }
    
    public void send(InventoryCloseEvent e) {
        // Unregisters on close so later events for this player no longer reach this GUI.
        if (open) guis.remove(e.getPlayer());
    }
    
    public void setActiveSet(int activeSet) {
        PlayerInventory pInv = player.getInventory();
        // Saves the worn armor into the set being left before switching, then equips the new set
        // and redraws.
        dat.sets.put(String.valueOf(dat.activeSet), new ItemStack[] {
            pInv.getHelmet(), pInv.getChestplate(), pInv.getLeggings(), pInv.getBoots()
        });
        dat.activeSet = activeSet;
        changeActiveSet();
        defaults();
        update();
        inputSets();
    }
    
    /**
     * Returns true only when the material name's suffix matches the row that slot holds in its
     * column. DIAMOND_HELMET at slot 12 fails, because column 3's helmet cell is 3 and slot 12
     * takes a chestplate.
     */
    public boolean checkSlot(Material checkMaterial, int slot) {
        String name = checkMaterial.name().toLowerCase();
        int[] values = slots[slot % 9 == 0 ? 9 : slot % 9];
        if (values[0] == slot 
            && name.endsWith("helmet")) 
            return true;
        if (values[1] == slot 
            && name.endsWith("chestplate")) 
            return true;
        if (values[2] == slot 
            && name.endsWith("leggings")) 
            return true;
        if (values[3] == slot 
            && name.endsWith("boots"))
            return true;
        return false;
    }
    
    /**
     * Takes a 1-based slot. A cell with no item, or with any glass pane including the locked one,
     * counts as empty.
     */
    public boolean isEmpty(int slot) {
        return inventory.getItem(slot-1) == null || ( inventory.getItem(slot-1)
            .getType().name()
            .toLowerCase()
            .contains("glass_pane") );
    }
    
    private void defaults() {
        // Fills every armor cell on the page with a pane in its column's colour, or the locked
        // colour without wardrobe.<set>, where set = column + 9 * (page - 1).
        for (int k=1; k<=9; k++) {
            int k2 = k + 9 * (page - 1);
            for (int j=0; j<4; j++) {
                short colour = player.hasPermission("wardrobe."+k2)
                    ? Values.RAINBOW_IDS[k - 1]
                    : Values.NON_PERMISSION_ID;
                ItemStack pane = new ItemStack(
                    Material.STAINED_GLASS_PANE, 1, colour);
                ItemMeta meta = pane.getItemMeta();
                meta.setDisplayName("§r");
                pane.setItemMeta(meta);
                inventory.setItem(
                    slots[k][j]-1, pane);
            }
        }
    }
    private void inputSets() {
        for (int k=1; k<=9; k++) {
            // Stored pieces of the page's sets overwrite the panes; a null piece leaves its pane
            // showing.
            ItemStack[] set = dat.sets.get(String.valueOf(k + 9 * (page - 1)));
            if (set == null) continue;
            if (set.length == 0) continue;
            for (int j=0; j<4; j++) {
                ItemStack that = set[j];
                if (that == null) continue;
                inventory.setItem(
                    slots[k][j]-1, that);
            }
        }
    }
    
    private void changeActiveSet() {
        ItemStack[] set = dat.sets.get(String.valueOf(dat.activeSet));
        // Player inventory slots 39 down to 36 are helmet, chestplate, leggings and boots,
        // matching set indexes 0 to 3. A null piece empties that slot.
        int player_slot = 39;
        for (int k=0; k<4; k++) {
            player.getInventory().setItem(player_slot--, set[k]);
        }
    }
    
    private void update() {
        for (int k=1; k<=9; k++) {
            int k2 = k + 9 * (page - 1);
            int slot = ink_sacks[k] - 1;
            // Each dye is locked without permission, otherwise active or selectable. Only locked
            // dyes get lore, taken from Values.LORE by set number.
            short id = !player.hasPermission("wardrobe." + k2)
                ? Values.DYE_NON_PERMISSION
                : dat.activeSet == k2
                    ? Values.DYE_ACTIVE_SET
                    : Values.DYE_NON_ACTIVE_SET;
            String dispName = id == Values.DYE_NON_PERMISSION ? "&cЗаблокировано" :
                (id == Values.DYE_ACTIVE_SET ? "&eВыбрано" : "&7Нажмите чтобы выбрать");
            List<String> lore = id == Values.DYE_NON_PERMISSION 
                ? Arrays.asList(Values.LORE[k2])
                : Arrays.asList();
            ItemStack stack = ItemUtil.namedItem(Material.INK_SACK.name(), dispName, lore);
            stack.setDurability(id);
            ItemStack panel = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)15);
            ItemMeta meta = panel.getItemMeta();
            meta.setDisplayName(" ");
            panel.setItemMeta(meta);
            inventory.setItem(slot, stack);
            // A black pane fills the sixth-row cell under each dye; the controls below then
            // overwrite raw 45 or 53, 48 and 49.
            inventory.setItem(slot+9, panel);
        }
        
        if (page == 1) 
            inventory.setItem(53, ItemUtil.namedItem("arrow", "&aВперед", null));
        else if (page == 2)
            inventory.setItem(45, ItemUtil.namedItem("arrow", "&aНазад", null));
        ItemStack close = ItemUtil.namedItem("barrier", "&cЗакрыть гардероб", null);
        ItemStack menu = ItemUtil.namedItem("arrow", "&cВернуться в меню", null);
        inventory.setItem(48, menu);
        inventory.setItem(49, close);
    }
}
