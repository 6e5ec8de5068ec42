/*
 * Tests the /mcshop command tree, the debug stick it hands out and the recipe reload listener by
 * driving the host with scripted lines. A line with a player name before the slash runs the
 * command as that player, while a line that starts with the slash prints its replies under
 * [Server]. Each test checks the chat lines that come back and the state read afterwards from the
 * shop block entities. shops() places one simple and one creative shop with the op player and a
 * non-op player joined.
 */
package lol.dkb.mineCoin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lol.dkb.mineCoin.blocks.entity.CreativeShopBlockEntity;
import lol.dkb.mineCoin.blocks.entity.EnhancedShopBlockEntity;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** /mcshop, the debug stick and the reload listener. */
class CommandsTest extends HostTestBase {
    /**
     * S holds the simple shop and C the creative shop that shops() places.
     */
    static final class_2338 S = new class_2338(2, 64, 0), C = new class_2338(4, 64, 0);

    EnhancedShopBlockEntity shop() { return (EnhancedShopBlockEntity) host.world.method_8321(S); }

    CreativeShopBlockEntity creative() { return (CreativeShopBlockEntity) host.world.method_8321(C); }

    void shops() throws Exception {
        run("join alice op", "join bob", "setblock 2 64 0 mine-coin:simple_shop", "setblock 4 64 0 mine-coin:creative_shop");
    }

    /**
     * Asserts that each expected line appears somewhere in the output, ignoring order and extra
     * lines.
     */
    static void has(List<String> out, String... lines) {
        for (String l : lines) assertTrue(out.contains(l), l + " in " + out);
    }

    /**
     * Counts the output lines that contain part, used where one message is expected several times.
     */
    static long count(List<String> out, String part) { return out.stream().filter(l -> l.contains(part)).count(); }

    /**
     * list names both shops with their ids, positions and "No Owner", because placing a shop does
     * not claim it.
     */
    @Test
    void listShowsShopIds() throws Exception {
        shops();
        has(run("alice /mcshop list"), "[alice] Enhanced Shop [" + shop().getShopId() + "] at 2, 64, 0 - Owner: No Owner",
                "[alice] Creative Shop [" + creative().getShopId() + "] at 4, 64, 0 - Owner: No Owner", "[alice] Found 2 shops");
    }

    @Test
    void subcommandsOnBothShopTypes() throws Exception {
        shops();
        String a = shop().getShopId(), c = creative().getShopId();
        // Both set price calls fail while no price item exists, leaving both amounts at their
        // starting value of 1.
        var out = run("alice /mcshop help", "alice /mcshop set price " + a + " 5", "alice /mcshop set price " + c + " 5");
        has(out, "[alice] === MineCoin Shop Help ===", "[alice] • /mcshop owner <shopId> <player> - Set shop owner",
                "[alice] • /mcshop clear <shopId> - Clear shop inventory", "[alice] Tip: Use Tab completion for shop IDs!");
        // The help text has nine command lines.
        assertEquals(9, count(out, "[alice] • /mcshop "));
        assertEquals(2, count(out, "[alice] Shop has no price item set. Set a price item first!"));
        assertEquals(List.of(1, 1), List.of(shop().getPriceAmount(), creative().getPriceAmount()));
        // Stocks and prices the simple shop as the other tests do (ten diamonds, three emeralds).
        // It also gives the creative shop a diamond sale and a two-emerald price, leaving the
        // owner's hand empty.
        run("use alice 2 64 0", "select alice 4", "give alice minecraft:diamond 10", "sneak alice on", "use alice 2 64 0",
                "shift alice 54", "close alice", "sneak alice off", "hold alice main minecraft:emerald 3", "use alice 2 64 0",
                "use alice 4 64 0", "hold alice main minecraft:diamond", "use alice 4 64 0", "hold alice main minecraft:emerald 2",
                "use alice 4 64 0", "hold alice main minecraft:air");
        var s = shop();
        has(run("alice /mcshop set price " + a + " 7", "alice /mcshop set quantity " + a + " 4", "alice /mcshop owner " + a + " bob"),
                "[alice] Set price amount to 7x Emerald for shop " + a, "[alice] Set sale quantity to 4 for shop " + a,
                "[alice] Set owner of shop " + a + " to bob");
        // Setting the price and quantity keeps the emerald price item. Changing the owner makes
        // isOwner true for the second player and leaves the stock of 10 untouched.
        assertEquals(List.of(7, "Emerald", 4, "bob", true, 10), List.of(s.getPriceAmount(), s.getPriceItem().method_7964().getString(),
                s.getSaleQuantity(), s.getOwnerName(), s.isOwner(player("bob")), s.getAvailableQuantity()));
        // clear empties the stock and the sale item but keeps the price amount of 7. The admin
        // inventory screen has 63 slots, the 27 shop slots plus the player's 36.
        has(run("alice /mcshop find " + a, "alice /mcshop clear " + a, "alice /mcshop inventory " + a, "screen alice"),
                "[alice] Shop " + a + " found at: 2, 64, 0", "[alice] Click to teleport: /tp 2 64 0",
                "[alice] Cleared inventory for shop " + a, "alice opened \"Admin: Shop " + a + " Inventory\"",
                "[alice] Opened inventory for shop " + a, "Screen \"Admin: Shop " + a + " Inventory\" with 63 slots");
        assertEquals(List.of(0, true, 7), List.of(s.getAvailableQuantity(), s.getSaleItem().method_7960(), s.getPriceAmount()));
        // On the creative shop, the same subcommands act on its payment inventory.
        has(run("close alice", "alice /mcshop set price " + c + " 6", "alice /mcshop set quantity " + c + " 3",
                "alice /mcshop owner " + c + " bob", "alice /mcshop find " + c, "alice /mcshop clear " + c, "alice /mcshop inventory " + c),
                "[alice] Set price amount to 6x Emerald for creative shop " + c, "[alice] Set sale quantity to 3 for creative shop " + c,
                "[alice] Set owner of creative shop " + c + " to bob", "[alice] Shop " + c + " found at: 4, 64, 0",
                "[alice] Cleared payment inventory for creative shop " + c, "alice opened \"Admin: Creative Shop " + c + " Payments\"",
                "[alice] Opened payment inventory for creative shop " + c);
        var cs = creative();
        assertEquals(List.of(6, "Emerald", 3, "bob"), List.of(cs.getPriceAmount(), cs.getPriceItem().method_7964().getString(),
                cs.getSaleQuantity(), cs.getOwnerName()));
    }

