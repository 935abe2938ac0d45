// Stand-in for the Minecraft server and its console: loads the plug-in that plugin.yml names, plays the one
// player online, fires the events of their clicks at the registered listeners and runs scheduled tasks as it ticks.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final JavaPlugin plugin;
    public final Player player;
    private final Set<String> commands;
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long ticks;

    private static class Task {
        final Runnable run;
        final long period;
        long due;

        Task(Runnable run, long due, long period) {
            this.run = run;
            this.due = due;
            this.period = period;
        }
    }

    @SuppressWarnings("unchecked")
    public Server(File folder, String name) throws ReflectiveOperationException {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        commands = ((Map<String, Object>) description.get("commands")).keySet();
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(new File(folder, "plugins"), (String) description.get("name"));
        player = new Player(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "target/server"), args.length > 1 ? args[1] : "Steve");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                server.run(line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        server.plugin.onDisable();
    }

    // one console command
    public void run(String line) {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "perm": player.permissions.add(words[1]); break;
            case "slot": player.getInventory().setItem(Integer.parseInt(words[1]), new ItemStack(Material.valueOf(words[2]))); break;
            case "cursor": player.cursor = new ItemStack(Material.valueOf(words[1])); break;
            case "click": click(Integer.parseInt(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : -1); break;
            case "tick": tick(Long.parseLong(words[1])); break;
            case "close": player.closeInventory(); break;
            case "show": show(); break;
            default:
                if (line.startsWith("/"))
                    dispatchCommand(player, line.substring(1));
                else if (!line.isEmpty())
                    System.out.println("Unknown command: " + words[0]);
        }
    }

    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        if (commands.contains(words[0]))
            plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        else
            System.out.println("Unknown command: " + words[0]);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class))
                handlers.add(new SimpleEntry<>(listener, method));
    }

    /**
     * Handlers run in registration order, and an exception thrown by one reaches the caller;
     * Bukkit orders handlers by priority and logs a handler's exception instead.
     */
    public void callEvent(Object event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event))
                continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A period of 0 here means run once; Bukkit runs a timer with period 0 every tick.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, ticks + delay, period));
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        runTaskTimer(plugin, task, delay, 0);
    }

    private void tick(long count) {
        for (long k = 0; k < count; k++) {
            ticks++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due != ticks)
                    continue;
                if (task.period > 0)
                    task.due += task.period;
                else
                    tasks.remove(task);
                task.run.run();
            }
        }
    }

    // a left click, or number key KEY (-1: none): the listeners first, then, unless cancelled, the slot swaps with the cursor or hotbar slot KEY
    private void click(int slot, int key) {
        Inventory inventory = player.open;
        if (inventory == null) {
            System.out.println("No inventory is open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot, key);
        callEvent(event);
        if (event.isCancelled())
            return;
        ItemStack current = inventory.getItem(slot);
        inventory.setItem(slot, key < 0 ? player.cursor : player.getInventory().getItem(key));
        if (key < 0)
            player.cursor = current;
        else
            player.getInventory().setItem(key, current);
    }

    private void show() {
        Inventory inventory = player.open;
        if (inventory != null) {
            System.out.println(inventory.getTitle());
            for (int k = 0; k < inventory.getSize(); k++)
                if (inventory.getItem(k) != null)
                    System.out.println(k + " " + describe(inventory.getItem(k)));
        }
        System.out.println("cursor " + describe(player.cursor));
        for (int k = 36; k < 40; k++)
            System.out.println(k + " " + describe(player.getInventory().getItem(k)));
    }

    private static String describe(ItemStack stack) {
        if (stack == null || stack.getType() == Material.AIR)
            return "-";
        String name = stack.getItemMeta().getDisplayName();
        List<String> lore = stack.getItemMeta().getLore();
        return stack.getType() + ":" + stack.getDurability() + (name == null ? "" : " " + name)
            + (lore == null || lore.isEmpty() ? "" : " " + lore);
    }
}
