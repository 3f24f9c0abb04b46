/*
 * Enforces the bans on four player events: picking up, crafting, using an item in hand, and
 * clicking inventory slots. Each handler skips non-players and holders of moraybanitem.bypass. It
 * then tests an item for illegal properties before checking the ban lists, so an item that is both
 * is reported as illegal. A hit is logged, optionally broadcast, reported to the player, and the
 * event is cancelled. Whether the item is also destroyed mostly depends on the configured illegal
 * action, which is read again on every event.
 */
package org.dorsavan.moraybanitem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class BanItemListener implements Listener {

    private final PluginMain plugin;

    public BanItemListener(PluginMain plugin) {
        this.plugin = plugin;
    }

    /**
     * 统一处理非法物品违规：记录日志、广播、禁用通知
     */
    private void handleIllegalItem(Player player, ItemStack item) {
        // The violation is logged as ILLEGAL before any broadcast or reply, so the log entry is
        // written even when broadcasting is off.
        plugin.logViolation(player, item, "ILLEGAL");
        if (plugin.isIllegalBroadcastEnabled()) {
            String broadcast = formatMessage(plugin.getIllegalBroadcastMessage(), player, item);
            plugin.broadcastMessage(broadcast);
        }
        player.sendMessage(plugin.getIllegalMessage());
    }

    /**
     * 统一处理禁用物品违规：记录日志、广播、禁用通知
     */
    private void handleBannedItem(Player player, ItemStack item) {
        plugin.logViolation(player, item, "BANNED");
        if (plugin.isCustomBannedBroadcastEnabled()) {
            String broadcast = formatMessage(plugin.getCustomBannedBroadcastMessage(), player, item);
            plugin.broadcastMessage(broadcast);
        }
        // Banned items get the custom banned text when it is enabled, otherwise getMessage. In
        // PluginMain both return the same custom banned message from config.
        player.sendMessage(plugin.isCustomBannedEnabled() ? plugin.getCustomBannedMessage() : plugin.getMessage());
    }

    /**
     * 格式化广播消息，替换占位符
     */
    private String formatMessage(String template, Player player, ItemStack item) {
        // Example: the template "{player} got {item} x{amount}" with a player named N holding 3
        // diamonds gives "N got minecraft:diamond x3". Placeholders missing from the template are
        // simply not replaced.
        return template.replace("{player}", player.getName())
                .replace("{item}", item.getType().getKey().toString())
                .replace("{amount}", String.valueOf(item.getAmount()));
    }

    /**
     * 判断是否应该delete违规物品
     * @return 如果应该delete返回true，否则返回false
     */
    private boolean shouldDelete() {
        // Only the word delete, in any letter case, turns on removal; any other value, including
        // null, keeps the item.
        return "delete".equalsIgnoreCase(plugin.getIllegalAction());
    }

    /**
     * 清除玩家指定手的物品
     * @param player 目标玩家
     * @param hand 手的类型
     */
    private void clearHandItem(Player player, EquipmentSlot hand) {
        // Only the two hand slots are cleared. A null or other slot clears nothing, but the
        // inventory is still resent.
        if (hand == EquipmentSlot.HAND) {
            player.getInventory().setItemInMainHand(null);
        } else if (hand == EquipmentSlot.OFF_HAND) {
            player.getInventory().setItemInOffHand(null);
        }
        // Resending the inventory makes the client show the emptied hand at once.
        player.updateInventory();
    }

    /**
     * 监听实体拾取物品事件，阻止玩家捡起被禁或非法物品，并根据策略delete或保留地面物品。
     */
    @EventHandler
    public void onPickup(EntityPickupItemEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.hasPermission("moraybanitem.bypass")) return;
        ItemStack item = event.getItem().getItemStack();

        // 先检查非法物品（优先级更高）
        if (plugin.isIllegalCheckEnabled() && plugin.isIllegalItem(item)) {
            handleIllegalItem(player, item);
            event.setCancelled(true);
            // Cancelling alone leaves the item lying on the ground; it is removed from the world
            // only when the action is delete.
            if (shouldDelete()) {
                event.getItem().remove();
            }
            return;
        }

        // 再检查禁用物品，地面物品总是被移除
        if (plugin.isBanned(item)) {
            handleBannedItem(player, item);
            event.setCancelled(true);
            // Banned ground items are removed whatever the configured action, unlike illegal ones.
            event.getItem().remove();
        }
    }

    /**
     * 监听物品合成事件，阻止被禁或非法物品成品的合成和取出，并记录日志与广播。
     */
    @EventHandler
    public void onCraft(CraftItemEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;
        if (player.hasPermission("moraybanitem.bypass")) return;
        // The recipe's result template is checked, so the amount reported is the recipe's output
        // count.
        ItemStack result = event.getRecipe().getResult();

        // 检查非法物品
        if (plugin.isIllegalItem(result)) {
            handleIllegalItem(player, result);
            event.setCancelled(true);
            return;
        }
        // 检查禁用物品
        if (plugin.isBanned(result)) {
            handleBannedItem(player, result);
            event.setCancelled(true);
        }
    }
    
    /**
     * 监听玩家交互事件，阻止玩家在交互时使用被禁或非法物品，并记录日志与广播。
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if (player.hasPermission("moraybanitem.bypass")) return;
        // getItem is null when the hand is empty; that case and air are ignored.
        ItemStack item = event.getItem();
        if (item == null || item.getType() == Material.AIR) return;

        // 检查非法物品
        if (plugin.isIllegalItem(item)) {
            handleIllegalItem(player, item);
            event.setCancelled(true);
            // event.getHand names the hand that triggered the interaction, so only that hand is
            // emptied.
            if (shouldDelete()) clearHandItem(player, event.getHand());
            return;
        }
        // 检查禁用物品
        if (plugin.isBanned(item)) {
            handleBannedItem(player, item);
            event.setCancelled(true);
            if (shouldDelete()) clearHandItem(player, event.getHand());
        }
    }

    /**
     * 监听背包点击事件，阻止将被禁/非法物品从以下来源移动：
     * - 玩家自己的背包
     * - 敞开的容器（箱子/末影箱等）
     * - 光标（鼠标拿着的物品）
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;
        if (player.hasPermission("moraybanitem.bypass")) return;

        ItemStack current = event.getCurrentItem();  // 即将移动的物品
        ItemStack cursor = event.getCursor();        // 玩家正在拿的物品

        // 1. 检查点击的物品（current）是否非法
        if (current != null && plugin.isIllegalItem(current)) {
            handleIllegalItem(player, current);
            event.setCancelled(true);
            if (shouldDelete()) clearInventorySlot(event, player);
            return;
        }

        // 2. 检查光标中的物品（cursor）是否非法（例如试图放置非法物品）
        if (cursor != null && plugin.isIllegalItem(cursor)) {
            handleIllegalItem(player, cursor);
            event.setCancelled(true);
            // The cursor stack is cleared through the view, and the inventory is resent so the
            // client drops its copy.
            if (shouldDelete()) {
                // 清空光标中的物品
                event.getView().setCursor(null);
                player.updateInventory();
            }
            return;
        }

        // 3. 检查被禁物品
        if (current != null && plugin.isBanned(current)) {
            handleBannedItem(player, current);
            event.setCancelled(true);
            if (shouldDelete()) clearInventorySlot(event, player);
        }
        if (cursor != null && plugin.isBanned(cursor)) {
            handleBannedItem(player, cursor);
            event.setCancelled(true);
            if (shouldDelete()) {
                event.getView().setCursor(null);
                player.updateInventory();
            }
        }
    }

    /**
     * 清空被点击的槽位（仅处理点击位置的物品）
     */
    private void clearInventorySlot(InventoryClickEvent event, Player player) {
        // Raw slots below the top inventory's size belong to the open container; the rest are the
        // player's. Example: with a 27-slot chest open, raw slot 5 is cleared via setCurrentItem.
        // Raw slot 30 is cleared in the player's inventory at the index from getSlot.
        if (event.getRawSlot() >= event.getView().getTopInventory().getSize()) {
            // 玩家自己的背包
            player.getInventory().setItem(event.getSlot(), null);
        } else {
            // 敞开的容器
            event.setCurrentItem(null);
        }
        player.updateInventory();
    }
}
