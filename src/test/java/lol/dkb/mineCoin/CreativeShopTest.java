/*
 * Tests the creative shop through scripted host lines and direct calls on its block entity. It
 * covers setting the sale item and price by clicking with items, adjusting amounts with either
 * hand, purchases from unlimited stock, payment collection, and storage across a restart. q() sets
 * up the shop once per test and drops packet lines, so each test compares the remaining chat and
 * inventory lines in the order they were printed.
 */
package lol.dkb.mineCoin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import lol.dkb.mineCoin.blocks.entity.CreativeShopBlockEntity;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** The creative shop block, every branch of its method_9534, and its entity. */
class CreativeShopTest extends HostTestBase {
    static final class_2338 POS = new class_2338(2, 64, 0);

    CreativeShopBlockEntity shop() {
        return (CreativeShopBlockEntity) host.world.method_8321(POS);
    }

    /** Runs lines with alice (client player) and bob joined, a creative shop claimed by alice; drops packet lines. */
    List<String> q(String... lines) throws Exception {
        // Setup runs only while the first player has not joined, so repeated q calls within one
        // test reuse the same shop.
        if (player("alice") == null) run("join alice", "join bob", "setblock 2 64 0 mine-coin:creative_shop", "use alice 2 64 0");
        return run(lines).stream().filter(l -> !l.startsWith("Packet ")).toList();
    }

    @Test
    void sellsUnlimitedCollectsAndSurvivesRestart() throws Exception {
        // Sells 2 apples for 3 diamonds. Three purchases with 9 diamonds leave the customer 6
        // apples and the shop 9 diamonds of payments, and stock never runs out.
        var out = q("hold alice main minecraft:apple 2", "use alice 2 64 0", "hold alice main minecraft:diamond 3",
                "use alice 2 64 0", "select bob 8", "give bob minecraft:diamond 9", "use bob 2 64 0", "use bob 2 64 0",
                "use bob 2 64 0", "inv bob");
        assertEquals(List.of("[alice] Sale item set to: 2x Apple", "[alice] Price set to: 3x Diamond", "Gave 9 [Diamond] to bob",
                "[bob] Purchase successful!", "[bob] Purchase successful!", "[bob] Purchase successful!",
                "slot 1: 6x Apple (minecraft:apple)"), out);
        String id = shop().getShopId();
        // After the restart, the id, the owner, the stored payment item and the totals must all
        // read back from saved data.
        restart();
        run("join alice", "join bob");
        var e = shop();
        assertEquals(id, e.getShopId());
        assertTrue(e.isOwner(player("alice")));
        assertSame(class_1802.field_8477, e.method_5438(0).method_7909());
        assertEquals(9, e.getTotalPaymentsCount());
        assertEquals(3, e.getTotalTransactions());
        assertEquals(9, e.getTotalProfit());
        // With an empty selected slot the owner collects all 9 payments. Breaking the shop is
        // refused, it keeps selling afterwards, and the block entity stays the same object.
        out = q("select alice 8", "use alice 2 64 0", "inv alice", "break alice 2 64 0", "select bob 8",
                "give bob minecraft:diamond 3", "use bob 2 64 0", "inv bob");
        assertEquals(List.of("[alice] Collected 9 payment items!", "slot 0: 9x Diamond (minecraft:diamond)",
                "alice cannot break mine-coin:creative_shop", "Gave 3 [Diamond] to bob", "[bob] Purchase successful!",
                "slot 1: 2x Apple (minecraft:apple)"), out);
        assertSame(e, shop());
    }

