/*
 * Client entry point that registers a screen factory, two block-entity renderers and a HUD
 * callback, then two receivers for server packets. The SYNC_CURRENCY receiver writes the two
 * static balance fields, and requestCurrencySync asks for them with an empty packet. The
 * UPDATE_SHOP receiver reads a position and, on the client thread, passes it to method_8570 when a
 * block entity exists there.
 */
package lol.dkb.mineCoin.client;

import lol.dkb.mineCoin.blocks.entity.ModBlockEntityTypes;
import lol.dkb.mineCoin.client.gui.ShopBarrelScreen;
import lol.dkb.mineCoin.client.hud.ShopInfoHud;
import lol.dkb.mineCoin.client.rendering.CreativeShopBlockEntityRenderer;
import lol.dkb.mineCoin.client.rendering.ShopBlockEntityRenderer;
import lol.dkb.mineCoin.gui.ModScreenHandlers;
import lol.dkb.mineCoin.networking.ModNetworking;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2338;
import net.minecraft.class_3929;
import net.minecraft.class_5616;

@Environment(EnvType.CLIENT)
public class MineCoinClient implements ClientModInitializer {
    /**
     * Holds 0 until the first SYNC_CURRENCY packet is handled; after that this file only replaces
     * it from the task queued through client.execute.
     */
    public static int clientDigitalBalance = 0;
    public static int clientPhysicalBalance = 0;

    @Override
    public void onInitializeClient() {
        class_3929.method_17542(ModScreenHandlers.SHOP_BARREL_SCREEN_HANDLER, ShopBarrelScreen::new);
        
        // Register the shop block renderers
        class_5616.method_32144(ModBlockEntityTypes.ENHANCED_SHOP_BLOCK_ENTITY, ShopBlockEntityRenderer::new);
        class_5616.method_32144(ModBlockEntityTypes.CREATIVE_SHOP_BLOCK_ENTITY, CreativeShopBlockEntityRenderer::new);
        
        // Register HUD overlay for shop information
        HudRenderCallback.EVENT.register(new ShopInfoHud());

        // Register server-to-client packet handlers
        registerClientNetworking();
    }

    private void registerClientNetworking() {
        // Handle currency sync from server
        ClientPlayNetworking.registerGlobalReceiver(ModNetworking.SYNC_CURRENCY, (client, handler, buf, responseSender) -> {
            // The two ints are read in this order, so the sender must write the digital balance
            // before the physical one or the values arrive swapped.
            int digitalBalance = buf.readInt();
            int physicalBalance = buf.readInt();
            // The buffer is read inside the receiver, and only the field writes are deferred to
            // client.execute, so the queued task captures two plain ints rather than the buffer.
            client.execute(() -> {
                clientDigitalBalance = digitalBalance;
                clientPhysicalBalance = physicalBalance;
            });
        });

        // Handle shop update notifications
        ClientPlayNetworking.registerGlobalReceiver(ModNetworking.UPDATE_SHOP, (client, handler, buf, responseSender) -> {
            class_2338 shopPos = buf.method_10811();
            client.execute(() -> {
                // Skips the update when no world is loaded or nothing at shopPos has a block
                // entity, so a stale or unloaded position leads to no call.
                if (client.field_1687 != null && client.field_1687.method_8321(shopPos) != null) {
                    client.field_1769.method_8570(client.field_1687, shopPos, null, null, 0);
                }
            });
        });
    }

    // Method to request currency sync from server
    public static void requestCurrencySync() {
        ClientPlayNetworking.send(ModNetworking.REQUEST_CURRENCY_SYNC, PacketByteBufs.create());
    }
}
