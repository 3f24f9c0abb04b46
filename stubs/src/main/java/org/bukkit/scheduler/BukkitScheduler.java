package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：替身服务器没有 tick 循环，任务立即在调用的线程上执行。
 */
public class BukkitScheduler {

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        task.run();
        return new BukkitTask() {
        };
    }
}
