package org.bukkit.command;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：命令执行器。
 */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
