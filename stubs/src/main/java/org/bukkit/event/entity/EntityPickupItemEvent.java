package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：生物捡起地面物品。
 */
public class EntityPickupItemEvent extends Event {

    private final LivingEntity entity;
    private final Item item;

    public EntityPickupItemEvent(LivingEntity entity, Item item) {
        this.entity = entity;
        this.item = item;
    }

    public LivingEntity getEntity() { return entity; }

    public Item getItem() { return item; }
}