    /**
     * Checks who may run what. The console can list and find, but a player named Server is not op
     * and is refused. The non-op player gets "Unknown or incomplete command" and empty
     * suggestions, and player-only commands refuse the console. An unknown id fails on every id
     * subcommand, and amounts below 1 or unknown players are rejected, leaving the shop unchanged
     * and opening no screen.
     */
    @Test
    void permissionsAndRefusals() throws Exception {
        run("join alice op", "join bob", "join Server");
        has(run("/mcshop list"), "[Server] No shops found in loaded chunks");
        has(run("Server /mcshop list"), "[Server] Unknown or incomplete command");
        run("setblock 2 64 0 mine-coin:simple_shop");
        String a = shop().getShopId();
        var out = run("bob /mcshop list", "bob /mcshop find " + a, "suggest bob /mcshop ", "/mcshop list", "/mcshop find " + a,
                "/mcshop debug", "/mcshop inventory " + a, "/mcshop inventory x", "alice /mcshop find x", "alice /mcshop clear x",
                "alice /mcshop set price x 1", "alice /mcshop set quantity x 1", "alice /mcshop owner x bob", "alice /mcshop inventory x",
                "alice /mcshop set price " + a + " 0", "alice /mcshop set quantity " + a + " 0", "alice /mcshop owner " + a + " zed");
        assertEquals(2, count(out, "[bob] Unknown or incomplete command"));
        has(out, "Suggestions: ", "[Server] Enhanced Shop [" + a + "] at 2, 64, 0 - Owner: No Owner", "[Server] Shop " + a + " found at: 2, 64, 0",
                "[Server] This command can only be used by players.", "[Server] This command can only be used by players",
                "[Server] Shop with ID 'x' not found", "[alice] Unknown player");
        // find, clear, set price, set quantity, owner and inventory each report the unknown id
        // once, giving six lines.
        assertEquals(6, count(out, "[alice] Shop with ID 'x' not found"));
        assertEquals(2, count(out, "[alice] Integer must not be less than 1, found 0"));
        var s = shop();
        assertEquals(List.of(1, 1, false, 0L), List.of(s.getPriceAmount(), s.getSaleQuantity(), s.hasOwner(), count(out, "opened")));
    }

