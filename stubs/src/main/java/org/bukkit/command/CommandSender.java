package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：命令发送者（控制台或玩家）。
 * op 拥有全部权限，其他人没有；收到的消息记下，并去掉颜色代码打印到标准输出。
 */
public class CommandSender {

    private final String name;
    private final boolean op;
    private final List<String> messages = new ArrayList<>();

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() { return name; }

    /**
     * Unlike Bukkit, non-ops are refused even permissions whose plugin.yml default is true.
     */
    public boolean hasPermission(String permission) { return op; }

    public void sendMessage(String message) {
        messages.add(message);
        String text = message.replaceAll("§.", "");
        System.out.println(this instanceof Player ? "[" + name + "] " + text : text);
    }

    /**
     * 收到过的消息（替身专有）
     */
    public List<String> getMessages() { return messages; }
}
