/*
 * Unlike Bukkit, where Server is an interface, this is a class that is built directly, and each
 * instance installs itself as Bukkit's server.
 */
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：替身服务器本身。
 * 像真服务器一样加载插件、分发命令、询问补全；根目录下的 plugins/ 存放插件数据。
 */
public class Server {

    private final File root;
    private final CommandSender console = new CommandSender("CONSOLE", true);
    private final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public Server(File root) throws IOException {
        this.root = root;
        Bukkit.server = this;
        // 缺少 bStats 配置时写入 enabled: false，任何运行都不向外发送数据
        File bStatsConfig = new File(root, "plugins/bStats/config.yml");
        if (!bStatsConfig.exists()) {
            YamlConfiguration config = new YamlConfiguration();
            config.set("enabled", false);
            config.save(bStatsConfig);
        }
    }

    public String getName() { return "StandIn"; }

    public String getVersion() { return "1.0-stand-in"; }

    public CommandSender getConsoleSender() { return console; }

    public Collection<Player> getOnlinePlayers() { return Collections.unmodifiableList(players); }

    public PluginManager getPluginManager() { return pluginManager; }

    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    /**
     * 玩家上线；op 拥有全部权限
     */
    public Player join(String name, boolean op) {
        Player player = new Player(name, op);
        players.add(player);
        return player;
    }

    /**
     * 像真服务器一样加载插件：经插件的类加载器读取 plugin.yml，创建主类，注册命令，然后启用
     */
    public JavaPlugin loadPlugin(ClassLoader loader) throws ReflectiveOperationException, IOException {
        YamlConfiguration yml;
        try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
            yml = YamlConfiguration.loadConfiguration(reader);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(yml.getString("name"), yml.getString("version"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getString("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(root, "plugins/" + description.getName()));
        ConfigurationSection section = yml.getConfigurationSection("commands");
        if (section != null) {
            for (String name : section.getKeys(false)) {
                // Aliases and per-command permissions in plugin.yml are not read, unlike Bukkit.
                commands.put(name.toLowerCase(), new PluginCommand());
            }
        }
        plugins.add(plugin);
        plugin.setEnabled(true);
        return plugin;
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : plugins) {
            plugin.setEnabled(false);
        }
    }

    /**
     * 执行一行命令，开头可带 /
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Trims and collapses runs of spaces, so no empty argument reaches the executor, unlike
        // Bukkit, which splits at every single space.
        String[] parts = commandLine.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("未知命令：" + parts[0]);
            return false;
        }
        return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /**
     * 一行命令的补全；末尾的空格表示开始输入一个新参数
     */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null) {
            return new ArrayList<>();
        }
        return command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }
}
