/*
 * Loads messages.yml from the plugin's data folder, first copying the bundled resource out when
 * the file is missing, and turns a key into one colour-translated line led by the configured
 * prefix; load or reload must run before getPrefixed, which reads messagesConfig.
 */
package org.dorsavan.moraybanitem.manager;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class MessageManager {

    private final JavaPlugin plugin;
    private File messagesFile;
    private FileConfiguration messagesConfig;

    public MessageManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void load() {
        if (messagesFile == null) {
            messagesFile = new File(plugin.getDataFolder(), "messages.yml");
        }
        if (!messagesFile.exists()) {
            plugin.saveResource("messages.yml", false);
        }
        messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
    }

    public void reload() {
        load();
    }

    /**
     * 获取带前缀的消息，缺少该键时显示键名
     */
    public String getPrefixed(String key) {
        // Prefix and text are joined before the '&' codes are translated, so a prefix "&c[Ban] "
        // and a text "&7Done" give "§c[Ban] §7Done".
        return ChatColor.translateAlternateColorCodes('&',
                messagesConfig.getString("prefix", "") + messagesConfig.getString(key, key));
    }
}
