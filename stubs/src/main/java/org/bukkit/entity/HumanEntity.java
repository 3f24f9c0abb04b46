package org.bukkit.entity;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：人形实体，背包与合成事件返回的类型。
 */
public interface HumanEntity extends LivingEntity {
}
