/*
 * Builds the container behind a shop block's screen: 27 shop slots, then the player's 27
 * main-inventory slots and 9 hotbar slots, 63 in all. On the server the shop block entity is
 * passed in directly. On the client the block entity is looked up at a position read from the
 * buffer, and an empty 27-slot inventory is used if none is found. The owner flag governs what the
 * viewer may do: owners get plain slots and working shift-click transfers, while others get
 * view-only slots and transfers that move nothing.
 */
package lol.dkb.mineCoin.gui;

import lol.dkb.mineCoin.blocks.entity.CreativeShopBlockEntity;
import lol.dkb.mineCoin.blocks.entity.EnhancedShopBlockEntity;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2586;

public class ShopBarrelScreenHandler extends class_1703 {
    private final class_1263 inventory;
    /**
     * Stays null only in the client fallback case, which makes all three shop-entity getters
     * return null.
     */
    private final class_2586 shopEntity;
    private final class_2338 shopPos;
    private final boolean isOwner;

    // 客户端构造函数
    public ShopBarrelScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        super(ModScreenHandlers.SHOP_BARREL_SCREEN_HANDLER, syncId);

        // Reads must follow the order the buffer was written in: position first, then the owner
        // flag.
        this.shopPos = buf.method_10811();
        this.isOwner = buf.readBoolean();

        // 通过位置获取方块实体
        class_2586 blockEntity = playerInventory.field_7546.method_37908().method_8321(shopPos);
        // Any block entity that is an inventory is accepted here, not only the two shop types, so
        // the typed getters may still return null.
        if (blockEntity instanceof class_1263) {
            this.shopEntity = blockEntity;
            this.inventory = (class_1263) blockEntity;
        } else {
            // 创建空库存作为后备
            this.shopEntity = null;
            // Sized to 27 so the shop-slot indices 0 to 26 built in setupSlots all exist.
            this.inventory = new class_1277(27); // 后备库存
        }

        setupSlots(playerInventory);
    }

    // 服务器端构造函数 - 简单商店
    public ShopBarrelScreenHandler(int syncId, class_1661 playerInventory, EnhancedShopBlockEntity shopEntity, class_2338 shopPos, boolean isOwner) {
        super(ModScreenHandlers.SHOP_BARREL_SCREEN_HANDLER, syncId);

        this.shopEntity = shopEntity;
        this.shopPos = shopPos;
        this.inventory = shopEntity;
        this.isOwner = isOwner;

        setupSlots(playerInventory);
    }

    // 服务器端构造函数 - 创造商店
    public ShopBarrelScreenHandler(int syncId, class_1661 playerInventory, CreativeShopBlockEntity shopEntity, class_2338 shopPos, boolean isOwner) {
        super(ModScreenHandlers.SHOP_BARREL_SCREEN_HANDLER, syncId);

        this.shopEntity = shopEntity;
        this.shopPos = shopPos;
        this.inventory = shopEntity;
        this.isOwner = isOwner;

        setupSlots(playerInventory);
    }

    /**
     * Slot order fixes the index ranges method_7601 relies on: 0–26 shop, 27–53 main inventory,
     * 54–62 hotbar.
     */
    private void setupSlots(class_1661 playerInventory) {
        // 商店库存槽位 (27个)
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                if (isOwner) {
                    // 店主可以完全控制
                    this.method_7621(new class_1735(inventory, col + row * 9, 8 + col * 18, 18 + row * 18));
                } else {
                    // 普通玩家只能查看，不能修改
                    this.method_7621(new ViewOnlySlot(inventory, col + row * 9, 8 + col * 18, 18 + row * 18));
                }
            }
        }

        // 玩家物品栏
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Main-inventory indices start at 9 because 0–8 are the hotbar; row 0, col 0 maps
                // to index 9 at x 8, y 84+6 = 90.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18 + 6));
            }
        }

        // 玩家快捷栏
        for (int col = 0; col < 9; ++col) {
            // Hotbar indices 0–8 sit in one row at y 148.
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142 + 6));
        }
    }

    public class_2586 getShopEntity() {
        return shopEntity;
    }

    /**
     * Returns null when the shop is another inventory type or the client fallback is in use; the
     * creative getter below behaves the same way.
     */
    public EnhancedShopBlockEntity getEnhancedShopEntity() {
        return shopEntity instanceof EnhancedShopBlockEntity ? (EnhancedShopBlockEntity) shopEntity : null;
    }

    public CreativeShopBlockEntity getCreativeShopEntity() {
        return shopEntity instanceof CreativeShopBlockEntity ? (CreativeShopBlockEntity) shopEntity : null;
    }

    public class_2338 getShopPos() {
        return shopPos;
    }

    public boolean isOwner() {
        return isOwner;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1799 newStack = class_1799.field_8037;
        class_1735 slotObj = this.field_7761.get(slot);

        if (slotObj != null && slotObj.method_7681()) {
            class_1799 originalStack = slotObj.method_7677();
            // The copy keeps the count from before the transfer, so the method can tell afterwards
            // whether anything moved.
            newStack = originalStack.method_7972();

            // Non-owners skip every method_7616 call in these branches, so the stack keeps its
            // count and the method returns the empty stack at the count check.
            if (slot < 27) {
                // 从商店库存到玩家物品栏
                if (isOwner && !this.method_7616(originalStack, 27, 63, true)) {
                    return class_1799.field_8037;
                }
            } else {
                // 从玩家物品栏到商店库存
                if (slot >= 27 && slot < 54) {
                    // 从主物品栏到商店库存
                    if (isOwner && !this.method_7616(originalStack, 0, 27, false)) {
                        return class_1799.field_8037;
                    }
                } else if (slot >= 54) {
                    // 从快捷栏到商店库存，放不下则到主物品栏
                    if (isOwner && !this.method_7616(originalStack, 0, 27, false)) {
                        if (!this.method_7616(originalStack, 27, 54, false)) {
                            return class_1799.field_8037;
                        }
                    }
                }
            }

            // method_7616 shrinks originalStack in place, so an emptied slot is cleared and a
            // partly moved one is only marked changed.
            if (originalStack.method_7960()) {
                slotObj.method_48931(class_1799.field_8037);
            } else {
                slotObj.method_7668();
            }

            // Equal counts mean nothing moved, for example because the shop is full, and returning
            // the empty stack reports that no transfer happened.
            if (originalStack.method_7947() == newStack.method_7947()) {
                return class_1799.field_8037;
            }

            // Runs the slot's take callback with whatever remains in the slot.
            slotObj.method_7667(player, originalStack);
        }

        return newStack;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // In the client fallback case, this check is made against the empty class_1277 rather than
        // a shop.
        return this.inventory.method_5443(player);
    }

    // 自定义只读槽位类
    private static class ViewOnlySlot extends class_1735 {
        /**
         * Both overrides return false, so non-owners can neither place items into shop slots nor
         * take them out, though the slots still show their contents.
         */
        public ViewOnlySlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return false; // 不能放入物品
        }

        @Override
        public boolean method_7674(class_1657 player) {
            return false; // 不能取出物品
        }
    }
}
