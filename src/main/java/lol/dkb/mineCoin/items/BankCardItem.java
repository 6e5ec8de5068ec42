/*
 * A glinting item that adds two translated tooltip lines and, when used, reports the user's
 * digital and physical currency balances from CurrencyManager in one chat message. Only the server
 * builds and sends the message, and both sides return the held stack unchanged.
 */
package lol.dkb.mineCoin.items;

import java.util.List;

import lol.dkb.mineCoin.currency.CurrencyManager;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public class BankCardItem extends class_1792 {

    public BankCardItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        super.method_7851(stack, world, tooltip, context);
        tooltip.add(class_2561.method_43471("item.mine-coin.bank_card.tooltip.description").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43471("item.mine-coin.bank_card.tooltip.usage").method_27692(class_124.field_1080));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 itemStack = user.method_5998(hand);

        // The negated field_9236 check limits the balance lookup and the message to the server
        // world, so the player gets the message once rather than once per side.
        if (!world.field_9236) {
            // 显示玩家的货币余额
            int digitalBalance = CurrencyManager.getDigitalCurrency(user);
            int physicalBalance = CurrencyManager.getPhysicalCurrency(user);

            // The balances fill the translation arguments in order, digital then physical; false
            // sends the text as a chat line rather than an overlay.
            user.method_7353(
                    class_2561.method_43469("message.mine-coin.bank_card.balance", digitalBalance, physicalBalance)
                            .method_27692(class_124.field_1075),
                    false
            );
        }

        // The stack is returned unchanged whatever the balances are; the result flag comes from
        // method_8608, so it differs between client and server.
        return class_1271.method_29237(itemStack, world.method_8608());
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true; // 给银行卡添加发光效果
    }
}
