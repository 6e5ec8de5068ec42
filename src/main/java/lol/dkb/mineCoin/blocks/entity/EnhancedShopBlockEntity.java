/*
 * Holds one player shop's state at a block position: a 27-slot stock inventory, the owner, a short
 * shop id, what is sold and at what price, and a counter of payment items waiting for the owner.
 * The sale item is never set directly. Inventory changes call updateSaleItem, which picks the
 * largest stock stack that is not the price item. purchaseItem checks configuration, stock and the
 * customer's payment, hands over the goods, adds the payment to the queue counter and then removes
 * stock. collectPayments later turns that counter back into price-item stacks for the owner. State
 * changes call the overridden method_5431, which on the server re-sends the block to clients,
 * pushes a hologram update and flags the chunk for saving; the full tag written by method_11007 is
 * what clients receive.
 */
package lol.dkb.mineCoin.blocks.entity;

import java.util.UUID;

import lol.dkb.mineCoin.networking.ModNetworking;

import net.minecraft.class_124;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class EnhancedShopBlockEntity extends class_2586 implements class_1263 {

    // Basic shop data
    private UUID ownerId;
    /**
     * getOwnerName shows "Unknown" while this is empty; it stays empty until setOwner or
     * setOwnerAdmin fills it.
     */
    private String ownerName = "";
    private String shopId;
    /**
     * The constructor fixes this at 27 slots; unused slots hold the shared empty stack rather than
     * null.
     */
    private final class_2371<class_1799> inventory;

    // Shop configuration
    private class_1799 saleItem = class_1799.field_8037;
    private int saleQuantity = 1;
    private int priceAmount = 1;
    /**
     * A one-item template set by setPriceWithItem; customer and owner stacks are matched against
     * it with method_31577, while priceAmount holds the count per purchase.
     */
    private class_1799 priceItem = class_1799.field_8037;

    // Payment tracking
    private int totalPaymentsCount = 0;
    /**
     * Lifetime counters: one per completed purchase, and the sum of priceAmount over those
     * purchases; collecting payments does not reduce them.
     */
    private int totalTransactions = 0;
    private long totalProfit = 0;

    private final class_3913 propertyDelegate;

    /**
     * ModBlockEntityTypes builds its shop type with this constructor as the factory, so it runs
     * for each shop that is placed or loaded.
     */
    public EnhancedShopBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntityTypes.ENHANCED_SHOP_BLOCK_ENTITY, pos, state);
        this.inventory = class_2371.method_10213(27, class_1799.field_8037);

        this.propertyDelegate = new class_3919(8);
        // A fresh id is the first five characters of a random UUID string; method_11014 replaces
        // it with the saved id, or draws a new one when the tag has none.
        this.shopId = UUID.randomUUID().toString().substring(0, 5);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        // Most fields are read only when their key is present, so a missing key keeps the current
        // value. The exceptions are the shop id, which is regenerated, and the sale item, which
        // becomes empty.
        super.method_11014(nbt);

        if (nbt.method_25928("OwnerId")) {
            ownerId = nbt.method_25926("OwnerId");
        }

        if (nbt.method_10545("OwnerName")) {
            ownerName = nbt.method_10558("OwnerName");
        }

        if (nbt.method_10545("ShopId")) {
            shopId = nbt.method_10558("ShopId");
        } else {
            shopId = UUID.randomUUID().toString().substring(0, 5);
        }

        if (nbt.method_10545("Inventory")) {
            class_2487 inventoryNbt = nbt.method_10562("Inventory");
            // Slots the tag leaves out are empty, also on a client copy that held them before.
            inventory.clear();
            class_1262.method_5429(inventoryNbt, inventory);
        }

        // An empty sale or price item is never written, so a tag without the sale item reads it
        // back as empty, as after the stock ran out or the shop was cleared.
        saleItem = nbt.method_10545("SaleItem") ? class_1799.method_7915(nbt.method_10562("SaleItem")) : class_1799.field_8037;
        if (nbt.method_10545("SaleQuantity")) {
            saleQuantity = nbt.method_10550("SaleQuantity");
        }
        if (nbt.method_10545("PriceAmount")) {
            priceAmount = nbt.method_10550("PriceAmount");
        }
        if (nbt.method_10545("PriceItem")) {
            priceItem = class_1799.method_7915(nbt.method_10562("PriceItem"));
        }
        if (nbt.method_10545("TotalPaymentsCount")) {
            totalPaymentsCount = nbt.method_10550("TotalPaymentsCount");
        }
        if (nbt.method_10545("TotalTransactions")) {
            totalTransactions = nbt.method_10550("TotalTransactions");
        }
        if (nbt.method_10545("TotalProfit")) {
            totalProfit = nbt.method_10537("TotalProfit");
        }
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);

        // A shop without an owner writes no OwnerId key, and method_11014 then leaves ownerId
        // null.
        if (ownerId != null) {
            nbt.method_25927("OwnerId", ownerId);
        }
        nbt.method_10582("OwnerName", ownerName);
        nbt.method_10582("ShopId", shopId);

        class_2487 inventoryNbt = new class_2487();
        class_1262.method_5426(inventoryNbt, inventory);
        nbt.method_10566("Inventory", inventoryNbt);

        if (!saleItem.method_7960()) {
            nbt.method_10566("SaleItem", saleItem.method_7953(new class_2487()));
        }
        nbt.method_10569("SaleQuantity", saleQuantity);
        nbt.method_10569("PriceAmount", priceAmount);
        if (!priceItem.method_7960()) {
            nbt.method_10566("PriceItem", priceItem.method_7953(new class_2487()));
        }
        nbt.method_10569("TotalPaymentsCount", totalPaymentsCount);
        nbt.method_10569("TotalTransactions", totalTransactions);
        nbt.method_10544("TotalProfit", totalProfit);
    }

    // Owner management methods
    public boolean isOwner(class_1657 player) {
        // Compares UUIDs, so a renamed player still counts as owner; an ownerless shop matches no
        // one.
        return ownerId != null && ownerId.equals(player.method_5667());
    }

    public boolean hasOwner() {
        return ownerId != null;
    }

    public void setOwner(class_1657 player) {
        this.ownerId = player.method_5667();
        // The display name is captured once here and is not refreshed later.
        this.ownerName = player.method_5477().getString();
        method_5431();
    }

    public String getOwnerName() {
        return ownerName != null && !ownerName.isEmpty() ? ownerName : "Unknown";
    }

    public String getShopId() {
        return shopId;
    }

    // Get payment count available for collection
    public int getTotalPaymentsCount() {
        return totalPaymentsCount;
    }

    public int getTotalTransactions() {
        return totalTransactions;
    }

    // Automatically select item with highest quantity
    private class_1799 findMostQuantityItem() {
        // Scans all 27 slots and keeps the first stack with a strictly larger count, so ties go to
        // the lower slot. Example: with 12 stone, 30 emeralds and 30 dirt, and emeralds as the
        // price item, dirt is picked. Returns a copy, or the empty stack when every slot is empty
        // or holds the price item.
        class_1799 mostItem = class_1799.field_8037;
        int maxCount = 0;

        for (class_1799 stack : inventory) {
            if (!stack.method_7960() && stack.method_7947() > maxCount) {
                // Exclude payment item from being sale item
                if (priceItem.method_7960() || !class_1799.method_7984(stack, priceItem)) {
                    maxCount = stack.method_7947();
                    mostItem = stack.method_7972();
                }
            }
        }

        return mostItem;
    }

    // Public method to update sale item
    public void updateSaleItem() {
        class_1799 newSaleItem = findMostQuantityItem();

        // Only a change of item type replaces the template, so counts shifting between stock
        // stacks do not mark the block dirty. An empty result clears the sale item once the last
        // stock is gone.
        if (!class_1799.method_7984(saleItem, newSaleItem)) {
            saleItem = newSaleItem.method_7972();
            if (!saleItem.method_7960()) {
                saleItem.method_7939(1);
            }
            method_5431();
        }
    }

    // Admin GUI methods
    public boolean setPriceWithItem(class_1799 priceItemStack) {
        // The given stack's count becomes the price, e.g. a stack of 5 sets priceAmount to 5 and
        // stores a count-1 template. An empty stack changes nothing, and neither does another item
        // while payments queued in the current one are uncollected; both return false.
        if (!priceItemStack.method_7960() && (totalPaymentsCount == 0 || class_1799.method_31577(priceItem, priceItemStack))) {
            this.priceItem = priceItemStack.method_7972();
            priceItem.method_7939(1);
            priceAmount = priceItemStack.method_7947();
            method_5431();
            return true;
        }
        return false;
    }

    public void reducePriceAmount() {
        // These buttons never take the price below 1; increasePriceAmount has no upper bound.
        if (priceAmount > 1) {
            priceAmount--;
            method_5431();
        }
    }

    public void increasePriceAmount() {
        priceAmount++;
        method_5431();
    }

    public void setSaleQuantityWithItem(class_1799 quantityStack) {
        // An empty stack is ignored. Otherwise its count, e.g. 16, becomes the quantity sold per
        // purchase, and the stack itself is not kept.
        if (!quantityStack.method_7960()) {
            this.saleQuantity = quantityStack.method_7947();
            method_5431();
        }
    }

    public void increaseSaleQuantity() {
        saleQuantity++;
        method_5431();
    }

    public void decreaseSaleQuantity() {
        if (saleQuantity > 1) {
            saleQuantity--;
            method_5431();
        }
    }

    // Getters
    public class_1799 getSaleItem() {
        return saleItem;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public class_1799 getPriceItem() {
        return priceItem;
    }

    public int getPriceAmount() {
        return priceAmount;
    }

    // Get shop display text for hologram
    public String getShopDisplayText() {
        // The strings use § color codes; both templates must be set before any stock line is
        // shown.
        if (saleItem.method_7960() || priceItem.method_7960()) {
            return "§cShop not configured\n§7Add items to inventory (Shift-click)";
        }

        int availableStock = getAvailableQuantity();
        String stockText = availableStock > 0 ? "§a" + availableStock + " available" : "§cOut of stock";

        return "§6Selling: §f" + saleQuantity + "x " + saleItem.method_7964().getString() + "\n" +
                "§6Price: §f" + priceAmount + "x " + priceItem.method_7964().getString() + "\n" +
                "§6Stock: " + stockText;
    }

    // Inventory methods
    public int getAvailableQuantity() {
        // Counts every stock stack whose item type matches, so stacks that differ only in data are
        // sold as the same goods.
        if (saleItem.method_7960()) return 0;

        int totalAvailable = 0;
        for (class_1799 stack : inventory) {
            if (class_1799.method_7984(saleItem, stack)) {
                totalAvailable += stack.method_7947();
            }
        }
        return totalAvailable;
    }

    public boolean purchaseItem(class_1657 customer) {
        // The checks run in this order: configuration, stock, then payment. Each failure returns
        // false, with a red chat message for server players, before anything changes.
        if (saleItem.method_7960() || priceItem.method_7960()) {
            if (customer instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43470("This shop is not properly configured!").method_27692(class_124.field_1061), false);
            }
            return false;
        }

        int available = getAvailableQuantity();
        if (available < saleQuantity) {
            if (customer instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43470("Not enough items in stock! Available: " + available).method_27692(class_124.field_1061), false);
            }
            return false;
        }

        // Example: a price of 3 with 2 matching items in each of two slots gives customerHas 4,
        // which passes; removeItemsFromPlayer later takes 2 from the first slot and 1 from the
        // second.
        int customerHas = countPlayerItems(customer, priceItem);
        if (customerHas < priceAmount) {
            if (customer instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43470("You need " + priceAmount + "x " + priceItem.method_7964().getString() + " to buy this!").method_27692(class_124.field_1061), false);
            }
            return false;
        }

        // A copy sized to saleQuantity; the stored template stays at count 1.
        class_1799 purchaseStack = saleItem.method_7972();
        purchaseStack.method_7939(saleQuantity);

        // Goods are handed over before payment is taken. If none can be inserted, the method
        // returns before any payment or stock is removed; what does not fit is dropped at the
        // customer's feet.
        if (!customer.method_31548().method_7394(purchaseStack)) {
            if (customer instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43470("Not enough inventory space!").method_27692(class_124.field_1061), false);
            }
            return false;
        }
        // The insert above shrinks purchaseStack to the part that did not fit, so only that
        // remainder is dropped; when everything fit, the stack is empty.
        customer.method_7328(purchaseStack, false);

        // Remove payment items from customer
        removeItemsFromPlayer(customer, priceItem, priceAmount);

        // Add payment count (this becomes the "queue")
        totalPaymentsCount += priceAmount;

        // Remove sale items from shop
        removeSaleItemsFromShop();

        // Update statistics
        totalTransactions++;
        totalProfit += priceAmount;

        method_5431();
        // Runs after stock removal, so a sold-out item gives way to the next largest stock stack,
        // or to an empty sale item.
        updateSaleItem();
        return true;
    }

    private int countPlayerItems(class_1657 player, class_1799 targetItem) {
        int count = 0;
        // Walks every slot index below the size the player's inventory reports.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (class_1799.method_31577(targetItem, stack)) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    private void removeItemsFromPlayer(class_1657 player, class_1799 targetItem, int amount) {
        int remaining = amount;
        // Stops once the amount is taken; countPlayerItems already found enough stacks matching
        // the same way, so remaining reaches zero.
        for (int i = 0; i < player.method_31548().method_5439() && remaining > 0; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (class_1799.method_31577(targetItem, stack)) {
                int toRemove = Math.min(remaining, stack.method_7947());
                stack.method_7934(toRemove);
                remaining -= toRemove;
            }
        }
    }

    private void removeSaleItemsFromShop() {
        int remaining = saleQuantity;
        // Takes from the lowest slots first; a slot drained to zero is reset to the shared empty
        // stack.
        for (int i = 0; i < inventory.size() && remaining > 0; i++) {
            class_1799 stack = inventory.get(i);
            if (class_1799.method_7984(saleItem, stack)) {
                int toRemove = Math.min(remaining, stack.method_7947());
                stack.method_7934(toRemove);

                if (stack.method_7960()) {
                    inventory.set(i, class_1799.field_8037);
                }
                remaining -= toRemove;
            }
        }
    }

    // Inventory implementation
    @Override
    public int method_5439() {
        return inventory.size();
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : inventory) {
            if (!stack.method_7960()) return false;
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        // Out-of-range slots read as the empty stack instead of throwing.
        if (slot >= 0 && slot < method_5439()) {
            return inventory.get(slot);
        }
        return class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // A removal that yields items re-picks the sale item, since taking stock out may change
        // which stack is largest.
        if (slot >= 0 && slot < method_5439() && amount > 0) {
            class_1799 result = class_1262.method_5430(inventory, slot, amount);
            if (!result.method_7960()) {
                method_5431();
                updateSaleItem();
            }
            return result;
        }
        return class_1799.field_8037;
    }

    @Override
    public class_1799 method_5441(int slot) {
        if (slot >= 0 && slot < method_5439()) {
            class_1799 result = class_1262.method_5428(inventory, slot);
            if (!result.method_7960()) {
                method_5431();
                updateSaleItem();
            }
            return result;
        }
        return class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot >= 0 && slot < method_5439()) {
            inventory.set(slot, stack);
            // The count is cut to the per-stack limit after the stack is stored; it is the same
            // object, so the slot holds the cut count.
            if (stack.method_7947() > method_5444()) {
                stack.method_7939(method_5444());
            }
            // updateSaleItem marks the block dirty only when the sale item changes, so forceSave
            // follows to cover every slot write.
            updateSaleItem();
            forceSave();
        }
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Usable only while this object is still the block entity at its position and the player
        // is within a squared distance of 64, i.e. 8 blocks, of the block's center.
        if (this.field_11863 == null) return false;
        if (this.field_11863.method_8321(this.field_11867) != this) return false;
        return player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5) <= 64.0;
    }

    @Override
    public void method_5448() {
        // Empties the stock and resets the sale settings, but leaves the owner, price, queued
        // payments and counters as they are.
        inventory.clear();
        saleItem = class_1799.field_8037;
        saleQuantity = 1;
        method_5431();
    }

    // Force sync to client when data changes
    @Override
    public void method_5431() {
        super.method_5431();
        // Only the server sends updates; on the client this is just the base dirty marking.
        if (field_11863 != null && !field_11863.field_9236) {
            // Send block update to all nearby players
            class_2680 state = field_11863.method_8320(field_11867);
            // Re-sending the unchanged state makes the world send clients the update packet built
            // by method_38235.
            field_11863.method_8413(field_11867, state, state, 3);

            if (field_11863 instanceof class_3218 serverWorld) {
                // Send custom packet to update hologram
                ModNetworking.notifyShopUpdate(serverWorld, field_11867);
            }

            // Mark chunk as needing save
            field_11863.method_22350(field_11867).method_12008(true);
        }
    }

    @Override
    public class_2596<class_2602> method_38235() {
        // Clients receive the full tag from method_16887, so inventory, owner and payment counts
        // all reach them. That is why method_11014 clears the inventory before reading it.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887() {
        return method_38244();
    }

    // Marks the entity dirty and flags its chunk for saving
    public void forceSave() {
        // Does nothing on the client or before the entity has a world; the chunk flag repeats what
        // method_5431 already sets.
        if (field_11863 != null && !field_11863.field_9236) {
            method_5431();

            // Mark chunk as needing save
            field_11863.method_22350(field_11867).method_12008(true);
        }
    }

    // Payment collection for owners
    public boolean collectPayments(class_1657 owner) {
        // Non-owners get false with no message.
        if (!isOwner(owner)) return false;

        // Only collect from payment count (queue)
        if (totalPaymentsCount > 0 && !priceItem.method_7960()) {
            class_1799 paymentStack = priceItem.method_7972();
            int itemsToGive = totalPaymentsCount;
            int collected = 0;

            // Hands the queue out in stacks no larger than the price item's max stack size.
            // Example: 100 queued, a max of 64 and room for 70 items give 64, then 6 of 36, then a
            // failed insert of 30. It ends with collected 70 and itemsToGive 30.
            while (itemsToGive > 0) {
                int stackSize = Math.min(itemsToGive, paymentStack.method_7914());
                class_1799 stackToGive = paymentStack.method_7972();
                stackToGive.method_7939(stackSize);

                if (owner.method_31548().method_7394(stackToGive)) {
                    // What did not fit stays queued
                    stackSize -= stackToGive.method_7947();
                    collected += stackSize;
                    itemsToGive -= stackSize;
                } else {
                    break; // Inventory full
                }
            }

            if (collected > 0) {
                // Update counts based on what was actually collected
                totalPaymentsCount -= collected;

                method_5431();

                if (owner instanceof class_3222 serverPlayer) {
                    serverPlayer.method_7353(class_2561.method_43470("§aCollected " + collected + "x " + priceItem.method_7964().getString() + "!").method_27692(class_124.field_1060), false);
                    if (itemsToGive > 0) {
                        serverPlayer.method_7353(class_2561.method_43470("§eInventory full! " + itemsToGive + " items remaining.").method_27692(class_124.field_1054), false);
                    }
                }

                return true;
            } else {
                if (owner instanceof class_3222 serverPlayer) {
                    serverPlayer.method_7353(class_2561.method_43470("§cInventory full! Make space to collect payments.").method_27692(class_124.field_1061), false);
                }
                return false;
            }
        }

        // Reached when the queue is empty or no price item is set.
        if (owner instanceof class_3222 serverPlayer) {
            serverPlayer.method_7353(class_2561.method_43470("§cNo payments to collect!").method_27692(class_124.field_1061), false);
        }
        return false;
    }

    public String getPaymentDetails() {
        // Nothing queued gives an empty string.
        if (totalPaymentsCount == 0) return "";

        if (!priceItem.method_7960()) {
            String itemName = priceItem.method_7964().getString();
            if (totalPaymentsCount == 1) {
                return "§e" + totalPaymentsCount + " " + itemName;
            } else {
                // The plural only appends "s" unless the name already ends in s, e.g. 3 Emerald
                // becomes 3 Emeralds.
                String pluralName = itemName.endsWith("s") ? itemName : itemName + "s";
                return "§e" + totalPaymentsCount + " " + pluralName;
            }
        }

        return "§e" + totalPaymentsCount + " payment items";
    }

    // Admin methods
    public void setOwnerAdmin(UUID ownerId, String ownerName) {
        // Takes both values as given; a null id makes the shop ownerless again, so hasOwner
        // returns false.
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        method_5431();
    }

    public void setPriceAmountAdmin(int amount) {
        // Clamped to at least 1, e.g. 0 or -5 becomes 1.
        this.priceAmount = Math.max(1, amount);
        method_5431();
    }

    public void setSaleQuantityAdmin(int amount) {
        this.saleQuantity = Math.max(1, amount);
        method_5431();
    }
}
