/*
 * Registers three coin items valued 1, 256 and 1024, plus the bank card, as static fields when the
 * class loads, and builds the mod's creative item group. registerItems must be called to register
 * that group under its key. It also fills the group, through the Fabric entries event, with the
 * four items and the block items of the two shop blocks from ModBlocks.
 */
package lol.dkb.mineCoin.items;

import lol.dkb.mineCoin.blocks.ModBlocks;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModItems {

    /**
     * These values make one iron coin worth 256 copper and one gold coin worth 4 iron, or 1024
     * copper.
     */
    public static final class_1792 COPPER_COIN = registerItem("copper_coin", new CoinItem(new class_1792.class_1793(), 1));

    public static final class_1792 IRON_COIN = registerItem("iron_coin", new CoinItem(new class_1792.class_1793(), 256));

    public static final class_1792 GOLD_COIN = registerItem("gold_coin", new CoinItem(new class_1792.class_1793(), 1024));

    public static final class_1792 BANK_CARD = registerItem("bank_card", new BankCardItem(new class_1792.class_1793()));

    /**
     * The key only names the group; the group itself is not registered until registerItems runs.
     */
    public static final class_5321<class_1761> MINE_COIN_GROUP = class_5321.method_29179(class_7924.field_44688, new class_2960("mine-coin", "mine_coin"));


    /**
     * The icon is supplied lazily as a one-item gold coin stack, and the title comes from a
     * translation key.
     */
    public static final class_1761 MINE_COIN_ITEM_GROUP = FabricItemGroup.builder().method_47320(() -> new class_1799(ModItems.GOLD_COIN)).method_47321(class_2561.method_43471("itemgroup.mine-coin.mine_coin")).method_47324();

    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("mine-coin", name), item);
    }

    public static void registerItems() {
        // The group is registered under the same key the entries event below listens on, and the
        // entries appear in the order they are added.
        class_2378.method_39197(class_7923.field_44687, MINE_COIN_GROUP, MINE_COIN_ITEM_GROUP);
        ItemGroupEvents.modifyEntriesEvent(MINE_COIN_GROUP).register(content -> {
            content.method_45421(COPPER_COIN);
            content.method_45421(IRON_COIN);
            content.method_45421(GOLD_COIN);
            content.method_45421(BANK_CARD);
            content.method_45421(ModBlocks.SIMPLE_SHOP_BLOCK.method_8389());
            content.method_45421(ModBlocks.CREATIVE_SHOP_BLOCK.method_8389());
        });

    }

}
