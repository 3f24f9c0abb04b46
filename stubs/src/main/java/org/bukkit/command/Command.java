package org.bukkit.command;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：命令。
 */
public abstract class Command {
}
