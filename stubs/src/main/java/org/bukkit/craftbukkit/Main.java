package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Bukkit 服务器的替身（stand-in），不是 Minecraft：启用 ./plugins 中的每个插件 jar，
 * 再从标准输入逐行读取控制台命令与玩家动作，直到 stop 或输入结束。
 */
public final class Main {

    private Main() {
    }

    /**
     * Arguments are ignored, unlike CraftBukkit's Main, which parses server options.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        // Jars load in listFiles order with no dependency sorting, unlike Bukkit, which orders
        // plugins by depend and softdepend.
        for (File jar : jars == null ? new File[0] : jars) {
            server.loadPlugin(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Main.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                if (!line.isBlank()) {
                    run(server, line.trim());
                }
            } catch (RuntimeException e) {
                System.out.println("错误：" + e.getMessage());
            }
        }
        server.disablePlugins();
    }

    private static void run(Server server, String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "tab" -> System.out.println(server.tabComplete(server.getConsoleSender(), line.substring(4)));
            case "join" -> server.join(words[1], words.length > 2 && words[2].equals("op"));
            case "as" -> server.dispatchCommand(player(server, words[1]), rest(words, 2));
            case "give" -> player(server, words[1]).getInventory().setItem(Integer.parseInt(words[2]), item(words, 3));
            case "pickup" -> {
                Player player = player(server, words[1]);
                Item dropped = new Item(item(words, 2));
                // store fills only the first empty slot and never merges into a matching partial
                // stack as a real pickup does, so with no empty slot the item stays on the ground.
                if (!call(server, new EntityPickupItemEvent(player, dropped)) && store(player, dropped.getItemStack())) {
                    dropped.remove();
                }
                System.out.println("地面物品" + (dropped.isDead() ? "已移除" : "仍在地上"));
            }
            case "interact" -> {
                Player player = player(server, words[1]);
                call(server, new PlayerInteractEvent(player, player.getInventory().getItemInMainHand(), EquipmentSlot.HAND));
            }
            case "craft" -> {
                Player player = player(server, words[1]);
                ItemStack result = item(words, 2);
                // The result goes straight into an empty slot, whereas a plain click on a real
                // crafting result puts it on the cursor.
                if (!call(server, new CraftItemEvent(player, () -> result))) {
                    store(player, result);
                }
            }
            case "click" -> {
                InventoryView view = player(server, words[1]).getOpenInventory();
                if (words.length > 3) {
                    view.setCursor(item(words, 3));
                }
                InventoryClickEvent event = new InventoryClickEvent(view, view.getTopInventory().getSize() + Integer.parseInt(words[2]));
                if (!call(server, event)) {
                    // 左键：光标与槽位中的物品互换
                    ItemStack current = event.getCurrentItem();
                    // Always swaps, even when the slot and the cursor hold the same kind of item,
                    // where a real left click stacks them together.
                    event.setCurrentItem(view.getCursor());
                    view.setCursor(current);
                }
            }
            case "inv" -> {
                Player player = player(server, words[1]);
                for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
                    if (player.getInventory().getItem(slot) != null) {
                        System.out.println(slot + ": " + player.getInventory().getItem(slot));
                    }
                }
                System.out.println("光标: " + player.getOpenInventory().getCursor());
            }
            default -> server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    /**
     * 分发事件并打印是否被取消，返回是否被取消
     */
    private static boolean call(Server server, Event event) {
        server.getPluginManager().callEvent(event);
        System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " 已取消" : " 未取消"));
        return event.isCancelled();
    }

    /**
     * 放入第一个空槽位，背包满时返回 false
     */
    private static boolean store(Player player, ItemStack item) {
        int slot = player.getInventory().firstEmpty();
        if (slot >= 0) {
            player.getInventory().setItem(slot, item);
        }
        return slot >= 0;
    }

    private static Player player(Server server, String name) {
        return server.getOnlinePlayers().stream().filter(player -> player.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("玩家不在线：" + name));
    }

    private static String rest(String[] words, int from) {
        return String.join(" ", Arrays.copyOfRange(words, from, words.length));
    }

    /**
     * 解析 <material> [amount] [ench=<level>] [unbreakable] [name=<text>]，name= 取到行尾
     */
    private static ItemStack item(String[] words, int from) {
        Material type = Material.matchMaterial(words[from]);
        if (type == null) {
            throw new IllegalArgumentException("未知物品：" + words[from]);
        }
        ItemStack item = new ItemStack(type, 1);
        ItemMeta meta = item.getItemMeta();
        for (int i = from + 1; i < words.length; i++) {
            if (words[i].startsWith("ench=")) {
                meta.addEnchant("minecraft:sharpness", Integer.parseInt(words[i].substring(5)));
            } else if (words[i].equals("unbreakable")) {
                meta.setUnbreakable(true);
            } else if (words[i].startsWith("name=")) {
                meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', rest(words, i).substring(5)));
                break;
            } else {
                item.setAmount(Integer.parseInt(words[i]));
            }
        }
        if (!meta.equals(new ItemMeta())) {
            item.setItemMeta(meta);
        }
        return item;
    }
}
