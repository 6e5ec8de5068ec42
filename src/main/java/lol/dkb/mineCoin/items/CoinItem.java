/*
 * A coin item carrying a fixed integer value, 1 unless another is given. Its tooltip shows the
 * value per coin and, for stacks of more than one, the count times the value. Coins worth 50 or
 * more glint.
 */
package lol.dkb.mineCoin.items;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public class CoinItem extends class_1792 {
    private final int value;

    public CoinItem(class_1792.class_1793 settings) {
        this(settings, 1);
    }

    public CoinItem(class_1792.class_1793 settings, int value) {
        super(settings);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        super.method_7851(stack, world, tooltip, context);

        // A value of 1 uses a separate translation key that takes no argument.
        if (value == 1) {
            tooltip.add(class_2561.method_43471("item.mine-coin.coin.tooltip.value.single").method_27692(class_124.field_1065));
        } else {
            tooltip.add(class_2561.method_43469("item.mine-coin.coin.tooltip.value.multiple", value).method_27692(class_124.field_1065));
        }

        // Worked example: 3 coins of value 256 give 768; for a single coin the total is computed
        // but never shown.
        int totalValue = stack.method_7947() * value;
        if (stack.method_7947() > 1) {
            tooltip.add(class_2561.method_43469("item.mine-coin.coin.tooltip.total", totalValue).method_27692(class_124.field_1054));
        }
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // With the values in ModItems, iron (256) and gold (1024) coins glint and copper (1) does
        // not.
        return value >= 50; // 50货币及以上有发光效果
    }
}
