package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：一组物品（类型、数量、元数据），可序列化为 Map 存入 YAML。
 */
public class ItemStack {

    /**
     * No equals override, so stacks compare by identity; Bukkit compares type, amount and meta.
     */
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public int getMaxStackSize() { return type.getMaxStackSize(); }

    public boolean hasItemMeta() { return meta != null; }

    /**
     * 返回元数据的副本，修改后需 setItemMeta 写回
     */
    public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta.clone(); }

    public void setItemMeta(ItemMeta meta) { this.meta = meta == null ? null : meta.clone(); }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    /**
     * Always writes amount and meta as a plain map; Bukkit omits an amount of 1.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("type", type.name());
        result.put("amount", amount);
        if (meta != null) {
            result.put("meta", meta.serialize());
        }
        return result;
    }

    public static ItemStack deserialize(Map<String, Object> args) {
        ItemStack item = new ItemStack(Material.valueOf((String) args.get("type")),
                ((Number) args.getOrDefault("amount", 1)).intValue());
        if (args.get("meta") instanceof Map<?, ?> meta) {
            item.meta = ItemMeta.deserialize(meta);
        }
        return item;
    }

    @Override
    public String toString() {
        return type.getKey() + " x" + amount + (meta == null ? "" : " " + meta.serialize());
    }
}
