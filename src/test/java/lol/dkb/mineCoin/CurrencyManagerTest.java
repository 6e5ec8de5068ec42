/*
 * Exercises CurrencyManager's static balance operations on a stub host server. Each test checks
 * the resulting balances and also the console lines (packets and chat) that a single call emits.
 * The helper during slices those lines out of host.lines around one call, and join sets up players
 * through console commands. The conversion and transfer tests rewrite the config file through
 * ModStartTest.cfg, so the AfterEach reset must run to restore defaults for later tests.
 */
package lol.dkb.mineCoin;

import static lol.dkb.mineCoin.ModStartTest.cfg;
import static lol.dkb.mineCoin.currency.CurrencyManager.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import lol.dkb.mineCoin.client.MineCoinClient;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Digital balance, physical money, conversion and transfer APIs of CurrencyManager. */
class CurrencyManagerTest extends HostTestBase {
    /**
     * The conversion and transfer tests change the rate, fee and cap through cfg; without this
     * reset, later tests would see those values.
     */
    @AfterEach
    void after() throws Exception { ModStartTest.resetConfig(); }

    /**
     * Records the size of host.lines before the call and copies only what was added, so output
     * from setup commands is excluded and later output cannot change the returned list.
     */
    List<String> during(Runnable r) {
        int n = host.lines.size();
        r.run();
        return List.copyOf(host.lines.subList(n, host.lines.size()));
    }

    /**
     * The first command must join alice, because the returned player is always looked up by that
     * name.
     */
    class_3222 join(String... lines) throws Exception {
        run(lines);
        return player("alice");
    }

    /**
     * Joins the inventory listing with "|" so a whole inventory can be compared as one string.
     */
    String inv(String name) throws Exception { return String.join("|", run("inv " + name)); }

    @Test
    void digitalBalance() throws Exception {
        // Two iron coins at 256 each give alice a physical balance of 512, which the sync packet
        // below carries to the client.
        var alice = join("join alice", "join bob", "give alice mine-coin:iron_coin 2");
        var bob = player("bob");
        // A balance change sends exactly one 8-byte sync packet, and only to the affected player;
        // its client receiver updates both client-side balances.
        assertEquals(List.of("Packet mine-coin:sync_currency to alice (8 bytes)"), during(() -> setDigitalCurrency(alice, 42)));
        assertEquals(42, MineCoinClient.clientDigitalBalance);
        assertEquals(512, MineCoinClient.clientPhysicalBalance);
        // Negative amounts clamp to 0, and amounts above the default maxDigitalBalance of 1000000
        // clamp to the cap.
        setDigitalCurrency(alice, -5);
        assertEquals(0, getDigitalCurrency(alice));
        setDigitalCurrency(alice, 2000000);
        assertEquals(1000000, getDigitalCurrency(alice));
        // Adding while already at the cap fails and sends no packet.
        assertTrue(during(() -> assertFalse(addDigitalCurrency(alice, 1))).isEmpty());
        assertEquals(1000000, getDigitalCurrency(alice));
        assertTrue(removeDigitalCurrency(alice, 10));
        assertEquals(List.of("Packet mine-coin:sync_currency to bob (8 bytes)"), during(() -> assertTrue(addDigitalCurrency(bob, 10))));
        // Here 1000000 - 10 + 10 lands exactly on the cap, so the add is allowed.
        assertTrue(addDigitalCurrency(alice, 10));
        assertEquals(1000000, getDigitalCurrency(alice));
        // Bob holds 10, so removing 11 fails, changes nothing and sends nothing.
        assertTrue(during(() -> assertFalse(removeDigitalCurrency(bob, 11))).isEmpty());
        // hasDigitalCurrency is true for an amount equal to the balance and false for one above
        // it.
        assertTrue(hasDigitalCurrency(bob, 10) && !hasDigitalCurrency(bob, 11));
        assertTrue(removeDigitalCurrency(bob, 10));
        assertEquals(0, getDigitalCurrency(bob));
    }

