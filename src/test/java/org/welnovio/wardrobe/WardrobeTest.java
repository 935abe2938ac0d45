/*
 * Drives the wardrobe plug-in through the stub Server's console lines (perm, slot, cursor, click,
 * tick and slash commands), then checks the open window, the cursor, the player's armour slots and
 * the per-player data in Main.data. The tests read the window as columns of sets and rows of
 * pieces. Rows 0 to 3 hold helmet, chestplate, leggings and boots, row 4 holds each set's status
 * item, and row 5 holds the paging, menu and close buttons, so slot 28 is set 2's boots. Each test
 * starts from a fresh server whose player may use sets 1 and 2, wears an iron helmet and has the
 * wardrobe open.
 */
package org.welnovio.wardrobe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.welnovio.wardrobe.gui.Gui;
import org.welnovio.wardrobe.util.ItemUtil;
import org.welnovio.wardrobe.util.Values;

class WardrobeTest
{
    /**
     * A new empty folder for each test, so no data file saved by an earlier test is loaded.
     */
    @TempDir
    File folder;
    Server server;
    Player player;

    /**
     * Main.data is static and outlives a Server, so it is emptied first. Set 3 gets no permission,
     * and slot 39 is the helmet slot, so set 1 starts as the active set holding the iron helmet.
     */
    @BeforeEach
    void start() throws Exception {
        Main.data.clear();
        server = new Server(folder, "Steve");
        player = server.player;
        run("perm wardrobe.1", "perm wardrobe.2", "slot 39 IRON_HELMET", "/wardrobe");
    }

    void run(String... lines) {
        for (String line : lines)
            server.run(line);
    }

    /**
     * Stored pieces of set NUMBER, keyed by its number as text; index 0 is the helmet and 3 the
     * boots, matching rows 0 and 3 of the window.
     */
    ItemStack[] set(int number) {
        return Main.data.get(player.getUniqueId()).sets.get(String.valueOf(number));
    }

    /**
     * Display name of a slot in the open window, with the & colour codes already turned into §.
     */
    String name(int slot) {
        return player.open.getItem(slot).getItemMeta().getDisplayName();
    }

    @Test
    void opensTheWardrobeWithTheWornArmourAsActiveSet() {
        Inventory inv = player.open;
        assertEquals("Wardrobe", inv.getTitle());
        assertEquals(54, inv.getSize());
        assertEquals(Material.IRON_HELMET, inv.getItem(0).getType());
        // Each column keeps one pane colour: slot 28, row 3 of column 1, shows RAINBOW_IDS[1] like
        // every empty slot of set 2.
        assertEquals(Values.RAINBOW_IDS[1], inv.getItem(28).getDurability());
        // Set 3 lacks permission, so its empty helmet slot 2 shows the gray pane instead of its
        // column colour.
        assertEquals(Values.NON_PERMISSION_ID, inv.getItem(2).getDurability());
        assertEquals("§eВыбрано", name(36));
        assertEquals("§7Нажмите чтобы выбрать", name(37));
        assertEquals("§cЗаблокировано", name(38));
        // The locked status item of set k carries LORE[k] with & turned into §.
        assertEquals(Arrays.asList(Values.LORE[3].replace("&", "§")), inv.getItem(38).getItemMeta().getLore());
        assertEquals(15, inv.getItem(46).getDurability());
        assertEquals(Material.ARROW, inv.getItem(53).getType());
        assertEquals("§cВернуться в меню", name(48));
        assertEquals(Material.BARRIER, inv.getItem(49).getType());
    }

    @Test
    void storesAMatchingPieceOnlyInAPermittedInactiveSet() {
        // The boots are refused on slot 1 (a helmet row), on 29 (set 3 lacks permission) and on 27
        // (set 1 is active), so they stay on the cursor and all three panes remain.
        run("cursor DIAMOND_BOOTS", "click 1", "click 29", "click 27");
        assertEquals(Material.DIAMOND_BOOTS, player.cursor.getType());
        assertEquals(Material.STAINED_GLASS_PANE, player.open.getItem(1).getType());
        assertEquals(Material.STAINED_GLASS_PANE, player.open.getItem(29).getType());
        assertEquals(Material.STAINED_GLASS_PANE, player.open.getItem(27).getType());
        assertNull(set(3)[3]);
        // Set 2's boots slot takes them: the cursor empties and set 2's stored pieces change with
        // the window.
        run("click 28");
        assertNull(player.cursor);
        assertEquals(Material.DIAMOND_BOOTS, player.open.getItem(28).getType());
        assertEquals(Material.DIAMOND_BOOTS, set(2)[3].getType());
    }

