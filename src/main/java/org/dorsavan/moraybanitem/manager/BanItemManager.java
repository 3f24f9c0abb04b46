/*
 * Tracks banned items loaded from the "banned-items" section of items.yml. A key with no value or
 * an empty map bans every item of that material. A key holding a map of properties becomes a
 * prototype ItemStack that bans only items with the same type and meta. load() rebuilds both
 * collections from disk, isBanned() checks the material set and then the prototypes, and
 * removeBannedItem() writes its changes back through save(), which rebuilds the whole section from
 * memory. The getters return the live collections, so changes made through them reach the file
 * only when save() runs.
 */
package org.dorsavan.moraybanitem.manager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class BanItemManager {

    private final JavaPlugin plugin;
    /**
     * Materials banned regardless of meta; lookups here are constant-time.
     */
    private final Set<Material> bannedMaterials = new HashSet<>();
    /**
     * Stacks compared by type and meta only; their amount is always 1 and is never compared.
     */
    private final List<ItemStack> bannedPrototypes = new ArrayList<>();
    private File itemsFile;
    private FileConfiguration itemsConfig;

    public BanItemManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void load() {
        initItemsFile();
        itemsConfig = YamlConfiguration.loadConfiguration(itemsFile);
        // Both collections are cleared before parsing, so a reload drops entries removed from the
        // file, and a missing section leaves nothing banned.
        bannedMaterials.clear();
        bannedPrototypes.clear();

        ConfigurationSection section = itemsConfig.getConfigurationSection("banned-items");
        if (section == null) {
            return;
        }

        // Only top-level keys are read; Material.matchMaterial accepts both "STONE" and
        // "minecraft:stone" forms, and unknown names are warned about and skipped.
        for (String key : section.getKeys(false)) {
            Material mat = Material.matchMaterial(key);
            if (mat == null) {
                plugin.getLogger().warning("无效的物品命名空间ID：" + key);
                continue;
            }

            Object value = section.get(key);
            // A bare key such as "minecraft:stone:" with no value bans the whole material.
            if (value == null) {
                bannedMaterials.add(mat);
                continue;
            }

            Map<String, Object> nbtData = extractNbtData(value);
            if (nbtData == null) {
                plugin.getLogger().warning("banned-items 中键 " + key + " 的值格式不正确");
                continue;
            }

            // An empty map "{}" is what save() writes for a material-wide ban, so this branch lets
            // saved files load back the same way.
            if (nbtData.isEmpty()) {
                bannedMaterials.add(mat);
                continue;
            }

            createAndAddPrototype(mat, nbtData);
        }
    }

    private void initItemsFile() {
        if (itemsFile == null) {
            itemsFile = new File(plugin.getDataFolder(), "items.yml");
        }
        if (!itemsFile.exists()) {
            plugin.saveResource("items.yml", false);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> extractNbtData(Object value) {
        if (value instanceof Map) {
            return (Map<String, Object>) value;
        } else if (value instanceof ConfigurationSection) {
            return ((ConfigurationSection) value).getValues(false);
        }
        return null;
    }

    private void createAndAddPrototype(Material mat, Map<String, Object> nbtData) {
        // Works on a copy so the config's own map is not changed. For example, {meta: ...} under
        // key diamond_sword becomes {meta: ..., type: DIAMOND_SWORD, amount: 1} before
        // deserializing. A failure is logged and that entry is skipped.
        Map<String, Object> serialized = new HashMap<>(nbtData);
        serialized.put("type", mat.name());
        serialized.put("amount", 1);

        try {
            ItemStack prototype = ItemStack.deserialize(serialized);
            bannedPrototypes.add(prototype);
        } catch (Exception e) {
            plugin.getLogger().warning("无法加载封禁物品原型: " + mat.getKey() + ", 错误: " + e.getMessage());
        }
    }

    public void save() {
        if (itemsConfig == null) {
            itemsConfig = YamlConfiguration.loadConfiguration(itemsFile);
        }

        Map<String, Object> bannedMap = new LinkedHashMap<>();

        // Prototypes are written first, and type and amount are stripped so the stored value holds
        // only the extra fields that createAndAddPrototype adds back on load.
        for (ItemStack proto : bannedPrototypes) {
            String key = proto.getType().getKey().toString();
            Map<String, Object> serialized = proto.serialize();
            serialized.remove("type");
            serialized.remove("amount");
            bannedMap.put(key, serialized.isEmpty() ? new HashMap<>() : serialized);
        }

        for (Material mat : bannedMaterials) {
            String key = mat.getKey().toString();
            // A material that already has a prototype entry keeps that entry instead of getting an
            // empty map.
            if (!bannedMap.containsKey(key)) {
                bannedMap.put(key, new HashMap<>());
            }
        }

        // Replaces the whole section, so the file ends up mirroring exactly what is in memory.
        itemsConfig.set("banned-items", bannedMap);

        try {
            itemsConfig.save(itemsFile);
        } catch (Exception e) {
            plugin.getLogger().warning("无法保存 items.yml: " + e.getMessage());
        }
    }

    public boolean isBanned(ItemStack item) {
        if (item == null) {
            return false;
        }

        // Checks the cheap set lookup before the linear prototype scan.
        if (bannedMaterials.contains(item.getType())) {
            return true;
        }

        for (ItemStack proto : bannedPrototypes) {
            if (matchesPrototype(item, proto)) {
                return true;
            }
        }

        return false;
    }

    private boolean matchesPrototype(ItemStack item, ItemStack prototype) {
        if (item.getType() != prototype.getType()) {
            return false;
        }

        // An item without meta matches only a prototype without meta, and the reverse also holds.
        if (item.hasItemMeta() != prototype.hasItemMeta()) {
            return false;
        }

        if (!item.hasItemMeta()) {
            return true;
        }

        return item.getItemMeta().equals(prototype.getItemMeta());
    }

    /**
     * Removes the material ban and every prototype that matches the item. The file is saved only
     * when at least one entry was removed.
     */
    public boolean removeBannedItem(ItemStack item) {
        boolean removed = bannedMaterials.remove(item.getType());
        Iterator<ItemStack> iter = bannedPrototypes.iterator();
        while (iter.hasNext()) {
            if (matchesPrototype(item, iter.next())) {
                iter.remove();
                removed = true;
            }
        }
        if (removed) {
            save();
        }
        return removed;
    }

    public Set<Material> getBannedMaterials() {
        return bannedMaterials;
    }

    public List<ItemStack> getBannedPrototypes() {
        return bannedPrototypes;
    }
}