    @Test
    void mainHandSettingsResetAndScreens() throws Exception {
        // Main-hand clicks: the first item sets the sale, and the same item again sets the sale
        // quantity. A second item sets the price, and clicking with it again adjusts the price. A
        // third item resets the shop with itself as the sale and clears the price. Sneaking opens
        // the payments screen for the owner and the shop screen for another player.
        var out = q("hold alice main minecraft:apple 2", "use alice 2 64 0", "hold alice main minecraft:apple 3", "use alice 2 64 0",
                "hold alice main minecraft:diamond 4", "use alice 2 64 0", "hold alice main minecraft:apple 6", "use alice 2 64 0",
                "hold alice main minecraft:diamond 2", "use alice 2 64 0", "hold alice main minecraft:emerald", "use alice 2 64 0",
                "look 2 64 0", "hold bob main minecraft:dirt", "use bob 2 64 0", "sneak alice on", "use alice 2 64 0",
                "sneak bob on", "use bob 2 64 0");
        assertEquals(List.of("[alice] Sale item set to: 2x Apple", "[alice] Sale quantity set to 3", "[alice] Price set to: 4x Diamond",
                "[alice] Sale quantity set to 6", "[alice] Price set to 2x Diamond", "[alice] Shop reset! Sale item set to: 1x Emerald",
                "alice opened \"Creative Shop - Payments\"", "bob opened \"Creative Shop - alice\""), out);
        assertTrue(shop().getPriceItem().method_7960());
        assertEquals(List.of("HUD: Creative Shop", "HUD: Your Shop", "HUD: Sale: 1x Emerald", "HUD: Click with item to set price"),
                q("hud"));
        run("sneak bob off");
        var state = host.world.method_8320(POS);
        // Calls the block's use method directly for the customer, who is no longer sneaking, and
        // checks the result constant it returns.
        assertEquals(class_1269.field_5811, state.method_26204().method_9534(state, host.world, POS, player("bob"),
                class_1268.field_5808, new class_3965(POS)));
    }

    @Test
    void offHandLowersAndRefuses() throws Exception {
        // Off-hand clicks only lower amounts, one step each time: 5 apples drops to 4, and a price
        // of 2 drops to 1 and stays at 1 on a further click. The sale and price must first be set
        // with the main hand, which wins while both hands hold items. An off-hand item matching
        // neither is refused.
        var out = q("select alice 8", "hold alice off minecraft:apple", "use alice 2 64 0", "hold alice main minecraft:apple 5",
                "use alice 2 64 0", "hold alice main minecraft:air", "use alice 2 64 0", "hold alice off minecraft:diamond",
                "use alice 2 64 0", "hold alice main minecraft:diamond 2", "use alice 2 64 0", "hold alice main minecraft:air",
                "use alice 2 64 0", "use alice 2 64 0", "hold alice off minecraft:apple", "use alice 2 64 0",
                "hold alice off minecraft:stone", "use alice 2 64 0");
        assertEquals(List.of("[alice] Set a sale item first! (Click with main hand)", "[alice] Sale item set to: 5x Apple",
                "[alice] Sale quantity decreased to 4", "[alice] Set a price item first! (Click with different item in main hand)",
                "[alice] Price set to: 2x Diamond", "[alice] Price decreased to 1x Diamond", "[alice] Price decreased to 1x Diamond",
                "[alice] Sale quantity decreased to 3",
                "[alice] This item doesn't match sale item (Apple) or price item (Diamond)!"), out);
    }