    @Test
    void takesAPieceOutAndPutsThePaneBack() {
        // a number key does not swap it for a hotbar item; a click before the pane is back puts it back
        run("cursor DIAMOND_HELMET", "click 1", "slot 0 STONE", "click 1 0", "click 1", "click 1", "click 1", "tick 2");
        // Trace of slot 1: the first plain click stores the helmet, the number-key click is
        // cancelled, and the next three plain clicks take it, put it back and take it again, so it
        // ends on the cursor with set 2 empty.
        assertEquals(Material.STONE, player.getInventory().getItem(0).getType());
        assertEquals(Material.DIAMOND_HELMET, player.cursor.getType());
        assertEquals(Values.RAINBOW_IDS[1], player.open.getItem(1).getDurability());
        assertNull(set(2)[0]);
    }

    @Test
    void switchesToAPermittedSet() {
        // The helmet goes into set 2, and a click on locked set 3's status item leaves set 1
        // active.
        run("cursor DIAMOND_HELMET", "click 1", "click 38");
        assertEquals(1, Main.data.get(player.getUniqueId()).activeSet);
        run("click 37");
        // Selecting set 2 puts its helmet on the player and saves the worn iron helmet into set 1.
        assertEquals(Material.DIAMOND_HELMET, player.getInventory().getHelmet().getType());
        assertEquals(Material.IRON_HELMET, set(1)[0].getType());
        assertEquals(2, Main.data.get(player.getUniqueId()).activeSet);
        assertEquals("§eВыбрано", name(37));
    }

    @Test
    void pagesBetweenSets() {
        // Nine sets to a page: the next page starts at set 10, whose lore shows in slot 36, and
        // gains a back arrow at 45.
        run("click 53");
        assertEquals(Arrays.asList(Values.LORE[10].replace("&", "§")), player.open.getItem(36).getItemMeta().getLore());
        assertEquals(Material.ARROW, player.open.getItem(45).getType());
        run("click 45");
        assertEquals("§eВыбрано", name(36));
    }

    @Test
    void closesAndGoesBackToTheMenu() {
        // A second /wardrobe replaces the player's Gui in Gui.guis with a new one and keeps the
        // entry.
        Gui first = Gui.guis.get(player);
        run("/wardrobe");
        assertNotSame(first, Gui.guis.get(player));
        assertTrue(Gui.guis.containsKey(player));
        // The barrier button closes the window and drops the player from Gui.guis.
        run("click 49");
        assertNull(player.open);
        assertFalse(Gui.guis.containsKey(player));

        // Player.chat prints what the player says, so System.out is captured to see the menu
        // button make the player chat /menu; it is restored before the asserts.
        PrintStream out = System.out;
        ByteArrayOutputStream chat = new ByteArrayOutputStream();
        System.setOut(new PrintStream(chat));
        run("/wardrobe", "click 48");
        System.setOut(out);
        assertNull(player.open);
        assertTrue(chat.toString().contains("chat: /menu"));
    }

    @Test
    void savesOnDisableAndEveryAutosaveAndLoadsOnEnable() throws Exception {
        File file = new File(folder, "plugins/Wardrobe/data/" + player.getUniqueId() + ".yml");
        // The first autosave comes after 36000 ticks and not one tick sooner.
        run("tick 35999");
        assertFalse(file.exists());
        run("tick 1");
        assertTrue(file.exists());

        run("cursor DIAMOND_HELMET", "click 1", "click 37");
        // Set 2 now holds the diamond helmet and is active when the plug-in saves on disable.
        server.plugin.onDisable();
        // Empty data files that belong to no player must not stop the next enable from loading.
        for (String name : "abcdefgh".split(""))
            new File(file.getParentFile(), name + ".yml").createNewFile();
        Main.data.clear();
        // The old player object still fits, because the new server derives the same id from the
        // name Steve.
        server = new Server(folder, "Steve");
        assertEquals(2, Main.data.get(player.getUniqueId()).activeSet);
        assertEquals(Material.IRON_HELMET, set(1)[0].getType());
        assertEquals(Material.DIAMOND_HELMET, set(2)[0].getType());
    }

    @Test
    void unknownMaterialGivesAir() {
        // An unknown name makes Material.getMaterial return null, yet namedItem still returns an
        // item, of AIR.
        assertEquals(Material.AIR, ItemUtil.namedItem("no_such_item", "&aName", null).getType());
    }
}
