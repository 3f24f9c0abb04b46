package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * Bukkit API 的替身（stand-in），不是 Bukkit：在线玩家，打开着一个上方有小容器的背包界面。
 */
public class Player extends CommandSender implements HumanEntity {

    private final PlayerInventory inventory = new PlayerInventory();
    /**
     * Always a fixed 9-slot top; in Bukkit the open view changes.
     */
    private final InventoryView view = new InventoryView(new Inventory(9), this);

    public Player(String name, boolean op) {
        super(name, op);
    }

    public PlayerInventory getInventory() { return inventory; }

    public InventoryView getOpenInventory() { return view; }

    // 替身没有客户端需要同步
    public void updateInventory() {
    }
}
