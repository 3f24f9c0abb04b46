package org.bukkit;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：插件用到的颜色代码。
 */
public enum ChatColor {
    /**
     * Only six of Bukkit's colours exist here.
     */
    AQUA('b'), GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E([0-9a-fk-orA-FK-OR])", "§$1");
    }
}
