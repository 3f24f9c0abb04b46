/*
 * Handles the moraybanitem command. The first argument, compared case-insensitively, picks a
 * subcommand, and each subcommand checks its own permission node first. Every reply is looked up
 * by key through the plugin's prefixed message lookup. Subcommands that change the ban lists edit
 * the collections returned by the plugin, then call saveBannedItems. Materials are banned and
 * unbanned by typed name, while the hand subcommands store or remove a copy of the held item. The
 * method always returns true, so the server never prints the command's usage text.
 */
package org.dorsavan.moraybanitem;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BanItemCommand implements CommandExecutor {

    /**
     * The shared plugin instance; all config, message and ban-list access goes through it.
     */
    private final PluginMain plugin;

    public BanItemCommand(PluginMain plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments the help text is shown, guarded by the same permission node as the
        // help subcommand.
        if (args.length == 0) {
            if (!sender.hasPermission("moraybanitem.command.help")) {
                sender.sendMessage(plugin.getPrefixedMessage("no-permission"));
                return true;
            }
            sendHelp(sender);
            return true;
        }

        // Lowercasing makes subcommands case-insensitive, so RELOAD and reload reach the same
        // branch.
        switch (args[0].toLowerCase()) {
            case "reload":
                if (!sender.hasPermission("moraybanitem.command.reload")) {
                    sender.sendMessage(plugin.getPrefixedMessage("no-permission"));
                    return true;
                }
                // Config is reloaded before messages and item lists; loadConfig also re-applies
                // the violation-log switch from the fresh config.
                plugin.loadConfig();
                plugin.reloadMessageConfig();
                plugin.loadItems();
                sender.sendMessage(plugin.getPrefixedMessage("reload-success"));
                break;
            case "info":
                if (!sender.hasPermission("moraybanitem.command.info")) {
                    sender.sendMessage(plugin.getPrefixedMessage("no-permission"));
                    return true;
                }
                sender.sendMessage(plugin.getPrefixedMessage("info-line1"));
                sender.sendMessage(plugin.getPrefixedMessage("info-line2"));
                break;
            case "help":
                if (!sender.hasPermission("moraybanitem.command.help")) {
                    sender.sendMessage(plugin.getPrefixedMessage("no-permission"));
                    return true;
                }
                sendHelp(sender);
                break;
            case "list":
                if (!sender.hasPermission("moraybanitem.command.list")) {
                    sender.sendMessage(plugin.getPrefixedMessage("no-permission"));
                    return true;
                }
                sender.sendMessage(plugin.getPrefixedMessage("list-header"));
                // 列出所有被禁物品（显示原材料键名）
                for (Material m : plugin.getBannedMaterials()) {
                    // Material bans are shown by namespaced key, such as minecraft:bedrock, placed
                    // into the {item} placeholder of the format text.
                    String itemLine = plugin.getPrefixedMessage("list-item-format").replace("{item}", m.getKey().toString());
                    sender.sendMessage(itemLine);
                }
                // 列出所有禁用原型（显示物品名，如有）
                for (ItemStack proto : plugin.getBannedPrototypes()) {
                    // The material key is the fallback label. When the item has a custom display
                    // name, the line reads like Name (minecraft:diamond_sword).
                    String display = proto.getType().getKey().toString();
                    if (proto.hasItemMeta() && proto.getItemMeta().hasDisplayName()) {
                        display = proto.getItemMeta().getDisplayName() + " (" + proto.getType().getKey() + ")";
                    }
                    String itemLine = plugin.getPrefixedMessage("list-prototype-format").replace("{item}", display);
                    sender.sendMessage(itemLine);
                }
                break;
            case "add":
                if (!sender.hasPermission("moraybanitem.command.add")) {
                    sender.sendMessage(plugin.getPrefixedMessage("no-permission"));
                    return true;
                }
                if (args.length < 2) {
                    sender.sendMessage(plugin.getPrefixedMessage("add-usage"));
                    return true;
                }
                // An unrecognised name gives null here, which leads to the add-fail reply with
                // nothing changed.
                Material toAdd = Material.matchMaterial(args[1]);
                if (toAdd == null) {
                    sender.sendMessage(plugin.getPrefixedMessage("add-fail"));
                    return true;
                }
                // The returned set is changed directly and then written out by saveBannedItems.
                // Adding a material that is already banned leaves the set as it was but still
                // reports success.
                plugin.getBannedMaterials().add(toAdd);
                plugin.saveBannedItems();
                String addMsg = plugin.getPrefixedMessage("add-success").replace("{item}", toAdd.getKey().toString());
                sender.sendMessage(addMsg);
                break;
            case "addhand":
                if (!sender.hasPermission("moraybanitem.command.addhand")) {
                    sender.sendMessage(plugin.getPrefixedMessage("no-permission"));
                    return true;
                }
                // The pattern binding yields a Player only when the sender is one; console and
                // other senders get the player-only reply.
                if (!(sender instanceof Player player)) {
                    sender.sendMessage(plugin.getPrefixedMessage("player-only"));
                    return true;
                }
                ItemStack hand = player.getInventory().getItemInMainHand();
                // An empty main hand (air) cannot serve as a prototype.
                if (hand == null || hand.getType() == Material.AIR) {
                    player.sendMessage(plugin.getPrefixedMessage("addhand-air"));
                    return true;
                }
                // 创建原型（amount=1）
                ItemStack prototype = hand.clone();
                // The clone's amount is set to 1, so the stored prototype never carries the held
                // stack size; holding 64 or holding 1 stores the same item.
                prototype.setAmount(1);
                plugin.getBannedPrototypes().add(prototype);
                plugin.saveBannedItems();
                player.sendMessage(plugin.getPrefixedMessage("addhand-success").replace("{item}", hand.getType().getKey().toString()));
                break;
            case "remove":
                if (!sender.hasPermission("moraybanitem.command.remove")) {
                    sender.sendMessage(plugin.getPrefixedMessage("no-permission"));
                    return true;
                }
                if (args.length < 2) {
                    sender.sendMessage(plugin.getPrefixedMessage("remove-usage"));
                    return true;
                }
                Material toRemove = Material.matchMaterial(args[1]);
                if (toRemove == null) {
                    sender.sendMessage(plugin.getPrefixedMessage("remove-fail"));
                    return true;
                }
                // remove returns false when the material was not banned; that case reuses
                // remove-fail and skips the save.
                if (plugin.getBannedMaterials().remove(toRemove)) {
                    plugin.saveBannedItems();
                    String removeMsg = plugin.getPrefixedMessage("remove-success").replace("{item}", toRemove.getKey().toString());
                    sender.sendMessage(removeMsg);
                } else {
                    sender.sendMessage(plugin.getPrefixedMessage("remove-fail"));
                }
                break;
            case "removehand":
                if (!sender.hasPermission("moraybanitem.command.removehand")) {
                    sender.sendMessage(plugin.getPrefixedMessage("no-permission"));
                    return true;
                }
                if (!(sender instanceof Player p)) {
                    sender.sendMessage(plugin.getPrefixedMessage("player-only"));
                    return true;
                }
                ItemStack handItem = p.getInventory().getItemInMainHand();
                if (handItem == null || handItem.getType() == Material.AIR) {
                    p.sendMessage(plugin.getPrefixedMessage("removehand-air"));
                    return true;
                }
                // Matching the held item against the stored bans happens in the ban manager; only
                // its boolean result decides the reply here.
                if (plugin.removeBannedItem(handItem)) {
                    p.sendMessage(plugin.getPrefixedMessage("removehand-success").replace("{item}", handItem.getType().getKey().toString()));
                } else {
                    p.sendMessage(plugin.getPrefixedMessage("removehand-fail"));
                }
                break;
            // Any other first word gets the unknown-subcommand reply, with no permission check.
            default:
                sender.sendMessage(plugin.getPrefixedMessage("unknown-subcommand"));
                break;
        }
        return true;
    }

    /**
     * Sends one help line per message key in a fixed order; a new subcommand needs its own key
     * added to this list.
     */
    private void sendHelp(CommandSender sender) {
        sender.sendMessage(plugin.getPrefixedMessage("help-header"));
        sender.sendMessage(plugin.getPrefixedMessage("help-reload"));
        sender.sendMessage(plugin.getPrefixedMessage("help-help"));
        sender.sendMessage(plugin.getPrefixedMessage("help-info"));
        sender.sendMessage(plugin.getPrefixedMessage("help-add"));
        sender.sendMessage(plugin.getPrefixedMessage("help-addhand"));
        sender.sendMessage(plugin.getPrefixedMessage("help-list"));
        sender.sendMessage(plugin.getPrefixedMessage("help-remove"));
        sender.sendMessage(plugin.getPrefixedMessage("help-removehand"));
    }
}
