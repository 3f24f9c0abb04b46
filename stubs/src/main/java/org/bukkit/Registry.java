package org.bukkit;

import java.util.Arrays;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：可遍历的注册表，不含旧版物品。
 */
public interface Registry<T> extends Iterable<T> {

    Registry<Material> MATERIAL = () -> Arrays.stream(Material.values()).filter(m -> !m.isLegacy()).iterator();
}
