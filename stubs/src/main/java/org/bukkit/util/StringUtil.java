package org.bukkit.util;

import java.util.Collection;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：补全用的字符串工具。
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * 把以 token 开头（不分大小写）的字符串加入 collection
     */
    public static <T extends Collection<? super String>> T copyPartialMatches(String token, Iterable<String> originals, T collection) {
        // A null argument throws NullPointerException here; Bukkit throws
        // IllegalArgumentException.
        for (String string : originals) {
            if (string.regionMatches(true, 0, token, 0, token.length())) {
                collection.add(string);
            }
        }
        return collection;
    }
}
