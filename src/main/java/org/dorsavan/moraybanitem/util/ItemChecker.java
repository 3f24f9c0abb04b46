/*
 * Stateless tests that decide whether a single stack is illegal. isIllegal runs the enabled tests
 * in order (stack size, unbreakable, then enchantment level) and returns true at the first one
 * that fails.
 */
package org.dorsavan.moraybanitem.util;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemChecker {

    public static boolean isIllegal(ItemStack item, int maxEnchantLevel, boolean checkStackSize, boolean checkUnbreakable) {
        // A null stack or an AIR stack is never illegal.
        if (item == null || item.getType() == Material.AIR) {
            return false;
        }
        if (checkStackSize && isStackSizeInvalid(item)) {
            return true;
        }
        if (checkUnbreakable && isUnbreakable(item)) {
            return true;
        }
        // Setting maxEnchantLevel to 0 or below switches this test off.
        if (maxEnchantLevel > 0 && hasOverEnchantment(item, maxEnchantLevel)) {
            return true;
        }
        return false;
    }

    private static boolean isStackSizeInvalid(ItemStack item) {
        int maxStack = item.getMaxStackSize();
        // Flags amounts above the material's limit and amounts below 1. For example, with a stack
        // limit of 64, an amount of 65 or 0 fails, and an amount of 64 passes.
        return item.getAmount() > maxStack || item.getAmount() <= 0;
    }

    private static boolean isUnbreakable(ItemStack item) {
        if (!item.hasItemMeta()) return false;
        return item.getItemMeta().isUnbreakable();
    }

    private static boolean hasOverEnchantment(ItemStack item, int maxLevel) {
        if (!item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        if (!meta.hasEnchants()) return false;
        for (int level : meta.getEnchants().values()) {
            // The limit is inclusive. With a limit of 10, a level 10 enchantment passes and a
            // level 11 enchantment fails.
            if (level > maxLevel) return true;
        }
        return false;
    }
}
