package org.bukkit.configuration.file;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：YAML 配置的选项（文件头注释、写入默认值）。
 */
public class YamlConfigurationOptions {

    private final YamlConfiguration config;
    private String header;

    YamlConfigurationOptions(YamlConfiguration config) {
        this.config = config;
    }

    String header() { return header; }

    public YamlConfigurationOptions header(String value) {
        this.header = value;
        return this;
    }

    public YamlConfigurationOptions copyDefaults(boolean value) {
        // Copies once, at this call, so defaults added later are missed, unlike Bukkit's lasting
        // flag.
        if (value) {
            config.copyDefaults();
        }
        return this;
    }
}
