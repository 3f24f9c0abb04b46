package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：玩家点击背包界面中的一个原始槽位。
 */
public class InventoryClickEvent extends Event {

    private final InventoryView view;
    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, int rawSlot) {
        this.view = view;
        this.rawSlot = rawSlot;
    }

    public HumanEntity getWhoClicked() { return view.getPlayer(); }

    public InventoryView getView() { return view; }

    public int getRawSlot() { return rawSlot; }

    public int getSlot() { return view.convertSlot(rawSlot); }

    /**
     * An outside click (negative raw slot) throws here; Bukkit returns null.
     */
    public ItemStack getCurrentItem() { return view.getItem(rawSlot); }

    public void setCurrentItem(ItemStack item) { view.setItem(rawSlot, item); }

    public ItemStack getCursor() { return view.getCursor(); }
}
