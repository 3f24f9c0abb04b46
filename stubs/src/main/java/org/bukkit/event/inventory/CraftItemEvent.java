package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Recipe;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：玩家取出合成结果。
 */
public class CraftItemEvent extends Event {

    /**
     * Unlike Bukkit, this is not an InventoryClickEvent, so click handlers never receive it.
     */
    private final HumanEntity whoClicked;
    private final Recipe recipe;

    public CraftItemEvent(HumanEntity whoClicked, Recipe recipe) {
        this.whoClicked = whoClicked;
        this.recipe = recipe;
    }

    public HumanEntity getWhoClicked() { return whoClicked; }

    public Recipe getRecipe() { return recipe; }
}
