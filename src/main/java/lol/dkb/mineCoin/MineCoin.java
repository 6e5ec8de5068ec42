/*
 * Sets up the mod when onInitialize is called. It loads currency config, starts the currency and
 * player-data managers, and runs the registration methods for items, blocks, block entity types,
 * screen handlers, networking and admin commands. It then hooks a resource reload listener and a
 * block-use callback. The callback is the only way into the two private debug helpers: when
 * world.field_9236 is not set, clicking a shop block while holding a specially tagged item prints
 * that shop's state to the clicking player as chat lines, read through the shop entity's getters.
 */
package lol.dkb.mineCoin;

import lol.dkb.mineCoin.blocks.CreativeShopBlock;
import lol.dkb.mineCoin.blocks.ModBlocks;
import lol.dkb.mineCoin.blocks.SimpleShopBlock;
import lol.dkb.mineCoin.blocks.entity.CreativeShopBlockEntity;
import lol.dkb.mineCoin.blocks.entity.EnhancedShopBlockEntity;
import lol.dkb.mineCoin.blocks.entity.ModBlockEntityTypes;
import lol.dkb.mineCoin.commands.ShopAdminCommands;
import lol.dkb.mineCoin.config.CurrencyConfig;
import lol.dkb.mineCoin.currency.CurrencyManager;
import lol.dkb.mineCoin.data.PlayerDataManager;
import lol.dkb.mineCoin.gui.ModScreenHandlers;
import lol.dkb.mineCoin.items.ModItems;
import lol.dkb.mineCoin.networking.ModNetworking;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MineCoin implements ModInitializer {
    /**
     * Serves as the logger name and as the namespace of the reload listener's id. ModBlocks spells
     * the same namespace as a literal, so a change here must be mirrored there.
     */
    public static final String MOD_ID = "mine-coin";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Debug configuration
    public static final boolean DEBUG = false;

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing MineCoin mod...");

        // Initialize configuration first
        CurrencyConfig.loadConfig();

        // Initialize core systems
        CurrencyManager.initialize();
        PlayerDataManager.initialize();

        // Register mod content
        ModItems.registerItems();
        // ModBlocks builds and registers its blocks in static field initializers, so this call
        // does its work by forcing that class to load at this point in start-up.
        ModBlocks.registerBlocks();
        ModBlockEntityTypes.registerBlockEntityTypes();
        ModScreenHandlers.registerScreenHandlers();
        ModNetworking.registerNetworking();

        // Register commands
        ShopAdminCommands.registerCommands();

        // Register recipes reload listener
        ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(
                new SimpleSynchronousResourceReloadListener() {
                    @Override
                    public class_2960 getFabricId() {
                        // The id is built from MOD_ID plus "recipes".
                        return new class_2960(MOD_ID, "recipes");
                    }

                    @Override
                    public void method_14491(class_3300 manager) {
                        // Each reload only writes this log line; the listener loads and parses
                        // nothing.
                        LOGGER.info("Loading MineCoin recipes...");
                    }
                }
        );

        // Register shop interaction handler
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Returns field_5811 at once whenever world.field_9236 is set, so the lookup and chat
            // output below run only when that flag is clear.
            if (world.field_9236) return class_1269.field_5811;

            class_1799 heldItem = player.method_5998(hand);
            // Both the item match and method_7985 must hold before method_7969 is read. The &&
            // short-circuits, so a stack of the right item that fails method_7985 never reaches
            // the string lookup.
            if (heldItem.method_7909() == class_1802.field_8688 && heldItem.method_7985()) {
                // Only the value "debug_stick" under the key "mineCoin" unlocks the readout; any
                // other value falls through to the final field_5811.
                if (heldItem.method_7969().method_10558("mineCoin").equals("debug_stick")) {
                    class_2338 pos = hitResult.method_17777();
                    class_2680 state = world.method_8320(pos);

                    // Handle both shop types
                    if (state.method_26204() instanceof SimpleShopBlock) {
                        // Both the block class and the block entity class are checked. A
                        // SimpleShopBlock whose entity is not an EnhancedShopBlockEntity shows
                        // nothing and falls through.
                        class_2586 blockEntity = world.method_8321(pos);
                        if (blockEntity instanceof EnhancedShopBlockEntity shopEntity) {
                            // Show shop details
                            showShopDebugInfo(player, shopEntity, "Enhanced Shop");
                            return class_1269.field_5812;
                        }
                    } else if (state.method_26204() instanceof CreativeShopBlock) {
                        class_2586 blockEntity = world.method_8321(pos);
                        if (blockEntity instanceof CreativeShopBlockEntity shopEntity) {
                            // Show creative shop details
                            showCreativeShopDebugInfo(player, shopEntity, "Creative Shop");
                            return class_1269.field_5812;
                        }
                    }
                }
            }

            // field_5812 is returned only after a readout was sent; every other path, including a
            // tagged item on a non-shop block, ends here.
            return class_1269.field_5811;
        });

        LOGGER.info("MineCoin mod initialized successfully!");
    }

    /**
     * Debug method to show enhanced shop information
     */
    private static void showShopDebugInfo(class_1657 player,
                                          EnhancedShopBlockEntity shopEntity, String shopType) {
        // Sends one chat line per field through player.method_7353, each styled with a class_124
        // value; shopType only fills this header line.
        player.method_7353(class_2561.method_43470("=== " + shopType + " Debug Info ===").method_27692(class_124.field_1054), false);

        // Basic info
        player.method_7353(class_2561.method_43470("Shop ID: " + shopEntity.getShopId()).method_27692(class_124.field_1076), false);
        // Nested ternary: with no owner it prints "None"; with an owner that isOwner(player)
        // accepts it prints "You"; with any other owner it prints "Other Player".
        player.method_7353(class_2561.method_43470("Owner ID: " + (shopEntity.hasOwner() ? shopEntity.isOwner(player) ? "You" : "Other Player" : "None")).method_27692(class_124.field_1075), false);
        player.method_7353(class_2561.method_43470("Owner Name: " + shopEntity.getOwnerName()).method_27692(class_124.field_1075), false);

        // Sale item info
        class_1799 saleItem = shopEntity.getSaleItem();
        // An empty sale stack prints "None". Otherwise the stack's own count comes first, e.g. a
        // stack of 8 prints "8x " followed by its method_7964 text.
        player.method_7353(class_2561.method_43470("Sale Item: " + (saleItem.method_7960() ? "None" : saleItem.method_7947() + "x " + saleItem.method_7964().getString())).method_27692(class_124.field_1060), false);
        player.method_7353(class_2561.method_43470("Sale Quantity: " + shopEntity.getSaleQuantity()).method_27692(class_124.field_1060), false);

        // Price info
        class_1799 priceItem = shopEntity.getPriceItem();
        // Unlike the sale line, this line shows no count; the amount is printed separately from
        // getPriceAmount.
        player.method_7353(class_2561.method_43470("Price Item: " + (priceItem.method_7960() ? "None" : priceItem.method_7964().getString())).method_27692(class_124.field_1065), false);
        player.method_7353(class_2561.method_43470("Price Amount: " + shopEntity.getPriceAmount()).method_27692(class_124.field_1065), false);

        // Stock and transaction info
        player.method_7353(class_2561.method_43470("Available Stock: " + shopEntity.getAvailableQuantity()).method_27692(class_124.field_1076), false);
        player.method_7353(class_2561.method_43470("Total Transactions: " + shopEntity.getTotalTransactions()).method_27692(class_124.field_1076), false);

        // Payment details
        String paymentDetails = shopEntity.getPaymentDetails();
        // An empty details string switches to a fixed "None" line in a different class_124 style
        // instead of printing an empty suffix.
        if (!paymentDetails.isEmpty()) {
            player.method_7353(class_2561.method_43470("Payments: " + paymentDetails).method_27692(class_124.field_1054), false);
        } else {
            player.method_7353(class_2561.method_43470("Payments: None").method_27692(class_124.field_1080), false);
        }

        // Shop inventory info
        int shopSlots = 0;
        int shopItems = 0;
        // Walks indices 0 to method_5439() - 1, counting non-empty stacks and summing their
        // counts. For example, slots holding 64, nothing and 10 give "2 slots used, 74 total
        // items".
        for (int i = 0; i < shopEntity.method_5439(); i++) {
            class_1799 stack = shopEntity.method_5438(i);
            if (!stack.method_7960()) {
                shopSlots++;
                shopItems += stack.method_7947();
            }
        }
        player.method_7353(class_2561.method_43470("Shop Inventory: " + shopSlots + " slots used, " + shopItems + " total items").method_27692(class_124.field_1080), false);
    }

    /**
     * Debug method to show creative shop information
     */
    private static void showCreativeShopDebugInfo(class_1657 player,
                                                  CreativeShopBlockEntity shopEntity, String shopType) {
        // Matches showShopDebugInfo line for line, except that stock is a fixed text and no slot
        // tally is taken.
        player.method_7353(class_2561.method_43470("=== " + shopType + " Debug Info ===").method_27692(class_124.field_1054), false);

        // Basic info
        player.method_7353(class_2561.method_43470("Shop ID: " + shopEntity.getShopId()).method_27692(class_124.field_1076), false);
        player.method_7353(class_2561.method_43470("Owner ID: " + (shopEntity.hasOwner() ? shopEntity.isOwner(player) ? "You" : "Other Player" : "None")).method_27692(class_124.field_1075), false);
        player.method_7353(class_2561.method_43470("Owner Name: " + shopEntity.getOwnerName()).method_27692(class_124.field_1075), false);

        // Sale item info
        class_1799 saleItem = shopEntity.getSaleItem();
        player.method_7353(class_2561.method_43470("Sale Item: " + (saleItem.method_7960() ? "None" : saleItem.method_7947() + "x " + saleItem.method_7964().getString())).method_27692(class_124.field_1060), false);
        player.method_7353(class_2561.method_43470("Sale Quantity: " + shopEntity.getSaleQuantity()).method_27692(class_124.field_1060), false);

        // Price info
        class_1799 priceItem = shopEntity.getPriceItem();
        player.method_7353(class_2561.method_43470("Price Item: " + (priceItem.method_7960() ? "None" : priceItem.method_7964().getString())).method_27692(class_124.field_1065), false);
        player.method_7353(class_2561.method_43470("Price Amount: " + shopEntity.getPriceAmount()).method_27692(class_124.field_1065), false);

        // Stock and transaction info
        player.method_7353(class_2561.method_43470("Stock: Infinite (Creative Shop)").method_27692(class_124.field_1076), false);
        player.method_7353(class_2561.method_43470("Total Transactions: " + shopEntity.getTotalTransactions()).method_27692(class_124.field_1076), false);

        // Payment details
        String paymentDetails = shopEntity.getPaymentDetails();
        if (!paymentDetails.isEmpty()) {
            player.method_7353(class_2561.method_43470("Payments: " + paymentDetails).method_27692(class_124.field_1054), false);
        } else {
            player.method_7353(class_2561.method_43470("Payments: None").method_27692(class_124.field_1080), false);
        }
    }
}
