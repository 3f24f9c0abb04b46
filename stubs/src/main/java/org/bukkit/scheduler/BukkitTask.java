package org.bukkit.scheduler;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：已安排的任务。
 */
public interface BukkitTask {
}
