/*
 * Opens no slots and only holds an inventory, which decides through method_7597 whether the player
 * may keep the screen open; method_7601 always returns the empty stack, so it never moves an item.
 */
package lol.dkb.mineCoin.gui;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_3917;

public class BankCardScreenHandler extends class_1703 {
    private final class_1263 inventory;

    public BankCardScreenHandler(int syncId, class_1661 playerInventory) {
        // With no inventory given, a new 9-slot class_1277 is used, so the handler always has one
        // to consult.
        this(syncId, playerInventory, new class_1277(9));
    }

    public BankCardScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory) {
        super(class_3917.field_18664, syncId);
        this.inventory = inventory;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        // 不支持快速移动物品
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.inventory.method_5443(player);
    }
}
