/*
 * Registers the two shop block entity types in the block entity registry under the mine-coin
 * namespace, each bound to one block: enhanced_shop to the simple shop block and creative_shop to
 * the creative shop block.
 */
package lol.dkb.mineCoin.blocks.entity;

import lol.dkb.mineCoin.blocks.ModBlocks;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModBlockEntityTypes {
    public static final class_2591<EnhancedShopBlockEntity> ENHANCED_SHOP_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            new class_2960("mine-coin", "enhanced_shop"),
            FabricBlockEntityTypeBuilder.create(EnhancedShopBlockEntity::new, ModBlocks.SIMPLE_SHOP_BLOCK).build()
    );

    public static final class_2591<CreativeShopBlockEntity> CREATIVE_SHOP_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            new class_2960("mine-coin", "creative_shop"),
            FabricBlockEntityTypeBuilder.create(CreativeShopBlockEntity::new, ModBlocks.CREATIVE_SHOP_BLOCK).build()
    );

    /**
     * Its empty body only loads the class, so calling it runs both static registrations above.
     */
    public static void registerBlockEntityTypes() {
    }
}
