/*
 * Registers the /mcshop operator command tree and runs each subcommand against the two kinds of
 * shop block entity. Every subcommand that takes a shop ID finds it by scanning the same fixed
 * square of loaded chunks around the world origin, and tab completion draws its candidates from
 * that scan too. A shop outside that square, or in a chunk that is not loaded, can't be suggested,
 * listed, found or changed. Handlers report to the command source as chat messages and return 1 on
 * success and 0 when the shop is missing or the sender is not a player. list instead returns the
 * number of shops it printed, and price, quantity and owner changes are passed to admin setters on
 * the shop entities.
 */
package lol.dkb.mineCoin.commands;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lol.dkb.mineCoin.blocks.entity.CreativeShopBlockEntity;
import lol.dkb.mineCoin.blocks.entity.EnhancedShopBlockEntity;
import lol.dkb.mineCoin.gui.ShopBarrelScreenHandler;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2191;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2818;
import net.minecraft.class_3222;

/**
 * Holds only static members and keeps no state between calls. registerCommands has to run before a
 * server builds its command tree, or that build happens without the listener and /mcshop is
 * absent.
 */
public class ShopAdminCommands {

    // Tab completion for shop IDs
    private static final SuggestionProvider<class_2168> SHOP_ID_SUGGESTIONS = (context, builder) -> {
        // Runs the full chunk scan on every completion request, and only in the command source's
        // own world, so shops in other dimensions are never offered.
        class_1937 world = context.getSource().method_9225();
        List<String> shopIds = getAllShopIds(world);

        for (String shopId : shopIds) {
            // Both sides are lowercased, so the prefix match ignores case: typing "ma" offers both
            // "Market" and "mall". findShopById compares exactly, so the ID has to be kept in the
            // case it was offered.
            if (shopId.toLowerCase().startsWith(builder.getRemaining().toLowerCase())) {
                builder.suggest(shopId);
            }
        }

        // buildFuture hands back an already completed future, so the whole scan runs synchronously
        // before the suggestions are returned.
        return builder.buildFuture();
    };

