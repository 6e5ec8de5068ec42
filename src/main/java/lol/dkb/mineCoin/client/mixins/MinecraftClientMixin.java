/*
 * Declares field_1765 and field_1724 of class_310 as @Shadow fields so mixin code can refer to
 * them; it adds no methods.
 */
package lol.dkb.mineCoin.client.mixins;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftClientMixin {
    @Shadow
    public class_239 field_1765;

    @Shadow
    public class_746 field_1724;
}
