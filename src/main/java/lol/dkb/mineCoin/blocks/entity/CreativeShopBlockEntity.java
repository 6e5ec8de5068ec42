/*
 * Runs a shop that sells a configured item in unlimited supply. purchaseItem checks the customer's
 * price items, hands over saleQuantity copies of the sale item, takes the payment and stores it in
 * a 27-slot payments inventory. The owner empties that inventory with collectPayments or through
 * the container methods. Setters and inventory changes call method_5431, which on the server
 * pushes a block update and a ModNetworking notice so clients keep a synced copy. State
 * round-trips through method_11007 and method_11014, and method_16887 sends the same full tag to
 * clients, so the reader must handle keys the writer leaves out.
 */
package lol.dkb.mineCoin.blocks.entity;

import java.util.HashMap;
import java.util.Map;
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

public class CreativeShopBlockEntity extends class_2586 implements class_1263 {
    private UUID ownerId;
    private String ownerName = "";
    /**
     * Five characters cut from the start of a random UUID string, so only hex digits. The
     * constructor makes a fresh one, and reading a tag with ShopId replaces it.
     */
    private String shopId;
    private final class_2371<class_1799> paymentsInventory;
    private class_1799 saleItem = class_1799.field_8037;
    private int saleQuantity = 1; // How many items to sell per purchase
    private int priceAmount = 1; // How many of the price item required
    private class_1799 priceItem = class_1799.field_8037;
    /**
     * Running count of items held in paymentsInventory, adjusted by each path that adds or removes
     * payment items rather than recomputed from the slots. collectPayments and getPaymentDetails
     * test it before scanning the slots.
     */
    private int totalPaymentsCount = 0;
    private int totalTransactions = 0; // Count how many purchases were made
    private long totalProfit = 0; // Total price items earned from sales
    /**
     * Neither method_11007 nor method_11014 stores these eight values, so they live only in
     * memory.
     */
    private final class_3913 propertyDelegate;

