package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：plugin.yml 中注册的命令，交给插件设置的执行器与补全器。
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;
    private TabCompleter completer;

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit, there is no permission check, and no usage message is sent when this
        // returns false.
        return executor != null && executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer == null ? new ArrayList<>() : completer.onTabComplete(sender, this, alias, args);
    }
}
