/*
 * A shop block whose placed instances are each backed by an EnhancedShopBlockEntity, which holds
 * all the sale and payment state; the block itself only routes clicks and cleanup. On the server,
 * a right-click first lets the clicker claim an unowned shop. After that it branches on owner
 * status, sneaking and what each hand holds: the owner opens the stock screen, sets the sale
 * quantity or price, or collects payments, while anyone else buys with empty hands or opens the
 * shop screen. Both screens go through an ExtendedScreenHandlerFactory that writes the position
 * and an owner flag, matching the flag given to ShopBarrelScreenHandler. When the block is
 * replaced by a different block, the entity's stacks are dropped into the world.
 */
package lol.dkb.mineCoin.blocks;

import lol.dkb.mineCoin.blocks.entity.EnhancedShopBlockEntity;
import lol.dkb.mineCoin.gui.ShopBarrelScreenHandler;
import lol.dkb.mineCoin.networking.ModNetworking;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_124;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public class SimpleShopBlock extends class_2237 {

    public SimpleShopBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Every placed shop gets its own EnhancedShopBlockEntity, and both method_9536 and
        // method_9534 rely on finding that type at the position.
        return new EnhancedShopBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Drops only when the block type itself changes; a state change that keeps this block
        // leaves the stock in place.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof EnhancedShopBlockEntity shopEntity) {
                // Walks every slot the entity reports through method_5439 and drops each non-empty
                // stack at the block's position.
                for (int i = 0; i < shopEntity.method_5439(); i++) {
                    class_1799 stack = shopEntity.method_5438(i);
                    if (!stack.method_7960()) {
                        class_1264.method_5449(world, pos.method_10263(), pos.method_10264(),
                                pos.method_10260(), stack);
                    }
                }
                world.method_8455(pos, this);
            }
        }
        // Runs last so the entity is still readable at the position while its stacks are dropped.
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand,
            class_3965 hit) {
        // The client side returns success without acting; all state changes happen on the server.
        if (world.field_9236) {
            return class_1269.field_5812;
        }
        // Off-hand clicks return pass so each click is handled once, from the main hand; the
        // off-hand stack is still read below.
        if (hand != class_1268.field_5808) {
            return class_1269.field_5811;
        }

        if (world.method_8321(pos) instanceof EnhancedShopBlockEntity shopEntity) {
            class_1799 mainHandItem = player.method_5998(class_1268.field_5808);
            class_1799 offHandItem = player.method_5998(class_1268.field_5810);
            boolean isOwner = shopEntity.isOwner(player);
            boolean isSneaking = player.method_5715();

            // An unowned shop is claimed by whoever clicks it first, whatever they hold or whether
            // they sneak, and nothing else happens on that click.
            if (!shopEntity.hasOwner()) {
                shopEntity.setOwner(player);
                player.method_7353(class_2561.method_43470("You are now the owner of this shop!"), false);
                return class_1269.field_5812;
            }

            // Owner sneaking: an empty main hand opens the stock screen, while a held stack that
            // matches the sale item sets the sale quantity to the held count, e.g. holding 16 sets
            // it to 16.
            if (isSneaking && isOwner) {
                if (mainHandItem.method_7960()) {
                    player.method_17355(new ExtendedScreenHandlerFactory() {
                        @Override
                        public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
                            buf.method_10807(pos);
                            // This true flag has to agree with the true passed to
                            // ShopBarrelScreenHandler in createMenu, so both sides build the owner
                            // version of the screen.
                            buf.writeBoolean(true);
                        }

                        @Override
                        public class_2561 method_5476() {
                            return class_2561.method_43470("Shop Inventory");
                        }

                        @Override
                        public class_1703 createMenu(int syncId,
                                class_1661 inventory, class_1657 player) {
                            return new ShopBarrelScreenHandler(syncId, inventory,
                                    shopEntity, pos, true);
                        }
                    });
                } else {
                    class_1799 currentSaleItem = shopEntity.getSaleItem();
                    // Requires an existing sale item; with none set, any held stack gets the
                    // mismatch message.
                    if (!currentSaleItem.method_7960()
                            && class_1799.method_7984(mainHandItem, currentSaleItem)) {
                        shopEntity.setSaleQuantityWithItem(mainHandItem);
                        player.method_7353(
                                class_2561.method_43470("§6Sale quantity set to " + mainHandItem.method_7947()),
                                false);
                    } else {
                        player.method_7353(
                                class_2561.method_43470("§cItem doesn't match current sale item!"),
                                false);
                    }
                }
                return class_1269.field_5812;
            }

            // Both hands empty: the owner withdraws the queued payments, and anyone else attempts
            // one purchase.
            if (mainHandItem.method_7960() && offHandItem.method_7960()) {
                if (isOwner) {
                    shopEntity.collectPayments(player);
                    return class_1269.field_5812;
                } else {
                    boolean purchased = shopEntity.purchaseItem(player);
                    // The message and the shop-update notice go out only for a successful purchase
                    // by a server player, but a failed purchase still returns success, so the
                    // click is consumed either way.
                    if (purchased && player instanceof class_3222 serverPlayer) {
                        serverPlayer.method_7353(
                                class_2561.method_43470("§aPurchase successful!").method_27692(
                                        class_124.field_1060),
                                false);
                        if (world instanceof class_3218 serverWorld) {
                            ModNetworking.notifyShopUpdate(serverWorld, pos);
                        }
                    }
                    return class_1269.field_5812;
                }
            }

            if (isOwner) {
                // Refreshed before it is read, so the comparisons below use the entity's current
                // sale item.
                shopEntity.updateSaleItem();

                class_1799 currentSaleItem = shopEntity.getSaleItem();
                class_1799 currentPriceItem = shopEntity.getPriceItem();
                class_1799 activeItem = class_1799.field_8037;
                boolean isIncrease = false;
                boolean isDecrease = false;

                // A main-hand stack raises a value and an off-hand stack held alone lowers it;
                // with both hands full the main hand wins and counts as an increase. For example,
                // an empty main hand with the price item in the off hand lowers the price by one.
                if (!mainHandItem.method_7960() && offHandItem.method_7960()) {
                    activeItem = mainHandItem;
                    isIncrease = true;
                } else if (mainHandItem.method_7960() && !offHandItem.method_7960()) {
                    activeItem = offHandItem;
                    isDecrease = true;
                } else if (!mainHandItem.method_7960() && !offHandItem.method_7960()) {
                    activeItem = mainHandItem;
                    isIncrease = true;
                }

                if (!activeItem.method_7960()) {
                    // The sale item is checked before the price item, so if one item is both for
                    // sale and the currency, clicks adjust the sale quantity.
                    boolean matchesSaleItem = !currentSaleItem.method_7960()
                            && class_1799.method_7984(activeItem, currentSaleItem);
                    boolean matchesPriceItem = !currentPriceItem.method_7960()
                            && class_1799.method_7984(activeItem, currentPriceItem);

                    if (matchesSaleItem) {
                        if (isIncrease) {
                            shopEntity.increaseSaleQuantity();
                            player.method_7353(
                                    class_2561.method_43470(
                                            "§6Sale quantity increased to " + shopEntity.getSaleQuantity()),
                                    false);
                        } else if (isDecrease) {
                            // The entity stops decreases at 1, so at 1 the message reports the
                            // same value again.
                            shopEntity.decreaseSaleQuantity();
                            player.method_7353(
                                    class_2561.method_43470(
                                            "§6Sale quantity decreased to " + shopEntity.getSaleQuantity()),
                                    false);
                        }
                        return class_1269.field_5812;
                    }

                    if (matchesPriceItem) {
                        if (isIncrease) {
                            shopEntity.increasePriceAmount();
                            player.method_7353(
                                    class_2561.method_43470("§6Price increased to " + shopEntity.getPriceAmount() + "x "
                                            + activeItem.method_7964().getString()),
                                    false);
                        } else if (isDecrease) {
                            shopEntity.reducePriceAmount();
                            player.method_7353(
                                    class_2561.method_43470("§6Price decreased to " + shopEntity.getPriceAmount() + "x "
                                            + activeItem.method_7964().getString()),
                                    false);
                        }
                        return class_1269.field_5812;
                    }

                    // With no sale item set, an unmatched stack is refused instead of being taken
                    // as the new currency.
                    if (currentSaleItem.method_7960()) {
                        player.method_7353(
                                class_2561.method_43470(
                                        "§cPlace items in the shop inventory first! (Shift-click to open)"),
                                false);
                        return class_1269.field_5812;
                    }

                    // A main-hand item that matches neither becomes the new price currency, with
                    // the held count as the amount. For example, holding 5 sets the price to 5 of
                    // that item. Payments still queued are paid out in the current price item, so
                    // it stays until they are collected.
                    if (isIncrease) {
                        if (!shopEntity.setPriceWithItem(activeItem)) {
                            player.method_7353(
                                    class_2561.method_43470("§cCollect the payments before changing the price currency!"),
                                    false);
                            return class_1269.field_5812;
                        }
                        player.method_7353(
                                class_2561.method_43470("§6Price set to: " + activeItem.method_7947() + "x "
                                        + activeItem.method_7964().getString()),
                                false);
                        return class_1269.field_5812;
                    } else if (isDecrease) {
                        // An off-hand stack matching neither value is only reported; the off hand
                        // never sets a new currency.
                        player.method_7353(
                                class_2561.method_43470(
                                        "§cThis item doesn't match sale item (" + currentSaleItem.method_7964().getString()
                                                + ") or price currency!"),
                                false);
                        return class_1269.field_5812;
                    }
                }
            }

            // Each owner path above returns, so this is reached only by sneaking non-owners who
            // hold something. It opens the shop screen with the owner flag false and the owner's
            // name in the title.
            if (isSneaking && !isOwner) {
                player.method_17355(new ExtendedScreenHandlerFactory() {
                    @Override
                    public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
                        buf.method_10807(pos);
                        buf.writeBoolean(false);
                    }

                    @Override
                    public class_2561 method_5476() {
                        return class_2561.method_43470("Shop - " + shopEntity.getOwnerName());
                    }

                    @Override
                    public class_1703 createMenu(int syncId,
                            class_1661 inventory, class_1657 player) {
                        return new ShopBarrelScreenHandler(syncId, inventory,
                                shopEntity, pos, false);
                    }
                });
                return class_1269.field_5812;
            }
        }

        // Reached by a non-owner who holds something and is not sneaking, or when no shop entity
        // is at the position.
        return class_1269.field_5811;
    }
}
