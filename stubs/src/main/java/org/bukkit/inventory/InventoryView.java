package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：背包界面。原始槽位先数上方容器，再数玩家背包。
 */
public class InventoryView {

    private final Inventory top;
    private final Player player;
    private ItemStack cursor;

    public InventoryView(Inventory top, Player player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() { return top; }

    public HumanEntity getPlayer() { return player; }

    public ItemStack getCursor() { return cursor; }

    public void setCursor(ItemStack item) { cursor = item; }

    public int convertSlot(int rawSlot) {
        // Only subtracts the top size: with a 9-slot top, raw 36 gives 27 here, but 0 in Bukkit,
        // which maps the hotbar to 0–8.
        return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
    }

    public ItemStack getItem(int rawSlot) { return inventoryAt(rawSlot).getItem(convertSlot(rawSlot)); }

    public void setItem(int rawSlot, ItemStack item) { inventoryAt(rawSlot).setItem(convertSlot(rawSlot), item); }

    private Inventory inventoryAt(int rawSlot) {
        return rawSlot < top.getSize() ? top : player.getInventory();
    }
}
