/*
 * Fires pickup, craft, interact and inventory-click events through the server's PluginManager and
 * checks how the plugin reacts: whether the event is cancelled, whether the item is removed from
 * the ground, hand, slot or cursor, what goes into the daily violation log and which messages are
 * sent. Bans come from the add and addhand commands, and illegal-item rules are changed with
 * setConfig, which reloads. steve breaks the rules as a non-op; alex, an op, gets the broadcasts
 * and is let through.
 */
package org.dorsavan.moraybanitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class BanItemListenerTest extends PluginTestBase {

    private static ItemStack tnt() {
        return new ItemStack(Material.TNT, 1);
    }

    /**
     * Returns the event it was given, so a test can fire and inspect it in one expression; the
     * listeners must have run by the time callEvent returns.
     */
    private <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    private String log() throws IOException {
        File file = dataFile("logs/violations-" + LocalDate.now() + ".log");
        // There is one file per day, named from LocalDate.now(); a missing file reads as empty,
        // which is how the check-off test shows that nothing was logged.
        return file.exists() ? Files.readString(file.toPath()) : "";
    }

    /**
     * 事件被取消，违规写入日志，广播到达所有在线玩家与控制台，违规玩家收到提示
     */
    private void assertHandled(Event event, String type, String playerMessage) throws IOException {
        assertTrue(event.isCancelled());
        // The log doubles as the failure message; alex and the console must end on the identical
        // line, so one broadcast reached both.
        assertTrue(log().contains("[" + type + "] 玩家: Steve"), log());
        assertTrue(last(alex).contains("玩家 Steve"));
        assertEquals(last(alex), last(server.getConsoleSender()));
        assertEquals(playerMessage, last(steve));
    }

    @Test
    void pickupOfBannedItemIsCancelledAndRemovedFromGround() throws IOException {
        console("moraybanitem add tnt");
        // After the cancel, the entity holding 3 TNT must be dead, that is off the ground, and the
        // broadcast must give both the id and the amount.
        Item dropped = new Item(new ItemStack(Material.TNT, 3));
        assertHandled(call(new EntityPickupItemEvent(steve, dropped)), "BANNED", plugin.getCustomBannedMessage());
        assertTrue(dropped.isDead());
        assertTrue(last(alex).contains("minecraft:tnt (数量: 3)"));
    }

    @Test
    void craftOfBannedItemIsCancelled() throws IOException {
        console("moraybanitem add tnt");
        assertHandled(call(new CraftItemEvent(steve, () -> tnt())),
                "BANNED", plugin.getCustomBannedMessage());
    }

    @Test
    void interactWithBannedItemClearsHandOnlyWhenActionIsDelete() throws IOException {
        console("moraybanitem add tnt");
        steve.getInventory().setItemInMainHand(tnt());
        // Under the default action in config.yml the listener empties the hand; with action set to
        // cancel, the event is still cancelled but the TNT stays in the hand.
        assertHandled(call(new PlayerInteractEvent(steve, tnt(), EquipmentSlot.HAND)), "BANNED", plugin.getCustomBannedMessage());
        assertNull(steve.getInventory().getItemInMainHand());

        setConfig("illegal-item-check.action", "cancel");
        steve.getInventory().setItemInMainHand(tnt());
        assertTrue(call(new PlayerInteractEvent(steve, tnt(), EquipmentSlot.HAND)).isCancelled());
        assertEquals(Material.TNT, steve.getInventory().getItemInMainHand().getType());
    }

    @Test
    void inventoryClickClearsPlayerSlotContainerSlotAndCursor() throws IOException {
        console("moraybanitem add tnt");
        InventoryView view = steve.getOpenInventory();
        // Raw slots count the top inventory first, so top + 5 is steve's own slot 5, while 2 is
        // the container's slot 2.
        int top = view.getTopInventory().getSize();
        steve.getInventory().setItem(5, tnt());
        assertHandled(call(new InventoryClickEvent(view, top + 5)), "BANNED", plugin.getCustomBannedMessage());
        assertNull(steve.getInventory().getItem(5));

        view.getTopInventory().setItem(2, tnt());
        assertTrue(call(new InventoryClickEvent(view, 2)).isCancelled());
        assertNull(view.getTopInventory().getItem(2));

        // Slot top + 7 is empty, so only the TNT on the cursor can cause this cancel, and the
        // cursor is cleared.
        view.setCursor(tnt());
        assertTrue(call(new InventoryClickEvent(view, top + 7)).isCancelled());
        assertNull(view.getCursor());
    }

    @Test
    void illegalRulesWhenCheckIsOn() throws IOException {
        setConfig("illegal-item-check.enabled", true);
        // These pairs pin the limits: sharpness 10 passes and 11 fails, and 16 ender pearls pass
        // while 17 fail, 16 being ENDER_PEARL's stack size in the Material stub.
        assertTrue(plugin.isIllegalItem(sword("剑", 11)));
        assertFalse(plugin.isIllegalItem(sword("剑", 10)));
        assertTrue(plugin.isIllegalItem(new ItemStack(Material.ENDER_PEARL, 17)));
        assertFalse(plugin.isIllegalItem(new ItemStack(Material.ENDER_PEARL, 16)));

        ItemStack unbreakable = new ItemStack(Material.DIAMOND_PICKAXE, 1);
        ItemMeta meta = unbreakable.getItemMeta();
        meta.setUnbreakable(true);
        unbreakable.setItemMeta(meta);
        // An unbreakable item only counts as illegal once check-unbreakable is turned on as well.
        assertFalse(plugin.isIllegalItem(unbreakable));
        setConfig("illegal-item-check.check-unbreakable", true);
        assertTrue(plugin.isIllegalItem(unbreakable));

        Item dropped = new Item(sword("剑", 11));
        // Illegal items are logged as ILLEGAL with their own message; the default action takes the
        // sword off the ground, while cancel leaves it there.
        assertHandled(call(new EntityPickupItemEvent(steve, dropped)), "ILLEGAL", plugin.getIllegalMessage());
        assertTrue(dropped.isDead());
        setConfig("illegal-item-check.action", "cancel");
        Item kept = new Item(sword("剑", 11));
        assertTrue(call(new EntityPickupItemEvent(steve, kept)).isCancelled());
        assertFalse(kept.isDead());
    }

    @Test
    void illegalItemsPassWhileCheckIsOff() throws IOException {
        ItemStack pearls = new ItemStack(Material.ENDER_PEARL, 17);
        steve.getInventory().setItemInMainHand(pearls);
        // With the check off, no event is cancelled, the hand keeps its stack and no log is
        // written.
        assertFalse(call(new PlayerInteractEvent(steve, pearls, EquipmentSlot.HAND)).isCancelled());
        assertFalse(call(new InventoryClickEvent(steve.getOpenInventory(), 9)).isCancelled());
        assertFalse(call(new CraftItemEvent(steve, () -> sword("剑", 11))).isCancelled());
        assertEquals(pearls, steve.getInventory().getItemInMainHand());
        assertEquals("", log());
    }

    @Test
    void prototypeMatchesOnlySameMetaAlsoAfterReload() {
        alex.getInventory().setItemInMainHand(sword("§6神剑", 5));
        server.dispatchCommand(alex, "moraybanitem addhand");
        // The reload between rounds makes round two check the prototype as read back from
        // items.yml; only the same name and sharpness level match.
        for (int round = 0; round < 2; round++) {
            assertTrue(plugin.isBanned(sword("§6神剑", 5)));
            assertFalse(plugin.isBanned(sword("§6神剑", 6)));
            assertFalse(plugin.isBanned(sword("木剑", 5)));
            assertFalse(plugin.isBanned(new ItemStack(Material.DIAMOND_SWORD, 1)));
            console("moraybanitem reload");
        }
    }

    @Test
    void opBypasses() {
        console("moraybanitem add tnt");
        Item dropped = new Item(tnt());
        // As an op, alex is let through: the pickup is not cancelled and the item is not removed.
        assertFalse(call(new EntityPickupItemEvent(alex, dropped)).isCancelled());
        assertFalse(dropped.isDead());
    }
}
