/*
 * Suggests completions for the moraybanitem command. The first argument is matched against the
 * subcommand names. The second argument gets every material key for add, or only the currently
 * banned material keys for remove. Every other position and subcommand gets an empty list.
 * Material suggestions are namespaced keys and match input typed with or without the minecraft:
 * prefix.
 */
package org.dorsavan.moraybanitem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.Registry;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.util.StringUtil;

public class BanItemTabCompleter implements TabCompleter {

    private final PluginMain plugin;
    /**
     * A subcommand has to appear in this list to be suggested for the first argument.
     */
    private static final List<String> SUB_COMMANDS = Arrays.asList(
        "reload", "info", "list", "add", "addhand", "remove", "removehand", "help"
    );

    public BanItemTabCompleter(PluginMain plugin) {
        this.plugin = plugin;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            // 第一个参数：子命令
            return StringUtil.copyPartialMatches(args[0], SUB_COMMANDS, new ArrayList<>());
        } else if (args.length == 2) {
            // Lowercased so that Add and add both get material suggestions.
            String subCommand = args[0].toLowerCase();
            if (subCommand.equals("add")) {
                // 提供所有可用物品ID
                return matching(args[1], getAllMaterialNames());
            } else if (subCommand.equals("remove")) {
                // 提供当前已禁用的物品ID
                return matching(args[1], getBannedMaterialNames());
            }
        }
        return new ArrayList<>();
    }

    // 按已输入的前缀过滤，可省略 minecraft: 命名空间
    private List<String> matching(String token, List<String> names) {
        // Example: the token DIA becomes dia and matches minecraft:diamond through the second
        // test, while typing minecraft:dia matches through the first.
        String prefix = token.toLowerCase(Locale.ROOT);
        return names.stream().filter(n -> n.startsWith(prefix) || n.startsWith("minecraft:" + prefix)).collect(Collectors.toList());
    }

    /**
     * Keys from the material registry and from the non-legacy enum constants go into one set, so a
     * key found in both is listed once. The result is unsorted.
     */
    private List<String> getAllMaterialNames() {
        Set<String> names = new HashSet<>();

        Registry.MATERIAL.forEach(m -> names.add(m.getKey().toString()));
        for (Material m : Material.values()) {
            if (!m.isLegacy()) names.add(m.getKey().toString());
        }

        return new ArrayList<>(names);
    }

    private List<String> getBannedMaterialNames() {
        return plugin.getBannedMaterials().stream()
                .map(m -> m.getKey().toString())
                .collect(Collectors.toList());
    }
}
