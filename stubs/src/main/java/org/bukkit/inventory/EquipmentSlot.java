package org.bukkit.inventory;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：手的类型。
 */
public enum EquipmentSlot {
    /**
     * Only hands here; Bukkit also lists armor slots.
     */
    HAND, OFF_HAND
}
