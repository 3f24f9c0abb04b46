package org.bukkit.plugin;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：plugin.yml 中的插件名与版本。
 */
public final class PluginDescriptionFile {

    private final String name;
    private final String version;

    public PluginDescriptionFile(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() { return name; }

    public String getVersion() { return version; }
}
