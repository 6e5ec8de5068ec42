/*
 * Drives the enhanced shop screen and the mod's packets through console commands. The player who
 * joins first acts as the client, so the view, click and screen commands and the MineCoinClient
 * fields reflect that player's side. The shop screen has 63 slots: 0–26 are the shop, 27–53 the
 * player's main inventory, and 54–62 the hotbar, with slot 54 as hotbar slot 0 and slot 62 as slot
 * 8. The stocked helper builds one shop that all three tests share.
 */
package lol.dkb.mineCoin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import lol.dkb.mineCoin.blocks.entity.EnhancedShopBlockEntity;
import lol.dkb.mineCoin.client.MineCoinClient;
import lol.dkb.mineCoin.currency.CurrencyManager;
import lol.dkb.mineCoin.networking.ModNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** The shop screen handler and client screen, and the mod's packets and client receivers. */
class ShopScreenNetworkTest extends HostTestBase {
    /**
     * Every setblock and use command in these tests targets this position.
     */
    static final class_2338 POS = new class_2338(2, 64, 0);

    EnhancedShopBlockEntity shop() {
        return (EnhancedShopBlockEntity) host.world.method_8321(POS);
    }

    static boolean has(List<String> out, String s) {
        return out.stream().anyMatch(l -> l.contains(s));
    }

    /** An enhanced shop of alice's at POS stocked with 10 diamonds for 3 emeralds; the first name joins first (client). */
    void stocked(String first, String second) throws Exception {
        // Alice claims the shop. She sneak-uses it to open its inventory and shift-moves her
        // diamonds from hotbar slot 0 (screen slot 54) into it. She then sets the price by using
        // it while holding 3 emeralds. Bob gets 6 emeralds, holds dirt in slot 8 and sneaks, so
        // his use opens the customer screen.
        run("join " + first, "join " + second, "setblock 2 64 0 mine-coin:simple_shop", "use alice 2 64 0",
                "give alice minecraft:diamond 10", "select alice 8", "sneak alice on", "use alice 2 64 0", "shift alice 54",
                "close alice", "sneak alice off", "hold alice main minecraft:emerald 3", "use alice 2 64 0",
                "hold alice main minecraft:air", "give bob minecraft:emerald 6", "select bob 8", "hold bob main minecraft:dirt",
                "sneak bob on");
    }

    @Test
    void customerSeesStockAndBalanceAndBuys() throws Exception {
        // Bob joins first so that the buy screen and client balances under test are his.
        stocked("bob", "alice");
        CurrencyManager.setDigitalCurrency(player("bob"), 500);
        // Setting both client balances to -1 proves that the sync packet sent during the purchase
        // writes them.
        MineCoinClient.clientDigitalBalance = MineCoinClient.clientPhysicalBalance = -1;
        // The iron coin gives bob the 256 in coins shown on the screen.
        var out = run("give bob mine-coin:iron_coin", "use bob 2 64 0", "view", "click Buy", "screen bob");
        assertTrue(out.contains("bob opened \"Shop - alice\""), out.toString());
        assertTrue(has(out, "text \"Balance: 500 digital, 256 in coins\""), out.toString());
        assertTrue(has(out, "item 10 minecraft:diamond"));
        assertTrue(has(out, "button [Buy]"));
        assertTrue(out.contains("[bob] Purchase successful!"));
        assertTrue(out.contains("Packet mine-coin:update_shop to bob (8 bytes)"));
        // One diamond leaves shop slot 0, and bob keeps 6 - 3 emeralds in hotbar slot 0.
        assertTrue(out.containsAll(List.of("slot 0: 9x Diamond (minecraft:diamond)", "slot 54: 3x Emerald (minecraft:emerald)")), out.toString());
        assertEquals(3, shop().getTotalPaymentsCount());
    }

