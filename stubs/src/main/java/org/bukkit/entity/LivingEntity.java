package org.bukkit.entity;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：生物，拾取事件返回的类型。
 */
public interface LivingEntity {
}
