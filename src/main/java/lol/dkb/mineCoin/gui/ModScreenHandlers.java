/*
 * Registers the shop barrel screen handler type under the id mine-coin:shop_barrel as a static
 * field, so the registration runs in the class's static initializer.
 */
package lol.dkb.mineCoin.gui;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public class ModScreenHandlers {

    /**
     * The factory resolves to ShopBarrelScreenHandler's buffer-reading constructor, so the client
     * rebuilds the handler from the position and owner flag in the buffer.
     */
    public static final class_3917<ShopBarrelScreenHandler> SHOP_BARREL_SCREEN_HANDLER =
            class_2378.method_10230(class_7923.field_41187, new class_2960("mine-coin", "shop_barrel"),
                    new ExtendedScreenHandlerType<>(ShopBarrelScreenHandler::new));

    // 调用此方法以加载类，从而完成静态字段的注册
    public static void registerScreenHandlers() {
    }
}
