/*
 * Tests the enhanced shop block and its block entity through console commands and direct calls.
 * The helpers follow one set order: claim has alice take ownership with her first use, stock moves
 * given items from hotbar slots 0–2 into the shop through the sneak-opened inventory screen, and
 * say keeps only chat lines, which start with "[". Plain use with a held item sets the price or
 * adjusts amounts. Sneak-use sets the sale quantity or opens screens. An empty-hand owner use
 * collects payments. NBT round trips are checked through a server restart and through a fresh
 * block entity loaded from the shop's saved compound.
 */
package lol.dkb.mineCoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import lol.dkb.mineCoin.blocks.entity.EnhancedShopBlockEntity;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_2338;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;

/** The enhanced shop (mine-coin:simple_shop): selling, every branch of SimpleShopBlock.method_9534, NBT. */
class SimpleShopTest extends HostTestBase {
    static final class_2338 POS = new class_2338(2, 64, 0);
    /**
     * U and B are the use commands for alice and bob on POS.
     */
    static final String U = "use alice 2 64 0", B = "use bob 2 64 0";

    EnhancedShopBlockEntity shop() {
        return (EnhancedShopBlockEntity) host.world.method_8321(POS);
    }

    void claim() throws Exception {
        // Alice's first use of an unowned shop claims it.
        run("join alice", "join bob", "setblock 2 64 0 mine-coin:simple_shop", U);
    }

    List<String> stock(String... gives) throws Exception {
        var l = new ArrayList<>(List.of(gives));
        // Shift-clicking screen slots 54–56 moves hotbar slots 0–2, the slots the preceding gives
        // fill first, into the shop.
        l.addAll(List.of("select alice 8", "sneak alice on", U, "shift alice 54", "shift alice 55", "shift alice 56", "close alice", "sneak alice off"));
        return run(l.toArray(String[]::new));
    }

    List<String> say(String... lines) throws Exception {
        return run(lines).stream().filter(s -> s.startsWith("[")).toList();
    }

    @Test
    void stockSellSaveAndCollect() throws Exception {
        claim();
        var out = stock("give alice minecraft:diamond 10");
        assertTrue(out.containsAll(List.of("alice opened \"Shop Inventory\"", "Moved 10x Diamond (minecraft:diamond)")), out.toString());
        // An owner use while holding 3 emeralds sets the price, and bob's 3 emeralds then buy one
        // diamond.
        assertEquals(List.of("[alice] Price set to: 3x Emerald", "[bob] Purchase successful!"), say("hold alice main minecraft:emerald 3", U,
                "hold alice main minecraft:air", "give bob minecraft:emerald 3", "select bob 8", B));
        assertEquals(List.of("slot 1: 1x Diamond (minecraft:diamond)"), run("inv bob"));
        String id = shop().getShopId();
        restart();
        out = say("join alice", "select alice 8", U);
        var s = shop();
        // After a restart the shop keeps its id, owner, the 9 diamonds left, a sale quantity of 1
        // and the 3-emerald price.
        assertEquals(List.of(id, "alice", 9, 1, 3, "Emerald"), List.of(s.getShopId(), s.getOwnerName(), s.getAvailableQuantity(),
                s.getSaleQuantity(), s.getPriceAmount(), s.getPriceItem().method_7964().getString()));
        // Alice's empty-handed use collects the 3 emeralds bob paid before the restart.
        assertEquals(List.of("[alice] Collected 3x Emerald!"), out);
    }

