/*
 * Defines a shop block whose behaviour all lives in method_9534, which acts on the
 * CreativeShopBlockEntity stored at the block's position. The first accepted click by anyone
 * claims ownership. After that, a sneaking click opens a ShopBarrelScreenHandler menu in owner or
 * customer mode. An empty-handed click collects payments for the owner or attempts a purchase for
 * anyone else. An owner click while holding items edits the sale item, sale quantity and price.
 * Main-hand stacks set or raise values and off-hand stacks lower them, matched against the
 * entity's current stacks with class_1799.method_7984.
 */
package lol.dkb.mineCoin.blocks;

import java.util.Collections;
import java.util.List;

import lol.dkb.mineCoin.blocks.entity.CreativeShopBlockEntity;
import lol.dkb.mineCoin.gui.ShopBarrelScreenHandler;
import lol.dkb.mineCoin.networking.ModNetworking;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_124;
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
import net.minecraft.class_8567;

public class CreativeShopBlock extends class_2237 {
    public CreativeShopBlock(class_4970.class_2251 settings) {
        // method_9629 and method_42327 are applied on top of whatever settings are passed in, so
        // these values override any copied from the block given in ModBlocks.
        super(settings.method_9629(-1.0F, 3600000.0F).method_42327());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each placed block gets a fresh entity bound to its own pos and state.
        return new CreativeShopBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // Returns the shared empty list for every state and builder, so this override yields no
        // stacks.
        return Collections.emptyList();
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // When world.field_9236 is set, it returns field_5812 without touching the entity; all
        // state changes below happen only when that flag is clear.
        if (world.field_9236) return class_1269.field_5812;

        // Only the call for class_1268.field_5808 does any work. Off-hand contents are still read
        // directly through method_5998 where needed.
        if (hand != class_1268.field_5808) return class_1269.field_5811;

        if (world.method_8321(pos) instanceof CreativeShopBlockEntity shopEntity) {
            class_1799 mainHandItem = player.method_5998(class_1268.field_5808);
            // isOwner is read before the claim check below. That earlier value never matters,
            // because the claim path returns immediately.
            boolean isOwner = shopEntity.isOwner(player);
            boolean isSneaking = player.method_5715();

            // A first click on an unowned shop only claims it, whatever is held and whether or not
            // the player is sneaking; nothing else happens until the next click.
            if (!shopEntity.hasOwner()) {
                // First interaction - claim ownership
                shopEntity.setOwner(player);
                return class_1269.field_5812;
            }

            // Handle sneak+right-click for GUI
            if (isSneaking) {
                // Open shop GUI
                if (isOwner) {
                    // Both factories write the position first and the owner flag second, so any
                    // reader of this buffer must read in that same order. The owner and customer
                    // menus differ only in that flag, the title and the last
                    // ShopBarrelScreenHandler argument.
                    player.method_17355(new ExtendedScreenHandlerFactory() {
                        @Override
                        public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
                            buf.method_10807(pos);
                            buf.writeBoolean(true); // Owner
                        }

                        @Override
                        public class_2561 method_5476() {
                            return class_2561.method_43470("Creative Shop - Payments");
                        }

                        @Override
                        public class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) {
                            return new ShopBarrelScreenHandler(syncId, inv, shopEntity, pos, true);
                        }
                    });
                } else {
                    // Open shop GUI for customer
                    player.method_17355(new ExtendedScreenHandlerFactory() {
                        @Override
                        public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
                            buf.method_10807(pos);
                            buf.writeBoolean(false); // Customer
                        }

                        @Override
                        public class_2561 method_5476() {
                            // The customer title shows getOwnerName as it stands on the entity
                            // when the menu is opened.
                            return class_2561.method_43470("Creative Shop - " + shopEntity.getOwnerName());
                        }

                        @Override
                        public class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) {
                            return new ShopBarrelScreenHandler(syncId, inv, shopEntity, pos, false);
                        }
                    });
                }
                return class_1269.field_5812;
            }

            // Handle different interaction modes (no sneak)
            if (mainHandItem.method_7960() && player.method_5998(class_1268.field_5810).method_7960()) {
                // Both hands empty - handle purchase or payment collection
                if (isOwner) {
                    // Owner collects payments
                    shopEntity.collectPayments(player);
                    return class_1269.field_5812;
                } else {
                    // Player purchases item
                    boolean success = shopEntity.purchaseItem(player);
                    // No message is sent from here when the purchase fails; the click still
                    // returns field_5812.
                    if (success) {
                        // The success message needs a class_3222 player, and the update notice
                        // also needs a class_3218 world. If either check fails, only that step is
                        // skipped.
                        if (player instanceof class_3222 serverPlayer) {
                            serverPlayer.method_7353(class_2561.method_43470("§aPurchase successful!").method_27692(class_124.field_1060), false);
                            // Notify that shop data has been updated
                            if (world instanceof class_3218 serverWorld) {
                                ModNetworking.notifyShopUpdate(serverWorld, pos);
                            }
                        }
                    }
                    return class_1269.field_5812;
                }
            } else if (isOwner && (!mainHandItem.method_7960() || !player.method_5998(class_1268.field_5810).method_7960())) {
                // Owner interaction with shop settings - handle both hands
                class_1799 currentSaleItem = shopEntity.getSaleItem();
                class_1799 currentPriceItem = shopEntity.getPriceItem();
                class_1799 offHandItem = player.method_5998(class_1268.field_5810);

                // Determine which item to use and action type
                class_1799 activeItem = class_1799.field_8037;
                boolean isIncrease = false;
                boolean isDecrease = false;

                // Picks one active stack and a direction. Main hand alone, or both hands, gives
                // the main stack as an increase; off hand alone gives the off stack as a decrease.
                // For example, 3 items in the main hand and 5 in the off hand give the 3-item
                // stack as an increase, and the off stack is ignored.
                if (!mainHandItem.method_7960() && offHandItem.method_7960()) {
                    // Main hand only = increase value
                    activeItem = mainHandItem;
                    isIncrease = true;
                } else if (mainHandItem.method_7960() && !offHandItem.method_7960()) {
                    // Off hand only = decrease value
                    activeItem = offHandItem;
                    isDecrease = true;
                } else if (!mainHandItem.method_7960() && !offHandItem.method_7960()) {
                    // Both hands have items - prefer main hand for increase
                    activeItem = mainHandItem;
                    isIncrease = true;
                }

                // This branch is reached only with at least one hand non-empty, so the ladder
                // above has always set activeItem here.
                if (!activeItem.method_7960()) {
                    // Check item matches sale item
                    if (currentSaleItem.method_7960()) {
                        // No sale item set yet - main hand sets sale item (only if increasing)
                        if (isIncrease) {
                            // Both the sale item and its quantity come from the clicked stack, and
                            // the message echoes that stack's count, e.g. 16 for a 16-item stack.
                            shopEntity.setSaleItem(activeItem);
                            shopEntity.setSaleQuantityWithItem(activeItem);
                            player.method_7353(class_2561.method_43470("§6Sale item set to: " + activeItem.method_7947() + "x " + activeItem.method_7964().getString()), false);
                            return class_1269.field_5812;
                        } else {
                            // Off hand with no sale item set - show error
                            player.method_7353(class_2561.method_43470("§cSet a sale item first! (Click with main hand)"), false);
                            return class_1269.field_5812;
                        }
                    } else if (!currentSaleItem.method_7960() && currentPriceItem.method_7960()) {
                        // Sale item set but no price item - set price item (main hand increase only)
                        if (isIncrease && !class_1799.method_7984(activeItem, currentSaleItem)) {
                            // A main-hand stack that does not match the sale item becomes the
                            // price. A matching one goes to the next branch and adjusts the sale
                            // quantity instead, so on this path the sale item never becomes its
                            // own price.
                            shopEntity.setPriceWithItem(activeItem);
                            player.method_7353(class_2561.method_43470("§6Price set to: " + activeItem.method_7947() + "x " + activeItem.method_7964().getString()), false);
                            return class_1269.field_5812;
                        } else if (class_1799.method_7984(activeItem, currentSaleItem)) {
                            // Same item as sale item - adjust sale quantity
                            if (isIncrease) {
                                shopEntity.setSaleQuantityWithItem(activeItem);
                                player.method_7353(class_2561.method_43470("§6Sale quantity set to " + activeItem.method_7947()), false);
                            } else {
                                // The message reports the value read back from the entity after
                                // the decrease, not the held count.
                                shopEntity.decreaseSaleQuantity();
                                player.method_7353(class_2561.method_43470("§6Sale quantity decreased to " + shopEntity.getSaleQuantity()), false);
                            }
                            return class_1269.field_5812;
                        } else {
                            // Reached by an off-hand click with a non-matching item while no price
                            // item is set.
                            player.method_7353(class_2561.method_43470("§cSet a price item first! (Click with different item in main hand)"), false);
                            return class_1269.field_5812;
                        }
                    } else {
                        // Both sale and price items set - handle adjustments
                        if (class_1799.method_7984(activeItem, currentSaleItem)) {
                            // Adjust sale quantity (main hand = increase, off hand = decrease)
                            if (isIncrease) {
                                // The sale match is tested before the price match, so when sale
                                // and price are the same item, a click with it always adjusts the
                                // sale quantity.
                                shopEntity.setSaleQuantityWithItem(activeItem);
                                player.method_7353(class_2561.method_43470("§6Sale quantity set to " + activeItem.method_7947()), false);
                            } else {
                                shopEntity.decreaseSaleQuantity();
                                player.method_7353(class_2561.method_43470("§6Sale quantity decreased to " + shopEntity.getSaleQuantity()), false);
                            }
                            return class_1269.field_5812;
                        } else if (class_1799.method_7984(activeItem, currentPriceItem)) {
                            // Adjust price amount (main hand = increase, off hand = decrease)
                            if (isIncrease) {
                                shopEntity.setPriceWithItem(activeItem);
                                player.method_7353(class_2561.method_43470("§6Price set to " + activeItem.method_7947() + "x " + activeItem.method_7964().getString()), false);
                            } else {
                                // reducePriceAmount runs first, so the message shows the lowered
                                // getPriceAmount value next to the held stack's method_7964 text.
                                shopEntity.reducePriceAmount();
                                player.method_7353(class_2561.method_43470("§6Price decreased to " + shopEntity.getPriceAmount() + "x " + activeItem.method_7964().getString()), false);
                            }
                            return class_1269.field_5812;
                        } else {
                            // Different item - reset sale with new sale item (only main hand)
                            if (isIncrease) {
                                // Any other main-hand item restarts setup: a new sale item and
                                // quantity from this stack, and setPriceWithItem receives the
                                // empty stack.
                                shopEntity.setSaleItem(activeItem);
                                shopEntity.setSaleQuantityWithItem(activeItem);
                                shopEntity.setPriceWithItem(class_1799.field_8037); // Clear price when changing sale item
                                player.method_7353(class_2561.method_43470("§6Shop reset! Sale item set to: " + activeItem.method_7947() + "x " + activeItem.method_7964().getString()), false);
                                return class_1269.field_5812;
                            } else {
                                // An off-hand click with an unrelated item changes nothing; it
                                // only names both configured items.
                                player.method_7353(class_2561.method_43470("§cThis item doesn't match sale item (" + currentSaleItem.method_7964().getString() + ") or price item (" + currentPriceItem.method_7964().getString() + ")!"), false);
                                return class_1269.field_5812;
                            }
                        }
                    }
                }
            }
        }

        // Reached when no CreativeShopBlockEntity is at pos, or when a non-owner clicks without
        // sneaking while holding something.
        return class_1269.field_5811;
    }
}
