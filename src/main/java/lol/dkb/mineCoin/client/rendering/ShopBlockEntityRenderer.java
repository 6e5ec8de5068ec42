/*
 * Draws the shop's sale item floating, bobbing and spinning above the block, and draws nothing
 * when the item reports method_7960() as true. The transforms sit between one push and one pop, in
 * the order translate, scale, bob and rotate, and the item uses a fixed light value instead of the
 * light argument.
 */
package lol.dkb.mineCoin.client.rendering;

import lol.dkb.mineCoin.blocks.entity.EnhancedShopBlockEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;
import net.minecraft.class_918;

@Environment(EnvType.CLIENT)
public class ShopBlockEntityRenderer implements class_827<EnhancedShopBlockEntity> {
    /**
     * Taken once from class_310.method_1551() in the constructor; the context argument is not
     * read.
     */
    private final class_918 itemRenderer;

    public ShopBlockEntityRenderer(class_5614.class_5615 context) {
        this.itemRenderer = class_310.method_1551().method_1480();
    }

    @Override
    public void method_3569(EnhancedShopBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        class_1799 saleItem = entity.getSaleItem();

        if (!saleItem.method_7960()) {
            // Every transform below sits between this push and the pop at the end, so none of them
            // carry over into what is rendered after this entity.
            matrices.method_22903();

            // Position in the center, slightly elevated
            matrices.method_22904(0.5, 1.3, 0.5);

            // Scale down a bit more to fit better
            matrices.method_22905(0.5f, 0.5f, 0.5f);

            // Add gentle floating animation
            long time = entity.method_10997().method_8510();
            // Adding tickDelta to the world time keeps the motion smooth between ticks. The sine
            // repeats about every 63 ticks (2π / 0.1), and after the 0.5 scale it moves the item
            // about 0.025 blocks up and down.
            float bobOffset = (float) Math.sin((time + tickDelta) * 0.1) * 0.05f;
            matrices.method_46416(0.0f, bobOffset, 0.0f);

            // Rotate around Y-axis for spinning effect
            float rotation = (time + tickDelta) * 2.0f;
            // The angle grows 2 degrees per tick, giving one full turn every 180 ticks.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(rotation));

            // Full brightness
            int maxLight = 0x00F000F0;

            // Render the item
            itemRenderer.method_23178(
                saleItem,
                class_811.field_4319,
                maxLight,
                overlay,
                matrices,
                vertexConsumers,
                entity.method_10997(),
                0
            );

            matrices.method_22909();
        }
    }
}