    @Test
    void claimScreensAndBreak() throws Exception {
        run("join alice", "join bob", "setblock 2 64 0 mine-coin:simple_shop");
        var st = host.world.method_8320(POS);
        var hit = new class_3965(POS);
        int n = host.lines.size();
        // A call against the client world, and one with class_1268.field_5810 on the server, each
        // return early without claiming the shop or printing anything.
        assertEquals(class_1269.field_5812, st.method_26204().method_9534(st, host.clientWorld, POS, player("alice"), class_1268.field_5808, hit));
        assertEquals(class_1269.field_5811, st.method_26204().method_9534(st, host.world, POS, player("alice"), class_1268.field_5810, hit));
        assertTrue(!shop().hasOwner() && n == host.lines.size());
        // Sneak-use with an apple claims the shop, and a second use with the apple is refused.
        // Bob's use of the unstocked shop reports that it is not configured.
        assertEquals(List.of("[alice] You are now the owner of this shop!", "[alice] Item doesn't match current sale item!",
                "[bob] This shop is not properly configured!"), say("sneak alice on", "hold alice main minecraft:apple", U, U, "select bob 8", B));
        run("hold alice main minecraft:air", U);
        var v = run("view");
        assertTrue(v.contains("Screen \"Shop Inventory\"") && v.stream().noneMatch(l -> l.contains("Buy")), v.toString());
        // Diamonds go from hotbar slot 0 into shop slot 0, back out to slot 62 (moves out of the
        // shop fill the hotbar from its end), and back into the shop.
        var out = run("give alice minecraft:diamond 10", "shift alice 54", "shift alice 0",
                "shift alice 62", "screen alice", "close alice");
        assertEquals(List.of("Moved 10x Diamond (minecraft:diamond)", "Moved 10x Diamond (minecraft:diamond)",
                "Moved 10x Diamond (minecraft:diamond)", "Screen \"Shop Inventory\" with 63 slots", "slot 0: 10x Diamond (minecraft:diamond)"),
                out.stream().filter(l -> l.startsWith("Moved") || l.startsWith("S") || l.startsWith("slot")).toList());
        // Sneak-use with 4 diamonds sets the sale quantity directly, while a non-matching item is
        // refused.
        assertEquals(List.of("[alice] Sale quantity set to 4", "[alice] Item doesn't match current sale item!"),
                say("hold alice main minecraft:diamond 4", U, "hold alice main minecraft:apple", U));
        assertEquals(4, shop().getSaleQuantity());
        // Bob's plain use while holding an apple prints nothing.
        assertEquals(List.of(), run("hold bob main minecraft:apple", B));
        // Bob's sneak-use opens the customer view of the same slots, and neither direction of
        // shift-click moves items for him.
        assertEquals(List.of("bob opened \"Shop - alice\"", "Screen \"Shop - alice\" with 63 slots", "slot 0: 10x Diamond (minecraft:diamond)",
                "slot 62: 1x Apple (minecraft:apple)", "Nothing moved", "Nothing moved"),
                run("sneak bob on", B, "screen bob", "shift bob 0", "shift bob 62").stream().filter(l -> !l.startsWith("Packet")).toList());
        assertEquals(10, shop().getAvailableQuantity());
        // Breaking the shop drops its stock and the shop item at the block.
        assertEquals(List.of("Dropped 10x Diamond (minecraft:diamond) at 2.0 64.0 0.0", "Dropped 1x Shop (mine-coin:simple_shop) at 2.0 64.0 0.0",
                "alice broke mine-coin:simple_shop"), run("break alice 2 64 0").stream().filter(l -> !l.startsWith("Packet")).toList());
    }

    @Test
    void saleItemPriceAndQuantity() throws Exception {
        claim();
        // Setting a price before any stock exists only tells alice to stock the shop.
        assertEquals(List.of("[alice] Place items in the shop inventory first! (Shift-click to open)"),
                say("hold alice main minecraft:emerald", U, "hold alice main minecraft:air"));
        stock("give alice minecraft:diamond 5");
        assertEquals(List.of("[alice] Price set to: 2x Emerald"), say("hold alice main minecraft:emerald 2", U, "hold alice main minecraft:air"));
        stock("give alice minecraft:emerald 30", "give alice minecraft:apple 10", "give alice minecraft:stone 3");
        // Emeralds, apples and stone are stocked in that order, and the test expects the sale item
        // to be Apple with a count of 1.
        assertEquals(List.of("Apple", 1), List.of(shop().getSaleItem().method_7964().getString(), shop().getSaleItem().method_7947()));
        // The currency in the main hand raises the price and in the off hand lowers it, never
        // below 1. The sale item in the main hand raises the sale quantity and in the off hand
        // lowers it, never below 1. Stone is rejected. Gold ingots become the new currency at 4
        // because no payments are pending. After that, the off-hand emerald acts on the sale
        // quantity, and the sale item ends up as Emerald.
        assertEquals(List.of("[alice] Price increased to 3x Emerald", "[alice] Price decreased to 2x Emerald",
                "[alice] Price decreased to 1x Emerald", "[alice] Price decreased to 1x Emerald", "[alice] Price increased to 2x Emerald",
                "[alice] Sale quantity increased to 2", "[alice] Sale quantity decreased to 1", "[alice] Sale quantity decreased to 1",
                "[alice] This item doesn't match sale item (Apple) or price currency!", "[alice] Price set to: 4x Gold Ingot", "[alice] Sale quantity decreased to 1"),
                say("hold alice main minecraft:emerald", U, "hold alice main minecraft:air", "hold alice off minecraft:emerald", U, U, U,
                        "hold alice main minecraft:emerald", U, "hold alice main minecraft:apple", "hold alice off minecraft:air", U,
                        "hold alice main minecraft:air", "hold alice off minecraft:apple", U, U, "hold alice off minecraft:stone", U,
                        "hold alice off minecraft:air", "hold alice main minecraft:gold_ingot 4", U,
                        "hold alice main minecraft:air", "hold alice off minecraft:emerald", U));
        assertEquals(List.of(4, "Gold Ingot", "Emerald"), List.of(shop().getPriceAmount(), shop().getPriceItem().method_7964().getString(),
                shop().getSaleItem().method_7964().getString()));
    }

