package lol.dkb.mineCoin.client.gui;

import lol.dkb.mineCoin.client.MineCoinClient;
import lol.dkb.mineCoin.gui.ShopBarrelScreenHandler;
import lol.dkb.mineCoin.networking.ModNetworking;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1661;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/**
 * Client screen for ShopBarrelScreenHandler: the shop's 27 slots over the player's inventory, the
 * player's balance, and for customers a Buy button that sends shop_purchase.
 */
@Environment(EnvType.CLIENT)
public class ShopBarrelScreen extends class_465<ShopBarrelScreenHandler> {
    private static final class_2960 TEXTURE = new class_2960("minecraft", "textures/gui/container/generic_54.png");

    public ShopBarrelScreen(ShopBarrelScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // The handler puts the player rows at y 90 and the hotbar at 148, 5 px below a 3-row chest.
        this.field_2779 = 172;
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        MineCoinClient.requestCurrencySync();
        if (!field_2797.isOwner()) {
            method_37063(class_4185.method_46430(class_2561.method_43470("Buy"), button -> {
                class_2540 buf = PacketByteBufs.create();
                buf.method_10807(field_2797.getShopPos());
                ClientPlayNetworking.send(ModNetworking.SHOP_PURCHASE, buf);
                // Asked after the purchase so the balance shown includes it.
                MineCoinClient.requestCurrencySync();
            }).method_46434(field_2776 + field_2792 - 48, field_2800 + 3, 40, 12).method_46431());
        }
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Header and three shop rows, a plain 5 px strip, then the player inventory part.
        context.method_25302(TEXTURE, field_2776, field_2800, 0, 0, field_2792, 71);
        context.method_25302(TEXTURE, field_2776, field_2800 + 71, 0, 4, field_2792, 5);
        context.method_25302(TEXTURE, field_2776, field_2800 + 76, 0, 126, field_2792, 96);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);
        context.method_51439(field_22793, class_2561.method_43469("message.mine-coin.bank_card.balance",
                MineCoinClient.clientDigitalBalance, MineCoinClient.clientPhysicalBalance),
                field_2776, field_2800 + field_2779 + 4, 0xFFFFFF, true);
    }
}
