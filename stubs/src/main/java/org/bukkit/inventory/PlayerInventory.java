package org.bukkit.inventory;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：玩家背包，槽位 0–35，槽位 0 是主手；副手另存。
 */
public class PlayerInventory extends Inventory {

    private ItemStack offHand;

    public PlayerInventory() {
        super(36);
    }

    /**
     * Always slot 0; Bukkit uses the selected hotbar slot.
     */
    public ItemStack getItemInMainHand() { return getItem(0); }

    public void setItemInMainHand(ItemStack item) { setItem(0, item); }

    public void setItemInOffHand(ItemStack item) { offHand = item; }
}
