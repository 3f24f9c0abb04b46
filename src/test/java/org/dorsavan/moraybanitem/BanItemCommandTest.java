/*
 * Runs the moraybanitem command as the console, the op alex and the non-op steve, and checks each
 * reply against the plugin's own prefixed message, together with items.yml on disk and
 * plugin.isBanned. Each test starts from a freshly enabled plugin over its own temporary data
 * folder, so bans never carry from one test to the next.
 */
package org.dorsavan.moraybanitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class BanItemCommandTest extends PluginTestBase {

    @Test
    void enablingWritesDataFilesAndRegistersCommand() {
        // Enabling alone writes all three files; the name is the assertion message, so a failure
        // says which file is missing.
        for (String name : List.of("config.yml", "items.yml", "messages.yml")) {
            assertTrue(dataFile(name).isFile(), name);
        }
        assertNotNull(server.getPluginCommand("moraybanitem"));
    }

    @Test
    void helpBareAndHelp() {
        CommandSender console = server.getConsoleSender();
        console("moraybanitem");
        console("moraybanitem help");
        List<String> messages = console.getMessages();
        // The bare command and help each print the same 9 lines, so the first header is 18 lines
        // from the end and the second is 9; both offsets must follow any change in the length of
        // the help.
        assertEquals(message("help-header"), messages.get(messages.size() - 18));
        assertEquals(message("help-header"), messages.get(messages.size() - 9));
        assertEquals(message("help-removehand"), last(console));
    }

    @Test
    void info() {
        console("moraybanitem info");
        assertEquals(message("info-line2"), last(server.getConsoleSender()));
    }

    @Test
    void reloadTakesEditedItemsFile() throws Exception {
        // stone is written with no value under it; isBanned stays false until reload reads the
        // file, so edits on disk are not seen on their own.
        Files.writeString(dataFile("items.yml").toPath(), "banned-items:\n  minecraft:stone:\n");
        assertFalse(plugin.isBanned(new ItemStack(Material.STONE, 1)));
        console("moraybanitem reload");
        assertEquals(message("reload-success"), last(server.getConsoleSender()));
        assertTrue(plugin.isBanned(new ItemStack(Material.STONE, 1)));
    }

    @Test
    void listShowsMaterialsAndPrototypes() {
        console("moraybanitem add tnt");
        alex.getInventory().setItemInMainHand(sword("§6神剑", 5));
        server.dispatchCommand(alex, "moraybanitem addhand");
        console("moraybanitem list");
        // addhand replied to alex, so the console's last three lines are the whole list: the
        // header, tnt stored as minecraft:tnt, then the prototype as its display name with its id
        // in brackets.
        List<String> messages = server.getConsoleSender().getMessages();
        assertEquals(List.of(message("list-header"),
                        message("list-item-format").replace("{item}", "minecraft:tnt"),
                        message("list-prototype-format").replace("{item}", "§6神剑 (minecraft:diamond_sword)")),
                messages.subList(messages.size() - 3, messages.size()));
    }

    @Test
    void addAndRemoveSaveItemsFile() throws Exception {
        CommandSender console = server.getConsoleSender();
        console("moraybanitem add minecraft:tnt");
        assertEquals(message("add-success").replace("{item}", "minecraft:tnt"), last(console));
        assertTrue(Files.readString(dataFile("items.yml").toPath()).contains("minecraft:tnt"));
        assertTrue(plugin.isBanned(new ItemStack(Material.TNT, 1)));

        // Case does not matter, and the reply shows the normalised id; removing it again fails
        // because it is no longer listed.
        console("moraybanitem remove TNT");
        assertEquals(message("remove-success").replace("{item}", "minecraft:tnt"), last(console));
        assertFalse(Files.readString(dataFile("items.yml").toPath()).contains("minecraft:tnt"));
        console("moraybanitem remove tnt");
        assertEquals(message("remove-fail"), last(console));

        // No argument gives the usage line; a name that matches no material, such as nothing,
        // gives the fail message instead.
        console("moraybanitem add");
        assertEquals(message("add-usage"), last(console));
        console("moraybanitem add nothing");
        assertEquals(message("add-fail"), last(console));
        console("moraybanitem remove");
        assertEquals(message("remove-usage"), last(console));
        console("moraybanitem remove nothing");
        assertEquals(message("remove-fail"), last(console));
    }

    @Test
    void addhandAndRemovehand() throws Exception {
        alex.getInventory().setItemInMainHand(sword("§6神剑", 5));
        server.dispatchCommand(alex, "moraybanitem addhand");
        assertEquals(message("addhand-success").replace("{item}", "minecraft:diamond_sword"), last(alex));
        // The display name in items.yml shows that addhand stored the held item together with its
        // meta.
        assertTrue(Files.readString(dataFile("items.yml").toPath()).contains("神剑"));
        assertTrue(plugin.isBanned(sword("§6神剑", 5)));

        server.dispatchCommand(alex, "moraybanitem removehand");
        assertEquals(message("removehand-success").replace("{item}", "minecraft:diamond_sword"), last(alex));
        assertFalse(plugin.isBanned(sword("§6神剑", 5)));
        server.dispatchCommand(alex, "moraybanitem removehand");
        assertEquals(message("removehand-fail"), last(alex));

        // A null main hand gives the air messages, not success or fail.
        alex.getInventory().setItemInMainHand(null);
        server.dispatchCommand(alex, "moraybanitem addhand");
        assertEquals(message("addhand-air"), last(alex));
        server.dispatchCommand(alex, "moraybanitem removehand");
        assertEquals(message("removehand-air"), last(alex));

        // The console has no hand, so both hand subcommands refuse it.
        console("moraybanitem addhand");
        assertEquals(message("player-only"), last(server.getConsoleSender()));
        console("moraybanitem removehand");
        assertEquals(message("player-only"), last(server.getConsoleSender()));
    }

    @Test
    void nonOpHasNoPermission() {
        // The empty entry covers the bare command; every subcommand, help included, is refused to
        // a non-op, and the isBanned check shows that add tnt changed nothing.
        for (String sub : List.of("", "help", "info", "reload", "list", "add tnt", "addhand", "remove tnt", "removehand")) {
            server.dispatchCommand(steve, "moraybanitem " + sub);
            assertEquals(message("no-permission"), last(steve), sub);
        }
        assertFalse(plugin.isBanned(new ItemStack(Material.TNT, 1)));
    }

    @Test
    void unknownSubcommand() {
        console("moraybanitem what");
        assertEquals(message("unknown-subcommand"), last(server.getConsoleSender()));
    }

    @Test
    void tabCompletion() {
        CommandSender console = server.getConsoleSender();
        // Completions are filtered by what has been typed, giving add and addhand in that order;
        // an empty argument yields 8 suggestions, a count to update whenever a subcommand is added
        // or removed.
        assertEquals(List.of("add", "addhand"), server.tabComplete(console, "moraybanitem a"));
        assertEquals(8, server.tabComplete(console, "moraybanitem ").size());
        // add offers material ids, remove offers only what is banned now, and list takes no
        // argument, so it offers nothing.
        assertTrue(server.tabComplete(console, "moraybanitem add ").contains("minecraft:elytra"));
        console("moraybanitem add tnt");
        assertEquals(List.of("minecraft:tnt"), server.tabComplete(console, "moraybanitem remove "));
        assertEquals(List.of(), server.tabComplete(console, "moraybanitem list "));
    }
}
