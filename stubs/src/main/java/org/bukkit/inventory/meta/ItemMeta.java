package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：物品元数据（显示名、附魔等级、无法破坏）。
 */
public class ItemMeta {

    private String displayName;
    private final Map<String, Integer> enchants = new LinkedHashMap<>();
    private boolean unbreakable;

    public boolean hasDisplayName() { return displayName != null; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String name) { this.displayName = name; }

    public boolean hasEnchants() { return !enchants.isEmpty(); }

    public Map<String, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

    /**
     * Takes a string key and no level-restriction flag; Bukkit's takes an Enchantment and a
     * boolean, and returns whether the meta changed.
     */
    public void addEnchant(String enchantment, int level) { enchants.put(enchantment, level); }

    public boolean isUnbreakable() { return unbreakable; }

    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }

    @Override
    public ItemMeta clone() {
        return deserialize(serialize());
    }

    public Map<String, Object> serialize() {
        Map<String, Object> result = new LinkedHashMap<>();
        if (displayName != null) {
            result.put("display-name", displayName);
        }
        if (!enchants.isEmpty()) {
            result.put("enchants", new LinkedHashMap<>(enchants));
        }
        if (unbreakable) {
            result.put("unbreakable", true);
        }
        return result;
    }

    public static ItemMeta deserialize(Map<?, ?> map) {
        ItemMeta meta = new ItemMeta();
        meta.displayName = (String) map.get("display-name");
        if (map.get("enchants") instanceof Map<?, ?> enchants) {
            enchants.forEach((key, level) -> meta.enchants.put((String) key, ((Number) level).intValue()));
        }
        meta.unbreakable = Boolean.TRUE.equals(map.get("unbreakable"));
        return meta;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta meta && serialize().equals(meta.serialize());
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, enchants, unbreakable);
    }
}