    @Test
    void physicalMoney() throws Exception {
        // Alice gets 3 copper, 1 iron and 5 diamonds in her main inventory plus 2 gold coins in
        // her off hand. The diamonds carry no coin value.
        var alice = join("join alice", "join bob", "give alice mine-coin:copper_coin 3", "give alice mine-coin:iron_coin 1",
                "give alice minecraft:diamond 5", "hold alice off mine-coin:gold_coin 2");
        // The off-hand coins count: 3 copper + 256 iron + 2 × 1024 gold.
        assertEquals(3 + 256 + 2048, getPhysicalCurrency(alice));
        run("hold alice off minecraft:air");
        // Asking for 260 from 259 fails and leaves every coin in place.
        assertFalse(removePhysicalCurrency(alice, 260));
        assertEquals(259, getPhysicalCurrency(alice));
        assertTrue(removePhysicalCurrency(alice, 256));
        assertEquals(3, getPhysicalCurrency(alice));
        // The iron coin's slot is emptied, and the other items keep their slots.
        assertEquals("slot 0: 3x Copper Coin (mine-coin:copper_coin)|slot 2: 5x Diamond (minecraft:diamond)", inv("alice"));
        var bob = player("bob");
        run("give bob mine-coin:iron_coin 1");
        // Bob's only coin is worth 256, so taking 5 must break it and return 251 in change.
        assertTrue(removePhysicalCurrency(bob, 5));
        assertEquals(251, getPhysicalCurrency(bob));
        run("join carol");
        // 1300 is paid as 1024 + 256 + 20, using the largest coins first.
        givePhysicalCurrency(player("carol"), 1300);
        assertEquals("slot 0: 1x Gold Coin (mine-coin:gold_coin)|slot 1: 1x Iron Coin (mine-coin:iron_coin)"
                + "|slot 2: 20x Copper Coin (mine-coin:copper_coin)", inv("carol"));
        assertTrue(removePhysicalCurrency(player("carol"), 1100));
        assertEquals(200, getPhysicalCurrency(player("carol")));
        // 2304 stone is 36 stacks of 64, filling all 36 main-inventory slots, so every coin from
        // giveOptimalCoins is dropped at the player.
        run("join dave", "give dave minecraft:stone 2304");
        assertEquals(List.of("Dropped 1x Gold Coin (mine-coin:gold_coin) at 0.0 65.5 0.0", "Dropped 1x Iron Coin "
                + "(mine-coin:iron_coin) at 0.0 65.5 0.0", "Dropped 20x Copper Coin (mine-coin:copper_coin) at 0.0 65.5 0.0"),
                during(() -> giveOptimalCoins(player("dave"), 1300)));
    }

    @Test
    void conversion() throws Exception {
        // Alice starts with 3 + 256 = 259 in coins.
        var alice = join("join alice", "give alice mine-coin:copper_coin 3", "give alice mine-coin:iron_coin 1");
        // At the default rate of 1 and fee of 0.0, converting 256 coins adds 256 digital and
        // prints no fee line.
        assertFalse(during(() -> assertTrue(convertToDigital(alice, 256))).stream().anyMatch(l -> l.contains("fee")));
        assertEquals(256, getDigitalCurrency(alice));
        assertEquals(3, getPhysicalCurrency(alice));
        cfg("{\"coinToDigitalRate\": 3, \"atmTransactionFee\": 0.05, \"maxDigitalBalance\": 300}");
        run("give alice mine-coin:copper_coin 7");
        setDigitalCurrency(alice, 0);
        // Ten copper coins at rate 3 are worth 30 digital, and the reported fee of 2 leaves 28.
        assertTrue(during(() -> assertTrue(convertToDigital(alice, 10))).contains("[alice] Transaction fee charged: 2"));
        assertEquals(28, getDigitalCurrency(alice));
        assertEquals(0, getPhysicalCurrency(alice));
        // Converting all 28 digital back charges a fee of 1 and leaves 1 digital and 8 coins.
        assertTrue(during(() -> assertTrue(convertToPhysical(alice, 28))).contains("[alice] Transaction fee charged: 1"));
        assertEquals(1, getDigitalCurrency(alice));
        assertEquals(8, getPhysicalCurrency(alice));
        // With 8 coins and 1 digital left, both over-sized conversions fail without any output.
        assertTrue(during(() -> assertFalse(convertToDigital(alice, 9))).isEmpty());
        assertTrue(during(() -> assertFalse(convertToPhysical(alice, 2))).isEmpty());
        setDigitalCurrency(alice, 290);
        // Eight coins at rate 3 would push 290 past the 300 cap, so the conversion is refused with
        // no chat message and no balance moves.
        assertTrue(during(() -> assertFalse(convertToDigital(alice, 8))).stream().noneMatch(l -> l.startsWith("[")));
        assertEquals(290, getDigitalCurrency(alice));
        assertEquals(8, getPhysicalCurrency(alice));
    }

    @Test
    void transfer() throws Exception {
        var alice = join("join alice", "join bob");
        var bob = player("bob");
        setDigitalCurrency(alice, 100);
        var out = during(() -> assertTrue(transferDigitalCurrency(alice, bob, 10)));
        // A successful transfer messages both sides.
        assertTrue(out.contains("[alice] Sent 10 to bob") && out.contains("[bob] Received 10 from alice"), out.toString());
        assertEquals(90, getDigitalCurrency(alice));
        assertEquals(10, getDigitalCurrency(bob));
        // Bob holds 10, so sending 11 fails silently.
        assertTrue(during(() -> assertFalse(transferDigitalCurrency(bob, alice, 11))).isEmpty());
        cfg("{\"maxDigitalBalance\": 95}");
        // Bob would reach 10 + 90 = 100, above the new cap of 95. The whole transfer is refused,
        // so alice is not debited either.
        out = during(() -> assertFalse(transferDigitalCurrency(alice, bob, 90)));
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[")), out.toString());
        assertEquals(90, getDigitalCurrency(alice));
        assertEquals(10, getDigitalCurrency(bob));
    }
}
