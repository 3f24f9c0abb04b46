package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：插件（bStats 经此接口调用）。
 */
public interface Plugin {

    File getDataFolder();

    PluginDescriptionFile getDescription();

    Logger getLogger();

    boolean isEnabled();
}
