package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：静态入口，转交给当前的替身服务器。
 */
public final class Bukkit {

    /**
     * Each new Server overwrites this, unlike Bukkit, whose setServer refuses a second server.
     */
    static Server server;
    private static final BukkitScheduler scheduler = new BukkitScheduler();

    private Bukkit() {
    }

    public static Server getServer() { return server; }

    public static CommandSender getConsoleSender() { return server.getConsoleSender(); }

    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static BukkitScheduler getScheduler() { return scheduler; }

    public static String getName() { return server.getName(); }

    public static String getVersion() { return server.getVersion(); }

    // 替身服务器不做正版验证
    public static boolean getOnlineMode() { return false; }
}