    @Test
    void purchaseRefusals() throws Exception {
        claim();
        assertEquals(List.of("[bob] This shop is not properly configured!"), say("select bob 8", B));
        // Twenty ender pearls become the shop's stock.
        stock("give alice minecraft:ender_pearl 20");
        // Sneak-use with 16 pearls sets the sale quantity to 16, and a plain use with one pearl
        // raises it to 17.
        assertEquals(List.of("[alice] Price set to: 3x Emerald", "[alice] Sale quantity set to 16", "[alice] Sale quantity increased to 17"),
                say("hold alice main minecraft:emerald 3", U, "sneak alice on", "hold alice main minecraft:ender_pearl 16", U,
                        "sneak alice off", "hold alice main minecraft:ender_pearl", U, "hold alice main minecraft:air"));
        // Two emeralds fall short of the 3-emerald price. The third emerald sits in slot 0, and
        // 2240 stone (35 stacks) fills every other slot.
        assertEquals(List.of("[bob] You need 3x Emerald to buy this!"), say("give bob minecraft:emerald 2", B,
                "give bob minecraft:emerald", "give bob minecraft:stone 2240", "hold bob main minecraft:stone"));
        // With no free slot the purchase is refused before any payment is taken, so bob keeps 3
        // emeralds and the stock stays at 20.
        assertFalse(shop().purchaseItem(player("bob")));
        assertEquals("[bob] Not enough inventory space!", host.lines.get(host.lines.size() - 1));
        assertEquals(3, player("bob").method_31548().method_5438(0).method_7947());
        assertEquals(20, shop().getAvailableQuantity());
        // Emptying slot 8 lets the purchase go through: 16 pearls fill that slot, a full pearl
        // stack, and the 17th is dropped.
        assertEquals(List.of("Dropped 1x Ender Pearl (minecraft:ender_pearl) at 0.0 65.5 0.0", "[bob] Purchase successful!",
                "slot 8: 16x Ender Pearl (minecraft:ender_pearl)"), run("hold bob main minecraft:air", B, "inv bob").stream()
                .filter(l -> l.contains("Pearl") || l.startsWith("[")).toList());
        // Only 3 pearls remain, below the sale quantity of 17.
        assertEquals(List.of("[bob] Not enough items in stock! Available: 3"), say("hold bob main minecraft:air", B));
        assertEquals(List.of(0, 3, 3), List.of(player("bob").method_31548().method_5438(0).method_7947(), shop().getAvailableQuantity(),
                shop().getTotalPaymentsCount()));
    }

    @Test
    void collectPaymentsAndNbt() throws Exception {
        claim();
        stock("give alice minecraft:diamond 10");
        // The price is set to 40, and an empty-hand use reports no payments yet.
        assertEquals(List.of("[alice] Price set to: 40x Emerald", "[alice] No payments to collect!"),
                say("hold alice main minecraft:emerald 40", U, "hold alice main minecraft:air", U));
        // Bob's two purchases leave 80 emeralds in payments and 8 diamonds in stock.
        run("give bob minecraft:emerald 80", "select bob 8", B, B);
        var copy = new EnhancedShopBlockEntity(POS, host.world.method_8320(POS));
        // Loading the shop's saved compound into a fresh entity must copy the owner, the id, the
        // counters, the price and the sale item.
        copy.method_11014(shop().method_38244());
        assertTrue(copy.isOwner(player("alice")));
        assertEquals(List.of("alice", shop().getShopId(), 80, 2, 40, "Emerald", 1, "Diamond", 8),
                List.of(copy.getOwnerName(), copy.getShopId(), copy.getTotalPaymentsCount(), copy.getTotalTransactions(),
                        copy.getPriceAmount(), copy.getPriceItem().method_7964().getString(), copy.getSaleQuantity(),
                        copy.getSaleItem().method_7964().getString(), copy.getAvailableQuantity()));
        // 2304 stone fills all 36 slots. Emptying the held slot makes room for one 64-emerald
        // stack, so 80 - 64 = 16 stay pending.
        assertEquals(List.of("[alice] Collected 64x Emerald!", "[alice] Inventory full! 16 items remaining."),
                say("give alice minecraft:stone 2304", "hold alice main minecraft:air", U));
        // With no room at all, collecting fails and keeps the 16.
        assertFalse(shop().collectPayments(player("alice")));
        assertEquals("[alice] Inventory full! Make space to collect payments.", host.lines.get(host.lines.size() - 1));
        assertEquals(16, shop().getTotalPaymentsCount());
        // Switching the price currency is refused while payments are pending, so the price stays
        // in emeralds.
        assertEquals(List.of("[alice] Collect the payments before changing the price currency!"),
                say("hold alice main minecraft:gold_ingot 2", U));
        assertEquals("Emerald", shop().getPriceItem().method_7964().getString());
        // A held stack of 54 emeralds has room for 10 more, so collection adds 10, leaves 6
        // pending, and still returns true.
        run("hold alice main minecraft:emerald 54");
        assertTrue(shop().collectPayments(player("alice")));
        assertEquals(List.of("[alice] Collected 10x Emerald!", "[alice] Inventory full! 6 items remaining."),
                host.lines.subList(host.lines.size() - 2, host.lines.size()));
        assertEquals(6, shop().getTotalPaymentsCount());
    }
}
