package org.bukkit.inventory;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：合成配方。
 */
public interface Recipe {

    ItemStack getResult();
}
