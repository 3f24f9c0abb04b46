/*
 * Appends one line per violation to a daily file under logs in the plugin folder. Logging stays
 * off until setEnabled(true) is called. Write failures become console warnings and are not thrown
 * to the caller.
 */
package org.dorsavan.moraybanitem.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ViolationLogger {

    private final JavaPlugin plugin;
    private File logFile;
    private boolean enabled;

    public ViolationLogger(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void init() {
        File logDir = new File(plugin.getDataFolder(), "logs");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Names the file after the current day, so every day gets its own file.
        String fileName = "violations-" + dateFormat.format(new Date()) + ".log";
        logFile = new File(logDir, fileName);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void log(Player player, ItemStack item, String type) {
        if (!enabled || player == null || item == null) return;

        try {
            // Re-runs init() on every call so that entries written after midnight go to the new
            // day's file.
            init();
            if (!logFile.exists()) {
                logFile.getParentFile().mkdirs();
                logFile.createNewFile();
            }
            // Opens the file in append mode, and try-with-resources closes it after each entry.
            try (FileWriter fw = new FileWriter(logFile, true);
                 PrintWriter pw = new PrintWriter(fw)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String timestamp = sdf.format(new Date());
                String itemId = item.getType().getKey().toString();
                int amount = item.getAmount();
                // Stays empty when the item has no custom name. Otherwise the name is added in
                // parentheses after the namespaced id.
                String displayName = "";
                if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
                    displayName = " (" + item.getItemMeta().getDisplayName() + ")";
                }
                // Produces a line with the timestamp and type in brackets, followed by the player
                // name, the item id with its optional name, and the amount.
                pw.println(String.format("[%s] [%s] 玩家: %s, 物品: %s%s, 数量: %d",
                        timestamp, type, player.getName(), itemId, displayName, amount));
            }
        } catch (IOException e) {
            plugin.getLogger().warning("无法写入违规日志: " + e.getMessage());
        }
    }
}