    @Test
    void purchaseRefusals() throws Exception {
        // The customer buys holding 5 diamonds, with 2240 stone (35 stacks) filling the inventory
        // except the emptied selected slot. The price is taken, one of the two debug sticks lands
        // in slot 8 and the other is dropped at the player.
        var out = q("select bob 8", "use bob 2 64 0", "hold alice main minecraft:debug_stick 2", "use alice 2 64 0",
                "hold alice main minecraft:diamond 3", "use alice 2 64 0", "give bob minecraft:diamond 2", "use bob 2 64 0",
                "give bob minecraft:diamond 3", "give bob minecraft:stone 2240", "hold bob main minecraft:air", "use bob 2 64 0",
                "inv bob");
        assertEquals(List.of("[bob] This shop is not properly configured!", "[bob] You need 3x Diamond to buy this!",
                "Dropped 1x Debug Stick (minecraft:debug_stick) at 0.0 65.5 0.0", "[bob] Purchase successful!",
                "slot 0: 2x Diamond (minecraft:diamond)", "slot 8: 1x Debug Stick (minecraft:debug_stick)"),
                out.stream().filter(l -> l.startsWith("[bob]") || l.contains("diamond") || l.contains("debug")).toList());
        // With no free slot at all, the purchase is refused before payment: the customer keeps 3
        // diamonds, and the payment and transaction counts stay at 3 and 1.
        run("give bob minecraft:diamond");
        assertFalse(shop().purchaseItem(player("bob")));
        assertEquals("[bob] Not enough inventory space!", host.lines.get(host.lines.size() - 1));
        assertEquals(List.of(3, 3, 1), List.of(player("bob").method_31548().method_5438(0).method_7947(),
                shop().getTotalPaymentsCount(), shop().getTotalTransactions()));
        // A diamond carrying a mineCoin tag gives "Price set to 1x Diamond", after which the
        // customer's plain diamonds no longer pay for the sale.
        class_1799 named = new class_1799(class_1802.field_8477);
        named.method_7948().method_10582("mineCoin", "named");
        player("alice").method_6122(class_1268.field_5808, named);
        assertEquals(List.of("[alice] Price set to 1x Diamond", "[bob] You need 1x Diamond to buy this!"), q("use alice 2 64 0",
                "hold bob main minecraft:air", "use bob 2 64 0").stream().filter(l -> l.startsWith("[")).toList());
    }

    @Test
    void paymentsSpreadCollectAndClear() throws Exception {
        // Two purchases at 10 ender pearls put 20 into payments, stored as 16 and 4 because pearls
        // stack to 16. 2304 stone (36 stacks) fills the owner's inventory, and emptying the
        // selected slot frees one slot, so collection takes 16 and reports 4 left.
        var out = q("select alice 8", "use alice 2 64 0", "hold alice main minecraft:apple", "use alice 2 64 0",
                "hold alice main minecraft:ender_pearl 10", "use alice 2 64 0", "hold alice main minecraft:air",
                "give bob minecraft:ender_pearl 20", "select bob 8", "use bob 2 64 0", "use bob 2 64 0", "sneak alice on",
                "use alice 2 64 0", "screen alice", "close alice", "sneak alice off", "give alice minecraft:stone 2304",
                "hold alice main minecraft:air", "use alice 2 64 0");
        assertEquals(List.of("[alice] No payments to collect!", "[alice] Sale item set to: 1x Apple",
                "[alice] Price set to: 10x Ender Pearl", "Gave 20 [Ender Pearl] to bob", "[bob] Purchase successful!",
                "[bob] Purchase successful!", "alice opened \"Creative Shop - Payments\"",
                "Screen \"Creative Shop - Payments\" with 63 slots", "slot 0: 16x Ender Pearl (minecraft:ender_pearl)",
                "slot 1: 4x Ender Pearl (minecraft:ender_pearl)", "Gave 2304 [Stone] to alice",
                "[alice] Collected 16 payment items!", "[alice] Inventory full! 4 items remaining."), out);
        var e = shop();
        // With no room at all, collect returns false and takes nothing.
        assertFalse(e.collectPayments(player("alice")));
        assertEquals("[alice] Inventory full! Make space to collect payments.", host.lines.get(host.lines.size() - 1));
        assertEquals(4, e.getTotalPaymentsCount());
        // Holding 14 pearls leaves room for 2 in that stack, so 2 are collected and 2 remain in
        // slot 1.
        run("hold alice main minecraft:ender_pearl 14");
        assertTrue(e.collectPayments(player("alice")));
        assertEquals(List.of("[alice] Collected 2 payment items!", "[alice] Inventory full! 2 items remaining."),
                host.lines.subList(host.lines.size() - 2, host.lines.size()));
        assertEquals(List.of(2, 2), List.of(e.getTotalPaymentsCount(), e.method_5438(1).method_7947()));
        // Clearing the inventory also resets the payment count, the transactions and the profit to
        // zero.
        e.method_5448();
        assertTrue(e.method_5442());
        assertEquals(List.of(0, 0, 0L), List.of(e.getTotalPaymentsCount(), e.getTotalTransactions(), e.getTotalProfit()));
    }
}
