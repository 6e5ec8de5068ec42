/*
 * Checks mod start-up registrations, the mine-coin.json config file, and persistence of player
 * data. cfg and resetConfig write or delete the config file and then reload it.
 * CurrencyManagerTest also uses them, so the AfterEach reset keeps config changes from leaking
 * into other tests. The player-data test uses restart to prove that balances and login times
 * survive a server stop and a fresh server in the same run directory.
 */
package lol.dkb.mineCoin;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import com.google.gson.JsonParser;
import lol.dkb.mineCoin.blocks.ModBlocks;
import lol.dkb.mineCoin.blocks.entity.ModBlockEntityTypes;
import lol.dkb.mineCoin.client.MineCoinClient;
import lol.dkb.mineCoin.config.CurrencyConfig;
import lol.dkb.mineCoin.currency.CurrencyManager;
import lol.dkb.mineCoin.data.PlayerDataManager;
import lol.dkb.mineCoin.gui.ModScreenHandlers;
import lol.dkb.mineCoin.items.ModItems;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Mod start, config file, player data. */
class ModStartTest extends HostTestBase {
    /**
     * Lives in the loader's shared config directory, which is not per-test, hence the reset after
     * every test.
     */
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("mine-coin.json");

    /**
     * Reloads right after writing, so the next CurrencyManager call already sees the new values.
     */
    static void cfg(String json) throws Exception {
        Files.writeString(CONFIG, json);
        CurrencyConfig.loadConfig();
    }

    /**
     * Reloading with no file present writes the default config again, as configFile checks.
     */
    static void resetConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
        CurrencyConfig.loadConfig();
    }

    @AfterEach
    void after() throws Exception { resetConfig(); }

    static class_2960 id(String path) { return new class_2960("mine-coin:" + path); }

    @Test
    void modStart() throws Exception {
        // Each registry lookup must return the mod's own static instance. The creative_shop item
        // must resolve to something other than class_1802.field_8162.
        assertSame(ModItems.COPPER_COIN, class_7923.field_41178.method_10223(id("copper_coin")));
        assertSame(ModItems.BANK_CARD, class_7923.field_41178.method_10223(id("bank_card")));
        assertNotSame(class_1802.field_8162, class_7923.field_41178.method_10223(id("creative_shop")));
        assertSame(ModBlocks.SIMPLE_SHOP_BLOCK, class_7923.field_41175.method_10223(id("simple_shop")));
        assertSame(ModBlocks.CREATIVE_SHOP_BLOCK, class_7923.field_41175.method_10223(id("creative_shop")));
        assertSame(ModBlockEntityTypes.ENHANCED_SHOP_BLOCK_ENTITY, class_7923.field_41181.method_10223(id("enhanced_shop")));
        assertSame(ModBlockEntityTypes.CREATIVE_SHOP_BLOCK_ENTITY, class_7923.field_41181.method_10223(id("creative_shop")));
        assertSame(ModScreenHandlers.SHOP_BARREL_SCREEN_HANDLER, class_7923.field_41187.method_10223(id("shop_barrel")));
        // A reload listener with id mine-coin:recipes must be registered for
        // class_3264.field_14190 resources.
        assertTrue(ResourceManagerHelper.get(class_3264.field_14190).getListeners().stream()
                .anyMatch(l -> l.getFabricId().equals(id("recipes"))));
        assertTrue(run("/mcshop help").contains("[Server] === MineCoin Shop Help ==="));
        // Alice joins as an operator; after /mcshop debug, using the shop prints the debug header.
        var out = run("join alice op", "setblock 2 64 0 mine-coin:simple_shop", "alice /mcshop debug", "use alice 2 64 0");
        assertTrue(out.contains("[alice] === Enhanced Shop Debug Info ==="), out.toString());
        int n = host.lines.size();
        MineCoinClient.requestCurrencySync();
        // The client's sync request is answered with a sync packet to alice, and that packet is
        // the first line printed.
        assertEquals("Packet mine-coin:sync_currency to alice (8 bytes)", host.lines.get(n));
    }

    @Test
    void configFile() throws Exception {
        // The file already exists with default values, written when the config was last loaded.
        var saved = JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
        assertEquals("mine-coin:copper_coin", saved.get("coinItemId").getAsString());
        assertEquals(1000000, saved.get("maxDigitalBalance").getAsInt());
        assertEquals(1, saved.get("coinToDigitalRate").getAsInt());
        assertEquals(0.0, saved.get("atmTransactionFee").getAsDouble());
        assertSame(ModItems.COPPER_COIN, CurrencyConfig.getCoinItem());
        // Deleting the file and reloading recreates it with defaults.
        Files.delete(CONFIG);
        CurrencyConfig.loadConfig();
        assertTrue(Files.readString(CONFIG).contains("\"coinItemId\": \"mine-coin:copper_coin\""));
        // Keys left out of the JSON keep their defaults (the rate stays 1), while the cap of 100
        // clamps the 500 set below.
        cfg("{\"maxDigitalBalance\": 100, \"coinItemId\": \"mine-coin:gold_coin\"}");
        run("join alice");
        CurrencyManager.setDigitalCurrency(player("alice"), 500);
        assertEquals(100, CurrencyManager.getDigitalCurrency(player("alice")));
        assertSame(ModItems.GOLD_COIN, CurrencyConfig.getCoinItem());
        assertEquals(1, CurrencyConfig.getCoinToDigitalRate());
        // Ids with no namespace or with two colons make the coin item fall back to
        // class_1802.field_8695 instead of copper.
        for (String bad : new String[] {"gold", "a:b:c"}) {
            cfg("{\"coinItemId\": \"" + bad + "\"}");
            assertSame(class_1802.field_8695, CurrencyConfig.getCoinItem(), bad);
        }
        // Empty or truncated JSON leaves the default cap of 1000000.
        for (String broken : new String[] {"", "{\"maxDigitalBalance\": "}) {
            cfg(broken);
            assertEquals(1000000, CurrencyConfig.getMaxDigitalBalance(), broken);
        }
    }

    @Test
    void playerData() throws Exception {
        run("join alice");
        var alice = player("alice");
        // The saved state keys each player by UUID string under "players", and a fresh joiner
        // starts with digital_balance 0.
        var nbt = PlayerDataManager.getInstance(host).method_75(new class_2487());
        String uuid = alice.method_5667().toString();
        assertEquals(Set.of(uuid), nbt.method_10562("players").method_10541());
        assertEquals(0, nbt.method_10562("players").method_10562(uuid).method_10550("digital_balance"));
        CurrencyManager.setDigitalCurrency(alice, 750);
        // Leaving records a last-login time greater than 0.
        run("leave alice");
        long last = PlayerDataManager.getLastLogin(alice);
        assertTrue(last > 0);
        restart();
        // Stopping the server must have written the player data file under world/data.
        assertTrue(Files.exists(runDir.resolve("world/data/mine_coin_player_data.dat")));
        run("join alice");
        assertEquals(750, CurrencyManager.getDigitalCurrency(player("alice")));
        assertEquals(last, PlayerDataManager.getLastLogin(player("alice")));
        run("join bob");
        CurrencyManager.setDigitalCurrency(player("bob"), 3);
        nbt = PlayerDataManager.getInstance(host).method_75(new class_2487());
        // Reading the saved compound back with fromNbt and writing it again must give an equal
        // compound.
        assertEquals(nbt, PlayerDataManager.fromNbt(nbt).method_75(new class_2487()));
        assertEquals(3, nbt.method_10562("players").method_10562(player("bob").method_5667().toString()).method_10550("digital_balance"));
    }
}
