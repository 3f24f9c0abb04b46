package org.bukkit;

import java.util.Arrays;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：可遍历的注册表。
 */
public interface Registry<T> extends Iterable<T> {

    Registry<Material> MATERIAL = () -> Arrays.asList(Material.values()).iterator();
}
