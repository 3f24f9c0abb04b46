package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：地面上的掉落物。
 */
public class Item {

    private final ItemStack itemStack;
    private boolean dead;

    public Item(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() { return itemStack; }

    /**
     * Only sets the flag here; Bukkit also despawns the entity.
     */
    public void remove() { dead = true; }

    public boolean isDead() { return dead; }
}
