package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：玩家使用手中的物品。
 */
public class PlayerInteractEvent extends Event {

    private final Player player;
    private final ItemStack item;
    private final EquipmentSlot hand;

    public PlayerInteractEvent(Player player, ItemStack item, EquipmentSlot hand) {
        this.player = player;
        this.item = item;
        this.hand = hand;
    }

    public Player getPlayer() { return player; }

    public ItemStack getItem() { return item; }

    public EquipmentSlot getHand() { return hand; }
}