    /**
     * Every id argument suggests both shop ids. The text after the 13-character "Suggestions: "
     * prefix is split and compared as a set, so order does not matter.
     */
    @Test
    void shopIdCompletion() throws Exception {
        shops();
        String a = shop().getShopId(), c = creative().getShopId();
        var out = run("suggest alice /mcshop find ", "suggest alice /mcshop clear ", "suggest alice /mcshop inventory ",
                "suggest alice /mcshop set price ", "suggest alice /mcshop set quantity ", "suggest alice /mcshop owner ");
        for (String l : out) assertEquals(Set.of(a, c), Set.of(l.substring(13).split(", ")), l);
        // Loads NBT with ShopId Shop1 into the simple shop to give it a known id. Suggestions
        // match the typed prefix ignoring case ("sH" offers Shop1, "shop1x" offers nothing), but
        // find needs the exact case.
        class_2487 nbt = new class_2487();
        nbt.method_10582("ShopId", "Shop1");
        shop().method_11014(nbt);
        has(run("suggest alice /mcshop find sH", "suggest alice /mcshop find shop1x", "alice /mcshop find shop1", "alice /mcshop find Shop1"),
                "Suggestions: Shop1", "Suggestions: ", "[alice] Shop with ID 'shop1' not found", "[alice] Shop Shop1 found at: 2, 64, 0");
    }

    /**
     * Makes a stack of item with the string tag mineCoin set to value, used to tell the debug
     * stick apart from look-alikes.
     */
    static class_1799 tagged(class_1935 item, String value) {
        class_1799 stack = new class_1799(item);
        stack.method_7948().method_10582("mineCoin", value);
        return stack;
    }

    /**
     * The first use claims the creative shop, so its debug output shows the op player as owner.
     * Using the stick on the simple shop prints its info without claiming it. The stick prints
     * nothing on stone. With 2240 dirt (35 stacks) filling every slot but the stick's, a second
     * stick is refused.
     */
    @Test
    void debugStickShowsShopInfo() throws Exception {
        shops();
        var out = run("use alice 4 64 0", "alice /mcshop debug", "use alice 2 64 0", "use alice 4 64 0");
        class_1799 stick = player("alice").method_31548().method_5438(0);
        // The debug stick is identified both by its item and by the mineCoin tag value
        // debug_stick.
        assertEquals(List.of(class_1802.field_8688, "debug_stick"), List.of(stick.method_7909(), stick.method_7969().method_10558("mineCoin")));
        has(out, "[alice] Given MineCoin debug stick! Right-click shops to see detailed info.", "[alice] === Enhanced Shop Debug Info ===",
                "[alice] Shop ID: " + shop().getShopId(), "[alice] Owner ID: None", "[alice] Available Stock: 0",
                "[alice] Shop Inventory: 0 slots used, 0 total items", "[alice] === Creative Shop Debug Info ===",
                "[alice] Shop ID: " + creative().getShopId(), "[alice] Owner ID: You", "[alice] Owner Name: alice",
                "[alice] Stock: Infinite (Creative Shop)", "[alice] Payments: None");
        assertFalse(shop().hasOwner());
        run("setblock 9 64 0 minecraft:stone");
        assertEquals(List.of(), run("use alice 9 64 0"));
        has(run("give alice minecraft:dirt 2240", "alice /mcshop debug"), "[alice] Inventory full! Make space to receive debug stick.");
    }

    /**
     * Only the right item with the right tag counts as a debug stick. The untagged item claims the
     * shop on the first use, and the other two are handled as ordinary clicks by the new owner,
     * who is told to stock the shop.
     */
    @Test
    void otherItemsRunTheShop() throws Exception {
        shops();
        var out = new ArrayList<String>();
        for (class_1799 held : List.of(new class_1799(class_1802.field_8688), tagged(class_1802.field_8688, "other"), tagged(class_1802.field_8279, "debug_stick"))) {
            player("alice").method_6122(class_1268.field_5808, held);
            out.addAll(run("use alice 2 64 0"));
        }
        assertEquals(List.of(0L, 1L, 2L), List.of(count(out, "Debug Info"), count(out, "[alice] You are now the owner of this shop!"),
                count(out, "[alice] Place items in the shop inventory first!")));
        assertTrue(shop().isOwner(player("alice")));
    }

    /**
     * The recipes listener must be registered exactly once for server data and must print its
     * loading message to standard error on reload. Standard error is captured into a buffer and
     * restored in finally, so later tests still print normally.
     */
    @Test
    void reloadRunsRecipeListener() throws Exception {
        var listeners = ResourceManagerHelper.get(class_3264.field_14190).getListeners().stream()
                .filter(l -> l.getFabricId().toString().equals("mine-coin:recipes")).toList();
        assertEquals(1, listeners.size());
        assertInstanceOf(SimpleSynchronousResourceReloadListener.class, listeners.get(0));
        PrintStream err = System.err;
        var buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buf, true));
        try {
            run("reload");
        } finally {
            System.setErr(err);
        }
        assertTrue(buf.toString().contains("Loading MineCoin recipes..."), buf.toString());
    }
}
