/*
 * Creates the two shop blocks in static field initializers, registering each block and a matching
 * block item under the same "mine-coin" id. Loading the class is what performs the registration,
 * so calling registerBlocks, though its body is empty, is what triggers it.
 */
package lol.dkb.mineCoin.blocks;

import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModBlocks {
    public static final class_2248 SIMPLE_SHOP_BLOCK = registerBlock("simple_shop",
            new SimpleShopBlock(FabricBlockSettings.copyOf(class_2246.field_10360).strength(2.0F, 6.0F).requiresTool())); // Enhanced shop - tool required

    public static final class_2248 CREATIVE_SHOP_BLOCK = registerBlock("creative_shop",
            new CreativeShopBlock(FabricBlockSettings.copyOf(class_2246.field_9987))); // Creative shop

    /**
     * Registers the block item first and then the block under the same id, returning the
     * registered block to fill the static field.
     */
    private static class_2248 registerBlock(String name, class_2248 block) {
        registerBlockItem(name, block);
        return class_2378.method_10230(class_7923.field_41175, new class_2960("mine-coin", name), block);
    }

    private static void registerBlockItem(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41178, new class_2960("mine-coin", name),
                new class_1747(block, new class_1792.class_1793()));
    }

    public static void registerBlocks() {
        // Blocks are already registered as static fields
    }
}
