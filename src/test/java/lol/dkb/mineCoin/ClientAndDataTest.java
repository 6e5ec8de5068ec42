/*
 * Drives the test host with scripted command lines and checks what the client side and data
 * generation produce. It covers the screen and renderer factories, the packet receivers and the
 * mod metadata, the lines the shop HUD shows to owners, customers and operators, the item drawn
 * above each shop and how fast it turns, and the generated recipe files. Most tests first call
 * stocked() to build one shop with a known sale. They then compare the lines that run() returns
 * for the given commands.
 */
package lol.dkb.mineCoin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import lol.dkb.mineCoin.blocks.entity.CreativeShopBlockEntity;
import lol.dkb.mineCoin.blocks.entity.EnhancedShopBlockEntity;
import lol.dkb.mineCoin.blocks.entity.ModBlockEntityTypes;
import lol.dkb.mineCoin.client.MineCoinClient;
import lol.dkb.mineCoin.client.gui.ShopBarrelScreen;
import lol.dkb.mineCoin.client.rendering.CreativeShopBlockEntityRenderer;
import lol.dkb.mineCoin.client.rendering.ShopBlockEntityRenderer;
import lol.dkb.mineCoin.gui.ShopBarrelScreenHandler;
import lol.dkb.mineCoin.networking.ModNetworking;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.*;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import stubhost.Host;

/** Client start, shop HUD, shop renderers and recipe data generation. */
class ClientAndDataTest extends HostTestBase {
    /**
     * Position of the shop that stocked() builds and that the screen handler in
     * clientEntrypointRegisters is opened on.
     */
    static final class_2338 S = new class_2338(2, 64, 0);

    /**
     * Reads the shop id at x on row y 64, z 0. Any block entity there that is not an
     * EnhancedShopBlockEntity is cast to CreativeShopBlockEntity, so x must hold one of the two
     * shop types.
     */
    String id(int x) {
        var e = host.world.method_8321(new class_2338(x, 64, 0));
        return e instanceof EnhancedShopBlockEntity s ? s.getShopId() : ((CreativeShopBlockEntity) e).getShopId();
    }

    /**
     * Builds a simple shop at 2 64 0 owned by the op player. The owner claims it, opens its
     * inventory while sneaking and shift-clicks slot 54 to move the ten given diamonds in, then
     * clicks with three emeralds to set the price. The customer then buys once with three
     * emeralds, leaving 9 in stock, one recorded sale and 3 emeralds to collect, as the HUD tests
     * expect.
     */
    void stocked() throws Exception {
        run("join alice op", "join bob", "setblock 2 64 0 mine-coin:simple_shop", "use alice 2 64 0", "select alice 4",
                "give alice minecraft:diamond 10", "sneak alice on", "use alice 2 64 0", "shift alice 54", "close alice", "sneak alice off",
                "hold alice main minecraft:emerald 3", "use alice 2 64 0", "hold alice main minecraft:air", "give bob minecraft:emerald 3",
                "select bob 8", "use bob 2 64 0");
    }

