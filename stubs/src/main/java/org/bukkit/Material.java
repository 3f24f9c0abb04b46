package org.bukkit;

import java.util.Locale;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：一小组物品及其最大堆叠数，另有一个无命名空间 ID 的旧版条目。
 */
public enum Material {
    AIR(64), STONE(64), DIRT(64), TNT(64), BEDROCK(64), DIAMOND(64), ENDER_PEARL(16), SNOWBALL(16),
    DIAMOND_SWORD(1), DIAMOND_PICKAXE(1), NETHERITE_SWORD(1), ELYTRA(1), TOTEM_OF_UNDYING(1), LEGACY_STONE(64);

    private final int maxStackSize;

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() { return maxStackSize; }

    public boolean isLegacy() { return name().startsWith("LEGACY_"); }

    public NamespacedKey getKey() {
        if (isLegacy()) {
            throw new IllegalArgumentException("旧版物品没有命名空间 ID: " + name());
        }
        return new NamespacedKey("minecraft", name().toLowerCase(Locale.ROOT));
    }

    /**
     * 接受 tnt、TNT 与 minecraft:tnt，找不到时返回 null
     */
    public static Material matchMaterial(String name) {
        // Unlike Bukkit, spaces are not turned into underscores, so "ender pearl" gives null.
        String key = name.toUpperCase(Locale.ROOT);
        if (key.startsWith("MINECRAFT:")) {
            key = key.substring("MINECRAFT:".length());
        }
        for (Material material : values()) {
            if (material.name().equals(key) && !material.isLegacy()) {
                return material;
            }
        }
        return null;
    }
}
