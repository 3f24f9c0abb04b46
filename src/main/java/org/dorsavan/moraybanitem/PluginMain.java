/*
 * The plugin entry point. It builds the managers, registers the listener, command executor and tab
 * completer, and then acts as the facade the other classes call. onEnable runs its steps in a
 * fixed order: config is loaded before the ban list, messages and violation logger. All managers
 * exist before listeners and commands are registered, since those delegate to them straight away.
 * Most public methods forward to one manager, so reloading through loadConfig, reloadMessageConfig
 * and loadItems changes what every caller sees.
 */
package org.dorsavan.moraybanitem;

import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bstats.bukkit.Metrics;
import org.dorsavan.moraybanitem.manager.BanItemManager;
import org.dorsavan.moraybanitem.manager.ConfigManager;
import org.dorsavan.moraybanitem.manager.MessageManager;
import org.dorsavan.moraybanitem.util.ItemChecker;
import org.dorsavan.moraybanitem.util.ViolationLogger;

public final class PluginMain extends JavaPlugin {

    private ConfigManager configManager;
    private BanItemManager banItemManager;
    private MessageManager messageManager;
    private ViolationLogger violationLogger;

    /**
     * Read once when the plugin object is constructed; used in the startup line and in server type
     * detection.
     */
    public String serverName = Bukkit.getServer().getName();
    public String serverVersion = Bukkit.getServer().getVersion();
    public boolean isMohist = false;
    public boolean isYouer = false;
    public boolean isFolia = false;

