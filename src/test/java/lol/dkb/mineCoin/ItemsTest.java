/*
 * Checks the mod's items through the stub host: coin and card tooltips, giving items, using the
 * bank card, the creative group listing, and BankCardScreenHandler built with and without a shop
 * inventory. Most assertions compare the exact console lines returned by run.
 */
package lol.dkb.mineCoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import lol.dkb.mineCoin.currency.CurrencyManager;
import lol.dkb.mineCoin.gui.BankCardScreenHandler;
import lol.dkb.mineCoin.items.ModItems;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

/** Coins, the bank card, the creative tab and the bank card screen handler. */
class ItemsTest extends HostTestBase {
    @Test
    void coins() throws Exception {
        // Tooltips show the value of a single coin and add a stack total only for counts above one
        // (5 × 1 and 3 × 1024). Iron and gold coins glint; copper does not.
        assertEquals(List.of("Copper Coin", "Value: 1 coin", "glint: no", "Copper Coin", "Value: 1 coin", "Stack total: 5 coins",
                "glint: no", "Iron Coin", "Value: 256 coins", "glint: yes", "Gold Coin", "Value: 1024 coins", "Stack total: 3072 coins",
                "glint: yes"), run("tooltip mine-coin:copper_coin", "tooltip mine-coin:copper_coin 5", "tooltip mine-coin:iron_coin",
                "tooltip mine-coin:gold_coin 3"));
        run("join alice");
        assertEquals(List.of("Gave 2 [Iron Coin] to alice", "slot 0: 2x Iron Coin (mine-coin:iron_coin)"),
                run("give alice mine-coin:iron_coin 2", "inv alice"));
    }

    @Test
    void bankCard() throws Exception {
        // Selecting slot 2 makes the bank card, given third, the held item for useitem.
        run("join alice", "give alice mine-coin:gold_coin", "give alice mine-coin:copper_coin 3", "give alice mine-coin:bank_card 1",
                "select alice 2");
        CurrencyManager.setDigitalCurrency(player("alice"), 500);
        // Using the card reports 500 digital and 1024 + 3 = 1027 in coins and leaves the inventory
        // unchanged.
        var out = run("useitem alice", "inv alice", "tooltip mine-coin:bank_card");
        assertEquals(List.of("[alice] Balance: 500 digital, 1027 in coins", "slot 0: 1x Gold Coin (mine-coin:gold_coin)",
                "slot 1: 3x Copper Coin (mine-coin:copper_coin)", "slot 2: 1x Bank Card (mine-coin:bank_card)", "Bank Card",
                "Shows your MineCoin balances", "Right-click to check your balance", "glint: yes"), out);
        // Calling the card's use method with the client world adds no console line.
        int n = host.lines.size();
        ModItems.BANK_CARD.method_7836(host.clientWorld, player("alice"), class_1268.field_5808);
        assertEquals(n, host.lines.size());
    }

    @Test
    void creativeTab() throws Exception {
        assertEquals(List.of("Group MineCoin (icon 1x Gold Coin (mine-coin:gold_coin))", "  1x Copper Coin (mine-coin:copper_coin)",
                "  1x Iron Coin (mine-coin:iron_coin)", "  1x Gold Coin (mine-coin:gold_coin)", "  1x Bank Card (mine-coin:bank_card)",
                "  1x Shop (mine-coin:simple_shop)", "  1x Creative Shop (mine-coin:creative_shop)"), run("group mine-coin:mine_coin"));
    }

    @Test
    void bankCardScreenHandler() throws Exception {
        run("join alice", "give alice minecraft:diamond 2", "setblock 2 64 0 mine-coin:simple_shop");
        var p = player("alice");
        var h = new BankCardScreenHandler(1, p.method_31548());
        // Without a shop inventory the handler has no slots, method_7601 on slot 0 yields an empty
        // stack, method_7597 accepts the player, and alice's items stay put.
        assertTrue(h.field_7761.isEmpty() && h.method_7601(p, 0).method_7960() && h.method_7597(p));
        assertEquals(List.of("slot 0: 2x Diamond (minecraft:diamond)"), run("inv alice"));
        // The second constructor is given the placed shop's block entity as a class_1263.
        var shop = new BankCardScreenHandler(2, p.method_31548(), (class_1263) host.world.method_8321(new class_2338(2, 64, 0)));
        assertTrue(shop.field_7761.isEmpty() && shop.method_7597(p));
        // Moving alice 18 blocks from the shop makes method_7597 reject her.
        run("tp alice 20 64 0");
        assertFalse(shop.method_7597(p));
    }
}
