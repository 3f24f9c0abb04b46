package org.bukkit.event;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：事件监听器。
 */
public interface Listener {
}