    @Override
    public void onEnable() {
        logStartup();
        detectServerType();
        initManagers();
        registerListeners();
        registerCommands();
        initMetrics();
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + "MorayBanItem" + ChatColor.GRAY + "] " + ChatColor.GREEN + "恭喜！插件已经成功启用！");
    }

    private void logStartup() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + "MorayBanItem" + ChatColor.GRAY + "] " + ChatColor.YELLOW + "MorayBanItem插件--运行在" + serverName + "服务端上，版本号为" + serverVersion);
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + "MorayBanItem" + ChatColor.GRAY + "] " + ChatColor.YELLOW + "作者/Author:SampleDev，工作室官方QQ交流群:123456789");
    }

    private void detectServerType() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + "MorayBanItem" + ChatColor.GRAY + "] " + ChatColor.AQUA + "正在处理收集到的服务端信息......");
        // Exact, case-sensitive comparisons against the name the server reports.
        isMohist = serverName.equals("Mohist");
        isYouer = serverName.equals("Youer");
        try {
            // Loading this class is the only test: if it is found the flag is set, otherwise it
            // stays false.
            Class.forName("io.papermc.paper.threadedregions.RegionizedServer");
            isFolia = true;
        } catch (ClassNotFoundException e) {
            isFolia = false;
        }
    }

    private void initManagers() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + "MorayBanItem" + ChatColor.GRAY + "] " + ChatColor.AQUA + "正在读取配置文件......");
        configManager = new ConfigManager(this);
        // Config must be loaded first, because the logger switch set below reads from it.
        configManager.load();

        banItemManager = new BanItemManager(this);
        banItemManager.load();

        messageManager = new MessageManager(this);
        messageManager.load();

        violationLogger = new ViolationLogger(this);
        // The logger is initialised before setEnabled applies the config's log switch; loadConfig
        // repeats setEnabled on reload.
        violationLogger.init();
        violationLogger.setEnabled(configManager.isLogEnabled());
    }

    private void registerListeners() {
        getServer().getPluginManager().registerEvents(new BanItemListener(this), this);
    }

    private void registerCommands() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + "MorayBanItem" + ChatColor.GRAY + "] " + ChatColor.AQUA + "正在注册命令......");
        PluginCommand command = getCommand("moraybanitem");
        // getCommand returns null when plugin.yml does not declare the command. The plugin then
        // stays enabled, with no command or tab completion handling.
        if (command != null) {
            command.setExecutor(new BanItemCommand(this));
            command.setTabCompleter(new BanItemTabCompleter(this));
        } else {
            Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + "MorayBanItem" + ChatColor.GRAY + "] " + ChatColor.RED + "命令moraybanitem未在plugin.yml中注册，相关功能将不可用！");
        }
    }

    private void initMetrics() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + "MorayBanItem" + ChatColor.GRAY + "] " + ChatColor.AQUA + "正在启动bstats......");
        // bStats 插件 ID
        int pluginID = 0;
        new Metrics(this, pluginID);
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD + "MorayBanItem" + ChatColor.GRAY + "] " + ChatColor.RED + "插件已成功禁用");
    }

    /**
     * Reloads config and applies the log switch again, since the logger's enabled state changes
     * only through setEnabled.
     */
    public void loadConfig() {
        configManager.load();
        violationLogger.setEnabled(configManager.isLogEnabled());
    }

    public void loadItems() {
        banItemManager.load();
    }

    public void reloadMessageConfig() {
        messageManager.reload();
    }

    public void saveBannedItems() {
        banItemManager.save();
    }

    public boolean isBanned(ItemStack item) {
        return banItemManager.isBanned(item);
    }

    public boolean isIllegalItem(ItemStack item) {
        // With the illegal check switched off, every item counts as legal, so callers that skip
        // their own check still follow the switch.
        if (!configManager.isIllegalCheckEnabled()) return false;
        return ItemChecker.isIllegal(item,
                configManager.getMaxEnchantLevel(),
                configManager.isCheckStackSize(),
                configManager.isCheckUnbreakable());
    }

    public boolean removeBannedItem(ItemStack item) {
        return banItemManager.removeBannedItem(item);
    }

    public void logViolation(Player player, ItemStack item, String type) {
        violationLogger.log(player, item, type);
    }

    public void broadcastMessage(String message) {
        // Each online player and the console receive the message once, with no permission filter.
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendMessage(message);
        }
        Bukkit.getConsoleSender().sendMessage(message);
    }

    // ===== 消息获取方法 =====
    public String getMessage() {
        // Returns the same custom banned text as getCustomBannedMessage.
        return configManager.getCustomBannedMessage();
    }

    public String getPrefixedMessage(String key) {
        return messageManager.getPrefixed(key);
    }

    // ===== 配置信息获取方法 =====
    public ConfigManager getConfigManager() { return configManager; }

    public BanItemManager getBanItemManager() { return banItemManager; }

    public MessageManager getMessageManager() { return messageManager; }

    public ViolationLogger getViolationLogger() { return violationLogger; }

    public Set<Material> getBannedMaterials() {
        // BanItemCommand adds to and removes from the returned set, then calls saveBannedItems.
        return banItemManager.getBannedMaterials();
    }

    /**
     * BanItemCommand adds hand prototypes to the returned list, then calls saveBannedItems.
     */
    public List<ItemStack> getBannedPrototypes() { return banItemManager.getBannedPrototypes(); }

    public boolean isCustomBannedEnabled() { return configManager.isCustomBannedEnabled(); }
    public String getCustomBannedMessage() { return configManager.getCustomBannedMessage(); }

    public boolean isCustomBannedBroadcastEnabled() { return configManager.isCustomBannedBroadcastEnabled(); }
    public String getCustomBannedBroadcastMessage() { return configManager.getCustomBannedBroadcastMessage(); }

    public boolean isIllegalCheckEnabled() { return configManager.isIllegalCheckEnabled(); }
    public int getMaxEnchantLevel() { return configManager.getMaxEnchantLevel(); }
    public boolean isCheckStackSize() { return configManager.isCheckStackSize(); }
    public boolean isCheckUnbreakable() { return configManager.isCheckUnbreakable(); }
    public String getIllegalAction() { return configManager.getIllegalAction(); }
    public String getIllegalMessage() { return configManager.getIllegalMessage(); }

    public boolean isIllegalBroadcastEnabled() { return configManager.isIllegalBroadcastEnabled(); }
    public String getIllegalBroadcastMessage() { return configManager.getIllegalBroadcastMessage(); }

    public boolean isYouer() {
        // Getter for one detection flag; the other server-type flags are read through the public
        // fields.
        return isYouer;
    }
}
