/*
 * Gives every test a newly built server over a JUnit temporary directory, with PluginMain loaded
 * from the test classpath's plugin.yml and enabled, and two players joined; helpers read replies,
 * locate data files, change config.yml and make enchanted swords.
 */
package org.dorsavan.moraybanitem;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * 像真服务器一样经替身服务器加载并启用插件；Steve 是普通玩家，Alex 是 op
 */
abstract class PluginTestBase {

    /**
     * JUnit creates a new directory for each test, so data files and logs never carry over from
     * one test to the next.
     */
    @TempDir
    File dir;
    Server server;
    PluginMain plugin;
    Player steve;
    Player alex;

    @BeforeEach
    void enable() throws Exception {
        server = new Server(dir);
        // The cast only holds if plugin.yml names PluginMain as its main class.
        plugin = (PluginMain) server.loadPlugin(getClass().getClassLoader());
        steve = server.join("Steve", false);
        alex = server.join("Alex", true);
    }

    void console(String line) {
        server.dispatchCommand(server.getConsoleSender(), line);
    }

    static String last(CommandSender sender) {
        List<String> messages = sender.getMessages();
        // Throws when the sender has received no message yet.
        return messages.get(messages.size() - 1);
    }

    String message(String key) {
        // Expected text comes from the plugin itself, so the tests keep passing when the wording
        // in messages.yml changes.
        return plugin.getPrefixedMessage(key);
    }

    File dataFile(String name) {
        return new File(plugin.getDataFolder(), name);
    }

    /**
     * 修改 config.yml，再用 reload 命令重新加载
     */
    void setConfig(String path, Object value) throws IOException {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
        config.set(path, value);
        config.save(dataFile("config.yml"));
        console("moraybanitem reload");
    }

    static ItemStack sword(String name, int enchantLevel) {
        ItemStack item = new ItemStack(Material.DIAMOND_SWORD, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.addEnchant("minecraft:sharpness", enchantLevel);
        item.setItemMeta(meta);
        return item;
    }
}