    /**
     * Parses a classpath resource as a JSON object, decoding it as UTF-8; try-with-resources
     * closes the stream.
     */
    static JsonObject json(String resource) throws Exception {
        try (InputStream in = ClientAndDataTest.class.getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Adds the "HUD: " prefix the host puts on each HUD line, so expected lists can be written as
     * bare text.
     */
    static List<String> hud(String... lines) { return java.util.Arrays.stream(lines).map(l -> "HUD: " + l).toList(); }

    /**
     * Checks that the client start wires everything up. The screen factory must yield a
     * ShopBarrelScreen and both block entity types must map to their renderers. The currency-sync
     * and shop-update packets must have receivers (receive returns true), and the HUD must print
     * something while looking at a shop. Finally, fabric.mod.json and the mixin config must name
     * the client entrypoint and the mixin class.
     */
    @Test
    void clientEntrypointRegisters() throws Exception {
        run("join alice", "setblock 2 64 0 mine-coin:simple_shop");
        class_1661 inv = player("alice").method_31548();
        var handler = new ShopBarrelScreenHandler(1, inv, (EnhancedShopBlockEntity) host.world.method_8321(S), S, true);
        assertInstanceOf(ShopBarrelScreen.class, class_3929.create(handler, inv, class_2561.method_43470("Shop")));
        var context = new class_5614.class_5615();
        assertInstanceOf(ShopBlockEntityRenderer.class, class_5616.FACTORIES.get(ModBlockEntityTypes.ENHANCED_SHOP_BLOCK_ENTITY).create(context));
        assertInstanceOf(CreativeShopBlockEntityRenderer.class, class_5616.FACTORIES.get(ModBlockEntityTypes.CREATIVE_SHOP_BLOCK_ENTITY).create(context));
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(MineCoinClient.clientDigitalBalance);
        buf.writeInt(MineCoinClient.clientPhysicalBalance);
        assertTrue(ClientPlayNetworking.receive(ModNetworking.SYNC_CURRENCY, buf));
        buf = PacketByteBufs.create();
        buf.method_10807(S);
        assertTrue(ClientPlayNetworking.receive(ModNetworking.UPDATE_SHOP, buf));
        assertFalse(run("look 2 64 0", "hud").isEmpty());
        JsonObject mod = json("/fabric.mod.json"), mixins = json("/mine-coin.mixins.json");
        assertEquals("lol.dkb.mineCoin.client.MineCoinClient", mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString());
        assertEquals("mine-coin.mixins.json", mod.getAsJsonArray("mixins").get(0).getAsJsonObject().get("config").getAsString());
        assertEquals("lol.dkb.mineCoin.client.mixins.MinecraftClientMixin",
                mixins.get("package").getAsString() + "." + mixins.getAsJsonArray("client").get(0).getAsString());
    }

    /**
     * Owner's view: the id line, the sales count and the collect hint appear here, with the
     * numbers that stocked() set up.
     */
    @Test
    void hudShowsOwnerShopInfo() throws Exception {
        stocked();
        assertEquals(hud("Shop ID: " + id(2), "Shop Owner: alice", "Selling: 1x Diamond", "Price: 3x Emerald", "Stock: 9 available",
                "Total Sales: 1 transactions", "3 Emeralds", "Right-click to collect"), run("look 2 64 0", "hud"));
    }

    @Test
    void hudForCustomersAndOtherBlocks() throws Exception {
        stocked();
        var customer = hud("Shop Owner: alice", "Selling: 1x Diamond", "Price: 3x Emerald", "Stock: 9 available");
        // After the owner leaves, a new non-op player sees just the four customer lines. An op who
        // is not the owner then gets the same lines with the shop id added on top.
        run("leave alice", "join carol", "look 2 64 0");
        assertEquals(customer, run("hud"));
        run("leave carol", "join dave op");
        var op = run("hud");
        assertEquals(hud("Shop ID: " + id(2)), op.subList(0, 1));
        assertEquals(customer, op.subList(1, op.size()));
        // An empty position and a plain stone block both give no HUD lines.
        assertEquals(List.of(), run("look 9 64 0", "hud"));
        run("setblock 9 64 0 minecraft:stone");
        assertEquals(List.of(), run("hud"));
    }

    @Test
    void creativeHudSetupHints() throws Exception {
        // The op player claims an empty creative shop, and the HUD then walks through the setup
        // hints as the sale item and the price are set.
        run("join alice op", "join bob", "setblock 4 64 0 mine-coin:creative_shop", "use alice 4 64 0", "look 4 64 0");
        String top = "Shop ID: " + id(4);
        assertEquals(hud(top, "Creative Shop", "Your Shop", "Click with item to set what to sell"), run("hud"));
        run("hold alice main minecraft:diamond", "use alice 4 64 0");
        assertEquals(hud(top, "Creative Shop", "Your Shop", "Sale: 1x Diamond", "Click with item to set price"), run("hud"));
        // Sets the price to 2 emeralds, then the customer buys once, so the owner sees one
        // transaction and two emeralds to collect while stock reads Infinite.
        run("hold alice main minecraft:emerald 2", "use alice 4 64 0", "give bob minecraft:emerald 2", "select bob 8", "use bob 4 64 0");
        assertEquals(hud(top, "Creative Shop", "Your Shop", "Selling: 1x Diamond", "Price: 2x Emerald", "Stock: Infinite",
                "Click with same items to adjust amounts", "Click with different item to reconfigure", "Total Sales: 1 transactions",
                "2 Emeralds", "Right-click to collect"), run("hud"));
        // The customer claims a second creative shop and sets only a sale item. A new player then
        // sees the purchase hint at the first shop and "Shop not configured" at the second, which
        // has no price.
        run("setblock 6 64 0 mine-coin:creative_shop", "use bob 6 64 0", "hold bob main minecraft:apple", "use bob 6 64 0",
                "leave alice", "join carol");
        assertEquals(hud("Creative Shop", "Selling: 1x Diamond", "Price: 2x Emerald", "Stock: Infinite", "Right-click to purchase"), run("hud"));
        assertEquals(hud("Creative Shop", "Shop not configured"), run("look 6 64 0", "hud"));
    }

    /**
     * Each shop's sale item is drawn through its renderer at the same offset, scale and light. The
     * simple shop from stocked() shows one diamond, and the creative shop set to two apples shows
     * a single apple. The two fresh unclaimed shops draw nothing.
     */
    @Test
    void rendersSaleItemAboveShop() throws Exception {
        stocked();
        run("setblock 4 64 0 mine-coin:creative_shop", "setblock 6 64 0 mine-coin:simple_shop", "setblock 8 64 0 mine-coin:creative_shop",
                "use alice 4 64 0", "hold alice main minecraft:apple 2", "use alice 4 64 0");
        String item = " (field_4319) at 0.50 1.30 0.50 scale 0.50 light f000f0";
        assertEquals(List.of("Rendered 1 minecraft:diamond" + item, "Rendered 1 minecraft:apple" + item, "Rendered nothing", "Rendered nothing"),
                run("render 2 64 0", "render 4 64 0", "render 6 64 0", "render 8 64 0"));
    }

    /**
     * Renders the shop at x twice, at world time 0 and at time ticks. Each pass copies the matrix
     * stack's top matrix whenever method_22909 is called. At time 0, m00 is 0.5, the item scale
     * with no turn. At the second time, m00 is 0 and |m02| is 0.5, meaning the item has turned a
     * quarter turn in that many ticks.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void quarterTurn(class_2591<?> type, int x, long ticks) {
        Matrix4f[] at = new Matrix4f[2];
        class_827 renderer = class_5616.FACTORIES.get(type).create(new class_5614.class_5615());
        for (int i = 0; i < 2; i++) {
            int n = i;
            host.clientWorld.time = n * ticks;
            renderer.method_3569(host.clientWorld.method_8321(new class_2338(x, 64, 0)), 0.0F, new class_4587() {
                public void method_22909() {
                    at[n] = new Matrix4f(method_23760());
                    super.method_22909();
                }
            }, null, 0, 0);
        }
        assertEquals(0.5F, at[0].m00(), 1e-4);
        assertEquals(0.0F, at[1].m00(), 1e-4);
        assertEquals(0.5F, Math.abs(at[1].m02()), 1e-4);
    }

    @Test
    void itemTurnsOverTime() throws Exception {
        stocked();
        run("setblock 4 64 0 mine-coin:creative_shop", "use alice 4 64 0", "hold alice main minecraft:apple", "use alice 4 64 0");
        // A quarter turn takes 45 ticks for the simple shop's item and 36 for the creative shop's,
        // so the creative item turns faster.
        quarterTurn(ModBlockEntityTypes.ENHANCED_SHOP_BLOCK_ENTITY, 2, 45);
        quarterTurn(ModBlockEntityTypes.CREATIVE_SHOP_BLOCK_ENTITY, 4, 36);
    }

    /**
     * Runs data generation into the test run directory and checks that it writes exactly six
     * recipe files. Each file must equal its RECIPES entry as JSON and match, byte for byte, the
     * recipe shipped in resources, so the shipped files stay in step with the generator.
     */
    @Test
    void datagenWritesShippedRecipes() throws Exception {
        Path out = runDir.resolve("gen");
        Host.datagen(out);
        Path dir = out.resolve("data/mine-coin/recipes");
        try (var files = Files.list(dir)) {
            assertEquals(6, files.count());
        }
        for (var e : RECIPES.entrySet()) {
            String text = Files.readString(dir.resolve(e.getKey() + ".json"));
            // Compared as parsed JSON so that the lenient single-quoted expectations match the
            // generated text.
            assertEquals(JsonParser.parseString(e.getValue()), JsonParser.parseString(text), e.getKey());
            try (InputStream in = getClass().getResourceAsStream("/data/mine-coin/recipes/" + e.getKey() + ".json")) {
                assertEquals(text, new String(in.readAllBytes(), UTF_8), e.getKey());
            }
        }
    }

    /**
     * Builds the expected shaped recipe for a simple shop: stone all around a barrel in the
     * centre, with the given ingredient under key in the top middle.
     */
    static String shop(String key, String item) {
        return "{type:'minecraft:crafting_shaped',category:decorations,key:{S:{item:'minecraft:stone'}," + key + ":{item:'minecraft:" + item
                + "'},B:{item:'minecraft:barrel'}},pattern:[S" + key + "S,SBS,SSS],result:{item:'mine-coin:simple_shop'}}";
    }

    /**
     * Expected recipes: four copper coins make an iron coin and four iron make a gold, and each
     * reverse recipe turns one coin into four of the lower tier. Two more recipes craft the simple
     * shop, one with an emerald and one with a diamond.
     */
    static final Map<String, String> RECIPES = Map.of(
            "iron_coin_from_copper", "{type:'minecraft:crafting_shaped',category:misc,key:{C:{item:'mine-coin:copper_coin'}},pattern:[CC,CC],result:{item:'mine-coin:iron_coin'}}",
            "gold_coin_from_iron", "{type:'minecraft:crafting_shaped',category:misc,key:{I:{item:'mine-coin:iron_coin'}},pattern:[II,II],result:{item:'mine-coin:gold_coin'}}",
            "copper_coin_from_iron", "{type:'minecraft:crafting_shapeless',category:misc,ingredients:[{item:'mine-coin:iron_coin'}],result:{count:4,item:'mine-coin:copper_coin'}}",
            "iron_coin_from_gold", "{type:'minecraft:crafting_shapeless',category:misc,ingredients:[{item:'mine-coin:gold_coin'}],result:{count:4,item:'mine-coin:iron_coin'}}",
            "simple_shop_emerald", shop("E", "emerald"), "simple_shop_diamond", shop("D", "diamond"));
}