    public CreativeShopBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntityTypes.CREATIVE_SHOP_BLOCK_ENTITY, pos, state);
        this.paymentsInventory = class_2371.method_10213(27, class_1799.field_8037); // 3 rows of 9 chest slots
        this.propertyDelegate = new class_3919(8); // 8 synced properties
        // ownerId stays null here, so hasOwner is false until setOwner, setOwnerAdmin or a tag
        // with OwnerId sets it.
        this.shopId = UUID.randomUUID().toString().substring(0, 5); // Generate 5-char shop ID
    }

    public class_3913 getPropertyDelegate() {
        return propertyDelegate;
    }

    /**
     * Reads back what method_11007 writes. An absent key leaves its field at the current value,
     * which matters because the same instance receives repeated client updates. PriceItem is the
     * exception and resets to empty, while a missing ShopId draws a fresh random id.
     */
    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        if (nbt.method_25928("OwnerId")) {
            this.ownerId = nbt.method_25926("OwnerId");
        }
        if (nbt.method_10545("OwnerName")) {
            this.ownerName = nbt.method_10558("OwnerName");
        }
        if (nbt.method_10545("ShopId")) {
            this.shopId = nbt.method_10558("ShopId");
        } else {
            // Fallback for old shops without shopId
            this.shopId = UUID.randomUUID().toString().substring(0, 5);
        }

        if (nbt.method_10545("PaymentsInventory")) {
            class_2487 paymentsNbt = nbt.method_10562("PaymentsInventory");
            // Slots the tag leaves out are empty, also on a client copy that held them before.
            this.paymentsInventory.clear();
            class_1262.method_5429(paymentsNbt, this.paymentsInventory);
        }
        // An unset sale or price item is never written (see below), so a missing price item reads
        // back as empty, also on a client copy whose price was cleared by a reset.
        if (nbt.method_10545("SaleItem")) {
            this.saleItem = class_1799.method_7915(nbt.method_10562("SaleItem"));
        }
        if (nbt.method_10545("SaleQuantity")) {
            this.saleQuantity = nbt.method_10550("SaleQuantity");
        }
        if (nbt.method_10545("PriceAmount")) {
            this.priceAmount = nbt.method_10550("PriceAmount");
        }
        this.priceItem = nbt.method_10545("PriceItem") ? class_1799.method_7915(nbt.method_10562("PriceItem")) : class_1799.field_8037;
        if (nbt.method_10545("TotalPaymentsCount")) {
            this.totalPaymentsCount = nbt.method_10550("TotalPaymentsCount");
        }
        if (nbt.method_10545("TotalTransactions")) {
            this.totalTransactions = nbt.method_10550("TotalTransactions");
        }
        if (nbt.method_10545("TotalProfit")) {
            this.totalProfit = nbt.method_10537("TotalProfit");
        }
    }

    /**
     * Sale and price items are written only when non-empty, and owner id and shop id only when
     * non-null. The PaymentsInventory compound is always put, so each read clears and refills the
     * slots.
     */
    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        if (ownerId != null) {
            nbt.method_25927("OwnerId", ownerId);
        }
        nbt.method_10582("OwnerName", ownerName);
        if (shopId != null) {
            nbt.method_10582("ShopId", shopId);
        }

        class_2487 paymentsNbt = new class_2487();
        class_1262.method_5426(paymentsNbt, this.paymentsInventory);
        nbt.method_10566("PaymentsInventory", paymentsNbt);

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

    /**
     * An unowned shop matches no player, so collectPayments refuses everyone until an owner is
     * set.
     */
    public boolean isOwner(class_1657 player) {
        return ownerId != null && ownerId.equals(player.method_5667());
    }

    public boolean hasOwner() {
        return ownerId != null;
    }

    /**
     * Stores the UUID as the identity that isOwner compares against, and the name only as display
     * text that is not refreshed later.
     */
    public void setOwner(class_1657 player) {
        this.ownerId = player.method_5667();
        this.ownerName = player.method_5477().getString();
        method_5431();
    }

    public String getOwnerName() {
        // Covers the empty default that stays until setOwner runs, and a null name passed to
        // setOwnerAdmin.
        return ownerName != null && !ownerName.isEmpty() ? ownerName : "Unknown";
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * Example: a stack of 8 stores a one-item copy as priceItem and sets priceAmount to 8. The
     * caller's stack keeps its count because only the copy is trimmed. An empty stack clears the
     * item but leaves priceAmount as it was.
     */
    public void setPriceWithItem(class_1799 priceItemStack) {
        if (!priceItemStack.method_7960()) {
            this.priceItem = priceItemStack.method_7972();
            this.priceItem.method_7939(1); // Set display item to just 1
            this.priceAmount = priceItemStack.method_7947(); // Remember the actual amount
            method_5431();
        } else {
            // An empty stack clears the price item, as resetting the sale item in CreativeShopBlock
            // expects.
            this.priceItem = class_1799.field_8037;
            method_5431();
        }
    }

    /**
     * An empty stack is ignored, so the sale item cannot be cleared through this method. The
     * stack's count is not used; setSaleQuantityWithItem takes quantities.
     */
    public void setSaleItem(class_1799 saleItemStack) {
        if (!saleItemStack.method_7960()) {
            this.saleItem = saleItemStack.method_7972();
            this.saleItem.method_7939(1); // Set display item to just 1
            method_5431();
        }
    }

    /**
     * Floor of 1: at 1 nothing changes and no update is sent. increasePriceAmount has no matching
     * ceiling.
     */
    public void reducePriceAmount() {
        if (priceAmount > 1) {
            priceAmount--;
            method_5431();
        }
    }

    public void increasePriceAmount() {
        priceAmount++;
        method_5431();
    }

    /**
     * Only the stack's size is used, not its item. For example, a stack of 16 makes each purchase
     * hand out 16.
     */
    public void setSaleQuantityWithItem(class_1799 quantityStack) {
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

    public int getTotalPaymentsCount() {
        return totalPaymentsCount;
    }

    public int getTotalTransactions() {
        return totalTransactions;
    }

    public long getTotalProfit() {
        return totalProfit;
    }

    /**
     * Returns text coloured with section-sign codes, with lines joined by newlines. It reports
     * "not configured" when either item is empty, whatever the quantities are.
     */
    public String getShopDisplayText() {
        if (saleItem.method_7960() || priceItem.method_7960()) {
            return "§cShop not configured";
        }

        return "§6Selling: §f" + saleQuantity + "x " + saleItem.method_7964().getString() +
               "\n§6Price: §f" + priceAmount + "x " + priceItem.method_7964().getString() +
               "\n§6Stock: §aInfinite";
    }

    // Creative shops have infinite stock
    public int getAvailableQuantity() {
        // MAX_VALUE stands for unlimited stock. The result is 0 when no sale item is set, even if
        // a price is set.
        return saleItem.method_7960() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Steps run in order: configuration check, count price items, insert sale items, take payment,
     * store payment, update statistics. Each false return happens before any payment is removed.
     */
    public boolean purchaseItem(class_1657 customer) {
        if (saleItem.method_7960() || priceItem.method_7960()) {
            if (customer instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43470("§cThis shop is not properly configured!")
                    .method_27692(class_124.field_1061), false);
            }
            return false;
        }

        // Check if customer has enough of the specified amount of price items
        int customerHas = 0;
        // Sums every inventory slot that matches priceItem under method_31577, the same test the
        // removal loop uses. For example, with priceAmount 5, stacks of 3 and 4 give 7 and the
        // check passes.
        for (int i = 0; i < customer.method_31548().method_5439(); i++) {
            class_1799 customerStack = customer.method_31548().method_5438(i);
            if (class_1799.method_31577(priceItem, customerStack)) {
                customerHas += customerStack.method_7947();
            }
        }

        if (customerHas < priceAmount) {
            if (customer instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43470("§cYou need " + priceAmount + "x " + priceItem.method_7964().getString() + " to buy this!")
                    .method_27692(class_124.field_1061), false);
            }
            return false;
        }

        // Check if customer has inventory space for the sale items
        class_1799 purchaseStack = saleItem.method_7972();
        purchaseStack.method_7939(saleQuantity);

        // Sale items are inserted before any payment is taken. When nothing fits, the method
        // returns with the customer's price items untouched; what only partly fits is inserted and
        // the rest dropped at the customer's feet.
        if (!customer.method_31548().method_7394(purchaseStack)) {
            if (customer instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43470("§cNot enough inventory space!")
                    .method_27692(class_124.field_1061), false);
            }
            return false;
        }
        customer.method_7328(purchaseStack, false);

        // Build the payment stack that goes into the collection inventory
        class_1799 paymentToAdd = priceItem.method_7972();
        paymentToAdd.method_7939(priceAmount);

        // Remove payment items from customer's inventory
        int toRemove = priceAmount;
        for (int i = 0; i < customer.method_31548().method_5439() && toRemove > 0; i++) {
            class_1799 customerStack = customer.method_31548().method_5438(i);
            if (class_1799.method_31577(priceItem, customerStack)) {
                int removeFromThis = Math.min(toRemove, customerStack.method_7947());
                customerStack.method_7934(removeFromThis);
                toRemove -= removeFromThis;
            }
        }

        // Add payment to collection inventory
        addPaymentToCollection(paymentToAdd);

        // Update transaction statistics
        totalTransactions++;
        // Profit counts price items only, whatever the item is. Collecting or removing payments
        // does not lower it; only method_5448 resets it.
        totalProfit += priceAmount;
        method_5431();

        return true;
    }

    /**
     * Works in two passes: it tops up slots already holding a matching stack to their maximum,
     * then fills empty slots. For example, 10 items with one slot at 60 of 64 put 4 there and 6
     * into the first empty slot. The counter grows only by what was placed. Marking dirty is left
     * to the caller, purchaseItem.
     */
    private void addPaymentToCollection(class_1799 paymentStack) {
        int remaining = paymentStack.method_7947();

        // First, try to stack with existing items
        for (int i = 0; i < this.paymentsInventory.size() && remaining > 0; i++) {
            class_1799 existingStack = this.paymentsInventory.get(i);

            if (class_1799.method_31577(existingStack, paymentStack)) {
                // A full matching stack gives canAdd 0 and is passed over.
                int canAdd = Math.min(remaining, existingStack.method_7914() - existingStack.method_7947());
                if (canAdd > 0) {
                    existingStack.method_7933(canAdd);
                    remaining -= canAdd;
                    totalPaymentsCount += canAdd;
                }
            }
        }

        // Then fill empty slots
        for (int i = 0; i < this.paymentsInventory.size() && remaining > 0; i++) {
            class_1799 existingStack = this.paymentsInventory.get(i);

            if (existingStack.method_7960()) {
                class_1799 newStack = paymentStack.method_7972();
                int toAdd = Math.min(remaining, newStack.method_7914());
                newStack.method_7939(toAdd);
                this.paymentsInventory.set(i, newStack);
                remaining -= toAdd;
                totalPaymentsCount += toAdd;
            }
        }
    }

    @Override
    public int method_5439() {
        return this.paymentsInventory.size();
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : this.paymentsInventory) {
            if (!stack.method_7960()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return this.paymentsInventory.get(slot);
    }

    /**
     * Splits up to amount items off the slot through the class_1262 helper and lowers the counter
     * by the size returned. It marks dirty only when something came out.
     */
    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 result = class_1262.method_5430(this.paymentsInventory, slot, amount);
        if (!result.method_7960()) {
            totalPaymentsCount -= result.method_7947();
            method_5431();
        }
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        // Empties the whole slot, lowers the counter by what was taken, and marks dirty whether or
        // not the slot held anything.
        class_1799 result = class_1262.method_5428(this.paymentsInventory, slot);
        if (!result.method_7960()) {
            totalPaymentsCount -= result.method_7947();
        }
        method_5431();
        return result;
    }

    /**
     * The old count comes off the counter before the new stack goes in. Example: replacing 10
     * items with a stack of 70 when the limit is 64 subtracts 10 and adds 64.
     */
    @Override
    public void method_5447(int slot, class_1799 stack) {
        class_1799 oldStack = this.paymentsInventory.get(slot);
        if (!oldStack.method_7960()) {
            totalPaymentsCount -= oldStack.method_7947();
        }

        this.paymentsInventory.set(slot, stack);

        // The clamp applies to the very object just stored, so the slot itself ends up at the
        // limit.
        if (stack.method_7947() > this.method_5444()) {
            stack.method_7939(this.method_5444());
        }

        if (!stack.method_7960()) {
            totalPaymentsCount += stack.method_7947();
        }

        method_5431();
    }

    /**
     * Fails once another block entity has replaced this one at the position. Otherwise it compares
     * the player's distance from the block centre against 64.0.
     */
    @Override
    public boolean method_5443(class_1657 player) {
        if (this.field_11863.method_8321(this.field_11867) != this) {
            return false;
        }
        return player.method_5649(this.field_11867.method_10263() + 0.5D, this.field_11867.method_10264() + 0.5D, this.field_11867.method_10260() + 0.5D) <= 64.0D;
    }

    /**
     * Zeroes the transaction and profit statistics along with the slots and counter.
     */
    @Override
    public void method_5448() {
        this.paymentsInventory.clear();
        totalPaymentsCount = 0;
        totalTransactions = 0;
        totalProfit = 0;
        method_5431();
    }

    /**
     * Every setter and inventory change ends here, so each one sends a block update with flag 3, a
     * ModNetworking notice and a chunk save mark. On the client, only the superclass call runs.
     */
    @Override
    public void method_5431() {
        super.method_5431();
        // Server side only: sync to clients and mark the chunk for saving
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            // Get the block state at this block entity's position
            class_2680 state = this.field_11863.method_8320(this.field_11867);

            // Force update to client
            this.field_11863.method_8413(this.field_11867, state, state, 3);

            // Notify listeners of the shop change via networking
            if (this.field_11863 instanceof class_3218 serverWorld) {
                ModNetworking.notifyShopUpdate(serverWorld, this.field_11867);
            }

            // Mark chunk as dirty so it gets saved
            this.field_11863.method_22350(this.field_11867).method_12008(true);
        }
    }

    /**
     * Non-owners get false with no message. The early exit relies on the counter rather than a
     * slot scan.
     */
    public boolean collectPayments(class_1657 owner) {
        if (!isOwner(owner)) {
            return false;
        }

        // Check if there are any payments to collect
        if (totalPaymentsCount <= 0) {
            if (owner instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43470("§cNo payments to collect!")
                    .method_27692(class_124.field_1061), false);
            }
            return false;
        }

        // Simple approach: try to move all payment items to player inventory
        int collected = 0;
        // Inserts a copy so that the leftover count stays available. For example, a slot of 64
        // where only 20 fit leaves the copy at 44: collected rises by 20 and the slot is replaced
        // by the copy. Once a slot's insertion fails, later slots are not tried.
        for (int i = 0; i < this.paymentsInventory.size(); i++) {
            class_1799 paymentStack = this.paymentsInventory.get(i);
            if (!paymentStack.method_7960()) {
                class_1799 stackCopy = paymentStack.method_7972();

                // Try to insert into player inventory
                if (owner.method_31548().method_7394(stackCopy)) {
                    // Count what went in; what did not fit stays in the slot
                    collected += paymentStack.method_7947() - stackCopy.method_7947();
                    this.paymentsInventory.set(i, stackCopy.method_7960() ? class_1799.field_8037 : stackCopy);
                } else {
                    // Insert failed, stop trying
                    break;
                }
            }
        }

        if (collected > 0) {
            // The counter is clamped at 0 rather than allowed to go negative.
            totalPaymentsCount -= collected;
            // Ensure we don't go negative
            if (totalPaymentsCount < 0) {
                totalPaymentsCount = 0;
            }
            method_5431();

            if (owner instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43470("§aCollected " + collected + " payment items!")
                    .method_27692(class_124.field_1060), false);

                // Uses the counter after subtraction, so it reports what is still waiting in the
                // slots.
                if (totalPaymentsCount > 0) {
                    serverPlayer.method_7353(class_2561.method_43470("§eInventory full! " + totalPaymentsCount + " items remaining.")
                        .method_27692(class_124.field_1054), false);
                }
            }
            return true;
        } else {
            if (owner instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43470("§cInventory full! Make space to collect payments.")
                    .method_27692(class_124.field_1061), false);
            }
            return false;
        }
    }

    /**
     * The update packet is built from this entity. Its data comes from method_16887, so clients
     * receive payments and statistics as well as the configuration.
     */
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887() {
        return method_38244();
    }

    /**
     * Groups non-empty slots by display name. With one type, a count of 3 named Apple gives "§e3
     * Apples", and a name ending in s is left unchanged. With several types, the total comes from
     * the counter rather than the summed map.
     */
    public String getPaymentDetails() {
        if (totalPaymentsCount == 0) {
            return "";
        }

        // Count different types of payment items
        Map<String, Integer> itemCounts = new HashMap<>();
        for (class_1799 stack : this.paymentsInventory) {
            if (!stack.method_7960()) {
                String itemName = stack.method_7964().getString();
                itemCounts.put(itemName, itemCounts.getOrDefault(itemName, 0) + stack.method_7947());
            }
        }

        if (itemCounts.isEmpty()) {
            return "";
        }

        if (itemCounts.size() == 1) {
            // Single item type
            var entry = itemCounts.entrySet().iterator().next();
            String itemName = entry.getKey();
            int count = entry.getValue();

            if (count == 1) {
                return "§e" + count + " " + itemName;
            } else {
                // Simple pluralization
                String pluralName = itemName.endsWith("s") ? itemName : itemName + "s";
                return "§e" + count + " " + pluralName;
            }
        } else {
            // Multiple item types
            return "§e" + totalPaymentsCount + " payment items";
        }
    }

    // Admin setters for shop management
    public void setOwnerAdmin(UUID ownerId, String ownerName) {
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        method_5431();
    }

    /**
     * Clamps to at least 1, the same floor reducePriceAmount keeps. For example, 0 or -5 becomes
     * 1.
     */
    public void setPriceAmountAdmin(int amount) {
        this.priceAmount = Math.max(1, amount); // Minimum 1
        method_5431();
    }

    /**
     * Same floor of 1 as decreaseSaleQuantity, with no ceiling.
     */
    public void setSaleQuantityAdmin(int amount) {
        this.saleQuantity = Math.max(1, amount); // Minimum 1
        method_5431();
    }
}
