package org.bukkit;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：命名空间 ID，如 minecraft:tnt。
 */
public final class NamespacedKey {

    private final String namespace;
    private final String key;

    /**
     * Nothing is validated, unlike Bukkit's constructor.
     */
    public NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
