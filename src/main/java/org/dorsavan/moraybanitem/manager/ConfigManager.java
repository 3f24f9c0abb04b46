/*
 * Copies the default config.yml if it is absent, re-reads it, and caches its values in typed
 * fields that the getters return. load() must run before the getters reflect the file, and it can
 * run again to reload. Values come from two sections, custom-banned-item-check and
 * illegal-item-check, each with an optional broadcast subsection. Every message has its '&' color
 * codes translated when it is read.
 */
package org.dorsavan.moraybanitem.manager;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {

    private final JavaPlugin plugin;

    /**
     * These initial values apply until load() runs. Some of them, such as the illegal-check
     * limits, keep their earlier values when their section is missing.
     */
    private boolean customBannedEnabled = true;
    private String customBannedMessage;
    private boolean customBannedBroadcastEnabled = true;
    private String customBannedBroadcastMessage;

    private boolean illegalCheckEnabled = false;
    private int maxEnchantLevel = 10;
    private boolean checkStackSize = true;
    private boolean checkUnbreakable = false;
    /**
     * Kept as a raw string, with no check here against a list of allowed actions.
     */
    private String illegalAction = "delete";
    private String illegalMessage;
    private boolean illegalBroadcastEnabled = true;
    private String illegalBroadcastMessage;

    private boolean logEnabled = true;

    public ConfigManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void load() {
        // saveDefaultConfig does not overwrite an existing file. reloadConfig re-reads the file
        // from disk, so edits made since the last load take effect.
        plugin.saveDefaultConfig();
        plugin.reloadConfig();

        loadCustomBannedSection();
        loadIllegalSection();
        logEnabled = plugin.getConfig().getBoolean("log-enabled", true);
    }

    private void loadCustomBannedSection() {
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("custom-banned-item-check");
        // Without this section, the check stays on, the message falls back to a top-level
        // "message" key, and broadcasting is off.
        if (section != null) {
            customBannedEnabled = section.getBoolean("enabled", true);
            customBannedMessage = ChatColor.translateAlternateColorCodes('&',
                    section.getString("message", "&7[&6MorayBanItem&7] &c此物品已被服务器禁用，请联系管理员！"));
            ConfigurationSection broadcastSec = section.getConfigurationSection("broadcast");
            if (broadcastSec != null) {
                customBannedBroadcastEnabled = broadcastSec.getBoolean("enabled", true);
                customBannedBroadcastMessage = ChatColor.translateAlternateColorCodes('&',
                        broadcastSec.getString("message", "&e[封禁物品] 玩家 {player} 持有被封禁的物品 {item} (数量: {amount})，操作已阻止！"));
            } else {
                // A missing broadcast subsection turns broadcasting off, even though the "enabled"
                // key inside it defaults to true.
                customBannedBroadcastEnabled = false;
            }
        } else {
            customBannedEnabled = true;
            customBannedMessage = ChatColor.translateAlternateColorCodes('&',
                    plugin.getConfig().getString("message", "&7[&6MorayBanItem&7] &c此物品已被服务器禁用，请联系管理员！"));
            customBannedBroadcastEnabled = false;
        }
    }

    private void loadIllegalSection() {
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("illegal-item-check");
        if (section != null) {
            illegalCheckEnabled = section.getBoolean("enabled", false);
            // A value of 0 or less makes ItemChecker skip the enchantment check entirely.
            maxEnchantLevel = section.getInt("max-enchant-level", 10);
            checkStackSize = section.getBoolean("check-stack-size", true);
            checkUnbreakable = section.getBoolean("check-unbreakable", false);
            illegalAction = section.getString("action", "delete");
            illegalMessage = ChatColor.translateAlternateColorCodes('&',
                    section.getString("message", "&7[&6MorayBanItem&7] &c检测到非法物品，已被自动清除！"));
            ConfigurationSection broadcastSec = section.getConfigurationSection("broadcast");
            if (broadcastSec != null) {
                illegalBroadcastEnabled = broadcastSec.getBoolean("enabled", true);
                illegalBroadcastMessage = ChatColor.translateAlternateColorCodes('&',
                        broadcastSec.getString("message", "&e[非法物品] 玩家 {player} 持有非法物品 {item} (数量: {amount})，已被自动处理！"));
            } else {
                illegalBroadcastEnabled = false;
            }
        } else {
            // Only the switch is reset here; the limits and messages keep whatever they held
            // before.
            illegalCheckEnabled = false;
        }
    }

    public boolean isCustomBannedEnabled() { return customBannedEnabled; }
    public String getCustomBannedMessage() { return customBannedMessage; }
    public boolean isCustomBannedBroadcastEnabled() { return customBannedBroadcastEnabled; }
    public String getCustomBannedBroadcastMessage() { return customBannedBroadcastMessage; }

    public boolean isIllegalCheckEnabled() { return illegalCheckEnabled; }
    public int getMaxEnchantLevel() { return maxEnchantLevel; }
    public boolean isCheckStackSize() { return checkStackSize; }
    public boolean isCheckUnbreakable() { return checkUnbreakable; }
    public String getIllegalAction() { return illegalAction; }
    public String getIllegalMessage() { return illegalMessage; }
    public boolean isIllegalBroadcastEnabled() { return illegalBroadcastEnabled; }
    public String getIllegalBroadcastMessage() { return illegalBroadcastMessage; }

    public boolean isLogEnabled() { return logEnabled; }
}
