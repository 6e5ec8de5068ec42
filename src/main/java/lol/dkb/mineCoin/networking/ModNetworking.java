/*
 * Carries currency and shop traffic between the server and its clients. registerNetworking
 * installs two receivers: a sync request answers the sender with its two currency balances, and a
 * purchase request is range-checked, applied to whichever shop block entity sits at the sent
 * position, and on success announced to nearby players. syncCurrencyToClient and notifyShopUpdate
 * are also public, so other code can push the same packets.
 */
package lol.dkb.mineCoin.networking;

import lol.dkb.mineCoin.blocks.entity.CreativeShopBlockEntity;
import lol.dkb.mineCoin.blocks.entity.EnhancedShopBlockEntity;
import lol.dkb.mineCoin.currency.CurrencyManager;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class ModNetworking {
    /**
     * SYNC_CURRENCY and UPDATE_SHOP are only sent by this class, while REQUEST_CURRENCY_SYNC and
     * SHOP_PURCHASE are only received.
     */
    public static final class_2960 SYNC_CURRENCY = new class_2960("mine-coin", "sync_currency");
    public static final class_2960 UPDATE_SHOP = new class_2960("mine-coin", "update_shop");
    public static final class_2960 REQUEST_CURRENCY_SYNC = new class_2960("mine-coin", "request_currency_sync");
    public static final class_2960 SHOP_PURCHASE = new class_2960("mine-coin", "shop_purchase");

    // Same squared distance that vanilla uses for block entity inventories
    private static final double MAX_SHOP_REACH_SQUARED = 64.0;

    public static void registerNetworking() {
        // Handle client requests for currency sync
        ServerPlayNetworking.registerGlobalReceiver(REQUEST_CURRENCY_SYNC, (server, player, handler, buf, responseSender) ->
                syncCurrencyToClient(player));

        // Handle shop purchase requests
        ServerPlayNetworking.registerGlobalReceiver(SHOP_PURCHASE, (server, player, handler, buf, responseSender) -> {
            // The position is read before scheduling, so the buffer is consumed inside the
            // receiver call rather than later on the server thread.
            class_2338 shopPos = buf.method_10811();
            // World and block entity access is deferred to the server thread via execute.
            server.execute(() -> {
                // Only allow purchases from shops within interaction reach
                if (player.method_5649(shopPos.method_10263() + 0.5, shopPos.method_10264() + 0.5, shopPos.method_10260() + 0.5) > MAX_SHOP_REACH_SQUARED) {
                    // Out-of-range requests are dropped silently, with no message and no update
                    // packet.
                    return;
                }
                // One lookup serves both shop types below
                var blockEntity = player.method_37908().method_8321(shopPos);
                if (blockEntity instanceof EnhancedShopBlockEntity shopEntity) {
                    boolean success = shopEntity.purchaseItem(player);
                    // A failed purchase sends nothing from here and skips the shop update.
                    if (success) {
                        player.method_7353(class_2561.method_43470("§aPurchase successful!").method_27692(class_124.field_1060), false);
                        notifyShopUpdate((class_3218) player.method_37908(), shopPos);
                    }
                } else {
                    // Try creative shop as fallback
                    if (blockEntity instanceof CreativeShopBlockEntity creativeShopEntity) {
                        boolean success = creativeShopEntity.purchaseItem(player);
                        if (success) {
                            player.method_7353(class_2561.method_43470("§aPurchase successful!").method_27692(class_124.field_1060), false);
                            notifyShopUpdate((class_3218) player.method_37908(), shopPos);
                        }
                    }
                }
            });
        });
    }

    // Method to sync currency data to a specific client
    public static void syncCurrencyToClient(class_3222 player) {
        class_2540 buf = PacketByteBufs.create();
        // Digital is written before physical, so the client must read the two ints in that order.
        buf.writeInt(CurrencyManager.getDigitalCurrency(player));
        buf.writeInt(CurrencyManager.getPhysicalCurrency(player));
        ServerPlayNetworking.send(player, SYNC_CURRENCY, buf);
    }

    // Method to notify clients that a shop has been updated
    public static void notifyShopUpdate(class_3218 world, class_2338 pos) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(pos);

        // Players within 32 blocks of the shop
        for (class_3222 player : PlayerLookup.around(world, pos, 32.0)) {
            ServerPlayNetworking.send(player, UPDATE_SHOP, buf);
        }
    }

    // Method to sync currency to all players
    public static void syncCurrencyToAllPlayers(class_3218 world) {
        // Covers only players in the given world, not every player on the server.
        for (class_3222 player : world.method_18456()) {
            syncCurrencyToClient(player);
        }
    }
}