    public static void registerCommands() {
        // The listener runs each time a command tree is built and adds the /mcshop tree to the
        // dispatcher it is given.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            if (environment.field_25423 || environment.field_25422) { // dedicated or integrated environment
                // When neither environment flag is set, nothing is registered and that dispatcher
                // has no /mcshop command.
                registerShopCommands(dispatcher);
            }
        });
    }

    /**
     * Builds the whole tree in one register call. Every subcommand sits under the root node, so
     * the root requirement covers them all and no handler checks permissions again.
     */
    private static void registerShopCommands(CommandDispatcher<class_2168> dispatcher) {
        // Access needs a permission check at level 2 or the console, a source with no entity whose
        // name is "Server".
        // Shop IDs use StringArgumentType.string(), so an ID containing spaces has to be typed in
        // quotes. The two "set" literals below are merged by Brigadier into one node with "price"
        // and "quantity" as its children. Both amount arguments have a minimum of 1, so zero and
        // negative values are rejected before any handler runs.
        dispatcher.register(class_2170.method_9247("mcshop")
                .requires(source -> source.method_9259(2) || source.method_9228() == null && source.method_9214().equals("Server"))

                // /mcshop help
                .then(class_2170.method_9247("help")
                        .executes(ShopAdminCommands::executeHelp)
                )

                // /mcshop debug - Give debug stick
                .then(class_2170.method_9247("debug")
                        .executes(ShopAdminCommands::executeDebug)
                )

                // /mcshop list
                .then(class_2170.method_9247("list")
                        .executes(ShopAdminCommands::executeList)
                )

                // /mcshop inventory <shopId>
                .then(class_2170.method_9247("inventory")
                        .then(class_2170.method_9244("shopId", StringArgumentType.string())
                                .suggests(SHOP_ID_SUGGESTIONS)
                                .executes(ShopAdminCommands::executeInventory)
                        )
                )

                // /mcshop set price <shopId> <amount>
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9247("price")
                                .then(class_2170.method_9244("shopId", StringArgumentType.string())
                                        .suggests(SHOP_ID_SUGGESTIONS)
                                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                                .executes(ShopAdminCommands::executeSetPrice)
                                        )
                                )
                        )
                )

                // /mcshop set quantity <shopId> <amount>
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9247("quantity")
                                .then(class_2170.method_9244("shopId", StringArgumentType.string())
                                        .suggests(SHOP_ID_SUGGESTIONS)
                                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                                .executes(ShopAdminCommands::executeSetQuantity)
                                        )
                                )
                        )
                )

                // /mcshop owner <shopId> <player>
                .then(class_2170.method_9247("owner")
                        .then(class_2170.method_9244("shopId", StringArgumentType.string())
                                .suggests(SHOP_ID_SUGGESTIONS)
                                .then(class_2170.method_9244("player", class_2191.method_9329())
                                        .executes(ShopAdminCommands::executeSetOwner)
                                )
                        )
                )

                // /mcshop find <shopId>
                .then(class_2170.method_9247("find")
                        .then(class_2170.method_9244("shopId", StringArgumentType.string())
                                .suggests(SHOP_ID_SUGGESTIONS)
                                .executes(ShopAdminCommands::executeFindShop)
                        )
                )

                // /mcshop clear <shopId> - Clear shop inventory
                .then(class_2170.method_9247("clear")
                        .then(class_2170.method_9244("shopId", StringArgumentType.string())
                                .suggests(SHOP_ID_SUGGESTIONS)
                                .executes(ShopAdminCommands::executeClearShop)
                        )
                )
        );
    }

    /**
     * Sends a fixed set of lines and always returns 1. It reads neither the world nor the sender,
     * so it works from the console as well. The list is written out by hand and has to be kept in
     * step with the tree in registerShopCommands.
     */
    private static int executeHelp(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();

        // Header
        source.method_45068(class_2561.method_43470("=== MineCoin Shop Help ===")
                .method_27692(class_124.field_1054));

        source.method_45068(class_2561.method_43470("Available commands:")
                .method_27692(class_124.field_1060));

        // Command list
        source.method_45068(class_2561.method_43470("• /mcshop help - Show this help")
                .method_27692(class_124.field_1080));
        source.method_45068(class_2561.method_43470("• /mcshop debug - Get debug stick for shop inspection")
                .method_27692(class_124.field_1080));
        source.method_45068(class_2561.method_43470("• /mcshop list - List all shops")
                .method_27692(class_124.field_1080));
        source.method_45068(class_2561.method_43470("• /mcshop inventory <shopId> - View shop inventory")
                .method_27692(class_124.field_1080));
        source.method_45068(class_2561.method_43470("• /mcshop set price <shopId> <amount> - Set shop price")
                .method_27692(class_124.field_1080));
        source.method_45068(class_2561.method_43470("• /mcshop set quantity <shopId> <amount> - Set sale quantity")
                .method_27692(class_124.field_1080));
        source.method_45068(class_2561.method_43470("• /mcshop owner <shopId> <player> - Set shop owner")
                .method_27692(class_124.field_1080));
        source.method_45068(class_2561.method_43470("• /mcshop find <shopId> - Find shop location")
                .method_27692(class_124.field_1080));
        source.method_45068(class_2561.method_43470("• /mcshop clear <shopId> - Clear shop inventory")
                .method_27692(class_124.field_1080));

        // Tips
        source.method_45068(class_2561.method_43470("§eTip: Use Tab completion for shop IDs!")
                .method_27692(class_124.field_1054));

        return 1;
    }

    /**
     * Gives the calling player a stick tagged with the string "debug_stick" under the key
     * "mineCoin", which lets other code tell it apart from an ordinary stick. Only a player entity
     * can receive it; any other source gets an error and result 0.
     */
    private static int executeDebug(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();

        if (source.method_9228() instanceof class_3222 player) {
            // Create the debug stick item
            class_1799 debugStick = new class_1799(class_1802.field_8688);

            // Add NBT to mark it as our debug stick
            class_2487 nbt = debugStick.method_7948();
            nbt.method_10582("mineCoin", "debug_stick");
            // Setting the compound back on the stack makes sure the marker is stored even when the
            // compound above was newly created.
            debugStick.method_7980(nbt);

            // The insert reports false when no slot can take the stack. The method still returns 1
            // in that case, so a full inventory counts as success in the command result.
            if (player.method_31548().method_7394(debugStick)) {
                source.method_45068(class_2561.method_43470("§aGiven MineCoin debug stick! Right-click shops to see detailed info.")
                        .method_27692(class_124.field_1060));
            } else {
                source.method_45068(class_2561.method_43470("§cInventory full! Make space to receive debug stick.")
                        .method_27692(class_124.field_1061));
            }

            return 1;
        }

        source.method_45068(class_2561.method_43470("§cThis command can only be used by players.")
                .method_27692(class_124.field_1061));
        return 0;
    }

    /**
     * Walks chunk coordinates -20 to 20 on both axes, 41 by 41 = 1681 chunks, which is block X and
     * Z from -320 through 335. Chunks that are not loaded are skipped. Each shop found gets one
     * line with its ID, block position and owner, and the return value is the number of lines
     * printed, so 0 means none were found.
     */
    private static int executeList(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_1937 world = source.method_9225();

        int shopCount = 0;

        // Search for shops in loaded chunks within 20 chunks of the origin, as find does
        for (int chunkX = -20; chunkX <= 20; chunkX++) {
            for (int chunkZ = -20; chunkZ <= 20; chunkZ++) {
                // Only chunks reported as loaded are fetched, so the listing shows what is already
                // in memory rather than pulling other chunks in.
                if (world.method_8393(chunkX, chunkZ)) {
                    class_2818 chunk = world.method_8497(chunkX, chunkZ);

                    // Check all block entities in this chunk
                    for (Map.Entry<class_2338, class_2586> entry : chunk.method_12214().entrySet()) {
                        class_2586 blockEntity = entry.getValue();
                        class_2338 pos = entry.getKey();

                        // The enhanced type is tested first. The two branches differ only in the
                        // label and style of the line they send.
                        if (blockEntity instanceof EnhancedShopBlockEntity shop) {
                            shopCount++;
                            // A shop without an owner is shown as "No Owner", and getOwnerName is
                            // not called for it.
                            String ownerInfo = shop.hasOwner() ? shop.getOwnerName() : "No Owner";
                            source.method_45068(class_2561.method_43470(
                                    "Enhanced Shop [" + shop.getShopId() + "] at " +
                                            pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260() +
                                            " - Owner: " + ownerInfo
                                    ).method_27692(class_124.field_1075)
                            );
                        } else if (blockEntity instanceof CreativeShopBlockEntity shop) {
                            shopCount++;
                            String ownerInfo = shop.hasOwner() ? shop.getOwnerName() : "No Owner";
                            source.method_45068(class_2561.method_43470(
                                    "Creative Shop [" + shop.getShopId() + "] at " +
                                            pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260() +
                                            " - Owner: " + ownerInfo
                                    ).method_27692(class_124.field_1076)
                            );
                        }
                    }
                }
            }
        }

        // Shops beyond the scanned square do not count here, so "No shops found" means none within
        // that area.
        if (shopCount == 0) {
            source.method_45068(class_2561.method_43470("No shops found in loaded chunks")
                    .method_27692(class_124.field_1061));
        } else {
            source.method_45068(class_2561.method_43470("Found " + shopCount + " shops")
                    .method_27692(class_124.field_1060));
        }

        return shopCount;
    }

    /**
     * Opens the shop's storage screen for the calling player in admin mode. The shop is looked up
     * before the sender is checked, so the console gets "not found" for an unknown ID and the
     * player-only error for a known one.
     */
    private static int executeInventory(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        String shopId = StringArgumentType.getString(context, "shopId");

        class_2586 shop = findShopById(source.method_9225(), shopId);
        if (shop == null) {
            source.method_45068(class_2561.method_43470("Shop with ID '" + shopId + "' not found")
                    .method_27692(class_124.field_1061));
            return 0;
        }

        // findShopById only ever returns one of the two shop types, so exactly one of the branches
        // below runs whenever a player reaches this point.
        if (source.method_9228() instanceof class_3222 player) {
            // Open shop inventory for admin viewing
            if (shop instanceof EnhancedShopBlockEntity enhancedShop) {
                player.method_17355(new ExtendedScreenHandlerFactory() {
                    @Override
                    public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
                        // The opening data is the shop's block position followed by the admin
                        // flag. Whatever reads this buffer has to read them in that same order.
                        buf.method_10807(enhancedShop.method_11016());
                        buf.writeBoolean(true); // Mark as admin access
                    }

                    @Override
                    public class_2561 method_5476() {
                        // The title uses the ID exactly as it was typed in the command.
                        return class_2561.method_43470("Admin: Shop " + shopId + " Inventory");
                    }

                    @Override
                    public class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) {
                        // The handler gets the shop entity itself, its block position and true for
                        // admin access, matching the flag written to the opening data.
                        return new ShopBarrelScreenHandler(syncId, inv, enhancedShop, enhancedShop.method_11016(), true);
                    }
                });

                source.method_45068(class_2561.method_43470("Opened inventory for shop " + shopId)
                        .method_27692(class_124.field_1060));
            } else if (shop instanceof CreativeShopBlockEntity creativeShop) {
                // For creative shops, show payment items received
                player.method_17355(new ExtendedScreenHandlerFactory() {
                    @Override
                    public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
                        // Writes the same layout as the enhanced-shop factory above, position then
                        // flag, so both shop types are read the same way; only the title and the
                        // message differ.
                        buf.method_10807(creativeShop.method_11016());
                        buf.writeBoolean(true); // Mark as admin access
                    }

                    @Override
                    public class_2561 method_5476() {
                        return class_2561.method_43470("Admin: Creative Shop " + shopId + " Payments");
                    }

                    @Override
                    public class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) {
                        return new ShopBarrelScreenHandler(syncId, inv, creativeShop, creativeShop.method_11016(), true);
                    }
                });

                source.method_45068(class_2561.method_43470("Opened payment inventory for creative shop " + shopId)
                        .method_27692(class_124.field_1060));
            }

            return 1;
        }

        source.method_45068(class_2561.method_43470("This command can only be used by players")
                .method_27692(class_124.field_1061));
        return 0;
    }

    /**
     * Changes how many price items one purchase costs while keeping the price item itself. A shop
     * whose price item stack is empty is refused with result 0, since an amount has no meaning
     * before an item is chosen. For example, /mcshop set price market 5 on a shop priced in some
     * item leaves it charging 5 of that item, and the confirmation names the item.
     */
    private static int executeSetPrice(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        String shopId = StringArgumentType.getString(context, "shopId");
        int amount = IntegerArgumentType.getInteger(context, "amount");

        class_2586 shop = findShopById(source.method_9225(), shopId);
        if (shop == null) {
            source.method_45068(class_2561.method_43470("Shop with ID '" + shopId + "' not found")
                    .method_27692(class_124.field_1061));
            return 0;
        }

        if (shop instanceof EnhancedShopBlockEntity enhancedShop) {
            if (enhancedShop.getPriceItem().method_7960()) {
                source.method_45068(class_2561.method_43470("Shop has no price item set. Set a price item first!")
                        .method_27692(class_124.field_1061));
                return 0;
            }

            // For an enhanced shop, a copy of the current price item is passed back through
            // setPriceWithItem first. The amount is set after that call, so the final amount is
            // the one given in the command and not anything that call leaves behind.
            enhancedShop.setPriceWithItem(enhancedShop.getPriceItem().method_7972()); // Keep same item
            setShopPriceAmount(enhancedShop, amount);

            source.method_45068(class_2561.method_43470("Set price amount to " + amount + "x " +
                            enhancedShop.getPriceItem().method_7964().getString() + " for shop " + shopId)
                    .method_27692(class_124.field_1060));
        } else if (shop instanceof CreativeShopBlockEntity creativeShop) {
            if (creativeShop.getPriceItem().method_7960()) {
                source.method_45068(class_2561.method_43470("Shop has no price item set. Set a price item first!")
                        .method_27692(class_124.field_1061));
                return 0;
            }

            // Creative shops skip the setPriceWithItem step and only receive the new amount.
            setCreativeShopPriceAmount(creativeShop, amount);

            // The item name is read after the update, from the shop's current price item.
            source.method_45068(class_2561.method_43470("Set price amount to " + amount + "x " +
                            creativeShop.getPriceItem().method_7964().getString() + " for creative shop " + shopId)
                    .method_27692(class_124.field_1060));
        }

        return 1;
    }

    /**
     * Sets how many items one sale hands out. Unlike set price, it does not require a price item
     * to be set first. The argument's minimum means amount is always at least 1 here.
     */
    private static int executeSetQuantity(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        String shopId = StringArgumentType.getString(context, "shopId");
        int amount = IntegerArgumentType.getInteger(context, "amount");

        class_2586 shop = findShopById(source.method_9225(), shopId);
        if (shop == null) {
            source.method_45068(class_2561.method_43470("Shop with ID '" + shopId + "' not found")
                    .method_27692(class_124.field_1061));
            return 0;
        }

        if (shop instanceof EnhancedShopBlockEntity enhancedShop) {
            setShopSaleQuantity(enhancedShop, amount);

            source.method_45068(class_2561.method_43470("Set sale quantity to " + amount + " for shop " + shopId)
                    .method_27692(class_124.field_1060));
        } else if (shop instanceof CreativeShopBlockEntity creativeShop) {
            // Creative shops take the same admin setter call as enhanced shops; only the
            // confirmation text differs.
            setCreativeShopSaleQuantity(creativeShop, amount);

            source.method_45068(class_2561.method_43470("Set sale quantity to " + amount + " for creative shop " + shopId)
                    .method_27692(class_124.field_1060));
        }

        return 1;
    }

    /**
     * Assigns a shop to a player profile by storing the profile's UUID and name on the shop. The
     * profile is resolved before the shop lookup, so any exception from that argument is thrown
     * before a missing shop can be reported.
     */
    private static int executeSetOwner(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        String shopId = StringArgumentType.getString(context, "shopId");
        Collection<GameProfile> targetPlayers = class_2191.method_9330(context, "player");
        // The player argument also accepts selectors. When it resolves to several profiles, for
        // example @a with three players online, only the first one the iterator yields becomes the
        // owner.
        GameProfile targetProfile = targetPlayers.iterator().next();

        class_2586 shop = findShopById(source.method_9225(), shopId);
        if (shop == null) {
            source.method_45068(class_2561.method_43470("Shop with ID '" + shopId + "' not found")
                    .method_27692(class_124.field_1061));
            return 0;
        }

        // Look up the online player by UUID (result unused)
        source.method_9211().method_3760().method_14602(targetProfile.getId());

        if (shop instanceof EnhancedShopBlockEntity enhancedShop) {
            // The stored name is the one on the resolved profile, which is also the name shown in
            // the confirmation.
            setShopOwner(enhancedShop, targetProfile.getId(), targetProfile.getName());

            source.method_45068(class_2561.method_43470("Set owner of shop " + shopId + " to " + targetProfile.getName())
                    .method_27692(class_124.field_1060));
        } else if (shop instanceof CreativeShopBlockEntity creativeShop) {
            setCreativeShopOwner(creativeShop, targetProfile.getId(), targetProfile.getName());

            source.method_45068(class_2561.method_43470("Set owner of creative shop " + shopId + " to " + targetProfile.getName())
                    .method_27692(class_124.field_1060));
        }

        return 1;
    }

    /**
     * Reports the block position of the first shop with this ID. It uses its own scan, which
     * returns the map key instead of the entity. The second message carries the coordinates as a
     * written-out /tp command in its text.
     */
    private static int executeFindShop(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        String shopId = StringArgumentType.getString(context, "shopId");

        // An ID that exists only outside the scanned square, or in a chunk that is not loaded,
        // gives null here and the not-found message.
        class_2338 pos = findShopPositionById(source.method_9225(), shopId);
        if (pos == null) {
            source.method_45068(class_2561.method_43470("Shop with ID '" + shopId + "' not found")
                    .method_27692(class_124.field_1061));
            return 0;
        }

        source.method_45068(class_2561.method_43470("Shop " + shopId + " found at: " +
                        pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260())
                .method_27692(class_124.field_1060));

        // Add teleport suggestion
        source.method_45068(class_2561.method_43470("Click to teleport: /tp " +
                        pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260())
                .method_27692(class_124.field_1078));

        return 1;
    }

    /**
     * Empties the shop's inventory through its clear method. For a creative shop that inventory
     * holds the payments received. There is no confirmation step, so the command acts as soon as
     * the ID matches.
     */
    private static int executeClearShop(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        String shopId = StringArgumentType.getString(context, "shopId");

        class_2586 shop = findShopById(source.method_9225(), shopId);
        if (shop == null) {
            source.method_45068(class_2561.method_43470("Shop with ID '" + shopId + "' not found")
                    .method_27692(class_124.field_1061));
            return 0;
        }

        if (shop instanceof EnhancedShopBlockEntity enhancedShop) {
            // Clear all items from shop inventory
            enhancedShop.method_5448(); // Clear inventory

            source.method_45068(class_2561.method_43470("Cleared inventory for shop " + shopId)
                    .method_27692(class_124.field_1060));
        } else if (shop instanceof CreativeShopBlockEntity creativeShop) {
            // Clear payment inventory
            creativeShop.method_5448(); // Clear payment items

            source.method_45068(class_2561.method_43470("Cleared payment inventory for creative shop " + shopId)
                    .method_27692(class_124.field_1060));
        }

        return 1;
    }

    // Helper methods

    private static List<String> getAllShopIds(class_1937 world) {
        List<String> shopIds = new ArrayList<>();

        // Search loaded chunks within 20 chunks of the origin
        for (int chunkX = -20; chunkX <= 20; chunkX++) {
            for (int chunkZ = -20; chunkZ <= 20; chunkZ++) {
                if (world.method_8393(chunkX, chunkZ)) {
                    class_2818 chunk = world.method_8497(chunkX, chunkZ);

                    for (Map.Entry<class_2338, class_2586> entry : chunk.method_12214().entrySet()) {
                        class_2586 blockEntity = entry.getValue();

                        if (blockEntity instanceof EnhancedShopBlockEntity shop) {
                            shopIds.add(shop.getShopId());
                        } else if (blockEntity instanceof CreativeShopBlockEntity shop) {
                            shopIds.add(shop.getShopId());
                        }
                    }
                }
            }
        }

        return shopIds;
    }

    /**
     * Returns the first shop entity whose ID equals shopId exactly, case included, or null when
     * none matches. When two shops share an ID, the one met first in scan order wins, so every
     * command given that ID acts only on that shop.
     */
    private static class_2586 findShopById(class_1937 world, String shopId) {
        // Search loaded chunks within 20 chunks of the origin
        for (int chunkX = -20; chunkX <= 20; chunkX++) {
            for (int chunkZ = -20; chunkZ <= 20; chunkZ++) {
                if (world.method_8393(chunkX, chunkZ)) {
                    class_2818 chunk = world.method_8497(chunkX, chunkZ);

                    for (Map.Entry<class_2338, class_2586> entry : chunk.method_12214().entrySet()) {
                        class_2586 blockEntity = entry.getValue();

                        // equals is called on the argument rather than on the shop's ID, so a shop
                        // whose getShopId returns null simply does not match.
                        if (blockEntity instanceof EnhancedShopBlockEntity shop && shopId.equals(shop.getShopId())) {
                            return shop;
                        }
                        if (blockEntity instanceof CreativeShopBlockEntity shop && shopId.equals(shop.getShopId())) {
                            return shop;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Repeats findShopById's scan but returns the block position, the map key, instead of the
     * entity. With the same scan order, both methods pick the same shop for a given ID.
     */
    private static class_2338 findShopPositionById(class_1937 world, String shopId) {
        for (int chunkX = -20; chunkX <= 20; chunkX++) {
            for (int chunkZ = -20; chunkZ <= 20; chunkZ++) {
                if (world.method_8393(chunkX, chunkZ)) {
                    class_2818 chunk = world.method_8497(chunkX, chunkZ);

                    for (Map.Entry<class_2338, class_2586> entry : chunk.method_12214().entrySet()) {
                        class_2586 blockEntity = entry.getValue();
                        class_2338 pos = entry.getKey();

                        if (blockEntity instanceof EnhancedShopBlockEntity shop && shopId.equals(shop.getShopId())) {
                            return pos;
                        }
                        if (blockEntity instanceof CreativeShopBlockEntity shop && shopId.equals(shop.getShopId())) {
                            return pos;
                        }
                    }
                }
            }
        }

        return null;
    }

    // Enhanced helper methods using public admin methods
    private static void setShopPriceAmount(EnhancedShopBlockEntity shop, int amount) {
        shop.setPriceAmountAdmin(amount);
    }

    private static void setCreativeShopPriceAmount(CreativeShopBlockEntity shop, int amount) {
        shop.setPriceAmountAdmin(amount);
    }

    /**
     * Quantity helpers follow the same pattern; the value reaches the shop exactly as it was
     * parsed from the command.
     */
    private static void setShopSaleQuantity(EnhancedShopBlockEntity shop, int amount) {
        shop.setSaleQuantityAdmin(amount);
    }

    private static void setCreativeShopSaleQuantity(CreativeShopBlockEntity shop, int amount) {
        shop.setSaleQuantityAdmin(amount);
    }

    /**
     * The UUID and name are passed as separate values, so the shop keeps the name the profile had
     * when the command ran.
     */
    private static void setShopOwner(EnhancedShopBlockEntity shop, UUID ownerId, String ownerName) {
        shop.setOwnerAdmin(ownerId, ownerName);
    }

    private static void setCreativeShopOwner(CreativeShopBlockEntity shop, UUID ownerId, String ownerName) {
        shop.setOwnerAdmin(ownerId, ownerName);
    }
}