    @Test
    void onlyOwnerMovesItems() throws Exception {
        stocked("alice", "bob");
        // Alice is the client here. Moving her diamonds out sends them to slot 62. 512 stone fills
        // hotbar slots 0–7, so the 5 emeralds land in main slot 9 (screen slot 27). She then moves
        // emeralds and diamonds into the shop, while bob's shift-clicks move nothing.
        var out = run("sneak alice on", "use alice 2 64 0", "view", "shift alice 0", "give alice minecraft:stone 512",
                "give alice minecraft:emerald 5", "screen alice", "shift alice 27", "shift alice 62", "use bob 2 64 0",
                "shift bob 0", "shift bob 62", "screen bob");
        // The owner's inventory screen has no Buy button.
        assertFalse(has(out, "button"), out.toString());
        assertTrue(out.containsAll(List.of("Moved 10x Diamond (minecraft:diamond)", "Screen \"Shop Inventory\" with 63 slots",
                "slot 27: 5x Emerald (minecraft:emerald)", "slot 54: 64x Stone (minecraft:stone)",
                "slot 62: 10x Diamond (minecraft:diamond)")), out.toString());
        assertEquals(List.of("Moved 5x Emerald (minecraft:emerald)", "Moved 10x Diamond (minecraft:diamond)",
                "bob opened \"Shop - alice\"", "Nothing moved", "Nothing moved", "Screen \"Shop - alice\" with 63 slots",
                "slot 0: 5x Emerald (minecraft:emerald)", "slot 1: 10x Diamond (minecraft:diamond)", "slot 54: 6x Emerald (minecraft:emerald)",
                "slot 62: 1x Dirt (minecraft:dirt)"),
                out.subList(out.indexOf("Moved 5x Emerald (minecraft:emerald)"), out.size()).stream()
                        .filter(l -> !l.startsWith("Packet")).toList());
        // Filling shop slots 2–26 leaves no room in the shop, so shift-clicking hotbar stone moves
        // it within alice's inventory to the now-empty main slot 9 instead.
        for (int i = 2; i < 27; i++) shop().method_5447(i, new class_1799(class_1802.field_8688, 1));
        assertEquals(List.of("Moved 64x Stone (minecraft:stone)", "slot 9: 64x Stone (minecraft:stone)"),
                run("shift alice 54", "inv alice").stream().filter(l -> l.contains("Moved") || l.startsWith("slot 9:")).toList());
    }

    @Test
    void packets() throws Exception {
        stocked("bob", "alice");
        CurrencyManager.setDigitalCurrency(player("bob"), 500);
        // Carol stands 40 blocks from the shop and bob 9 blocks away after opening the screen.
        run("join carol", "tp carol 42 64 0", "use bob 2 64 0", "tp bob 11 64 0");
        MineCoinClient.clientDigitalBalance = MineCoinClient.clientPhysicalBalance = -1;
        // Once bob has moved away, clicking Buy yields only a currency sync and no shop update,
        // and the sync shows 500 digital and no coins.
        assertEquals(List.of("Packet mine-coin:sync_currency to bob (8 bytes)"), run("click Buy"));
        assertEquals(500, MineCoinClient.clientDigitalBalance);
        assertEquals(0, MineCoinClient.clientPhysicalBalance);
        // The client renderer records the positions that the update_shop receiver marks for
        // update.
        var updated = class_310.method_1551().field_1769.updatedBlocks;
        updated.clear();
        int from = host.lines.size();
        ModNetworking.notifyShopUpdate(host.world, POS);
        ModNetworking.syncCurrencyToAllPlayers(host.world);
        // The shop update reaches bob and alice but not the distant carol, while the currency sync
        // reaches all three players.
        assertEquals(List.of("Packet mine-coin:update_shop to bob (8 bytes)", "Packet mine-coin:update_shop to alice (8 bytes)",
                "Packet mine-coin:sync_currency to bob (8 bytes)", "Packet mine-coin:sync_currency to alice (8 bytes)",
                "Packet mine-coin:sync_currency to carol (8 bytes)"), host.lines.subList(from, host.lines.size()));
        // Only the client player (bob) handles the update packet, so POS is recorded once.
        assertEquals(List.of(POS), updated);
    }
}
