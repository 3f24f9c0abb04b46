package org.bukkit.command;

import java.util.List;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：命令补全器。
 */
public interface TabCompleter {

    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
