/*
 * Shared state and bookkeeping for shop block entities: owner, a short shop id, the sale item and
 * quantity, the price item and amount, a 27-slot payments store and running totals. Subclasses
 * supply the purchase itself and the display text, using countPlayerItems, removeItemsFromPlayer
 * and addPaymentToCollection to move the price from buyer to payments store. Every setter calls
 * the overridden method_5431, which on the server also re-sends the block update so clients see
 * each change. readCommonNbt and writeCommonNbt use the same keys, so subclasses can persist the
 * common fields through them.
 */
package lol.dkb.mineCoin.blocks.entity;

import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;

public abstract class AbstractShopBlockEntity extends class_2586 implements class_1263 {
    /**
     * Null means unclaimed; hasOwner and isOwner both test this, and apart from loading only
     * setOwner assigns it.
     */
    protected UUID ownerId;
    protected String ownerName = "";
    protected String shopId;
    /**
     * Final and fixed at 27 slots at construction, so loading refills this same list instead of
     * replacing it.
     */
    protected final class_2371<class_1799> paymentsInventory;

    protected class_1799 saleItem = class_1799.field_8037;
    /**
     * Both counts start at 1, and the decrement methods never take them below 1; increments have
     * no upper bound.
     */
    protected int saleQuantity = 1;

    protected int priceAmount = 1;
    protected class_1799 priceItem = class_1799.field_8037;

    /**
     * Grows only in addPaymentToCollection; nothing here lowers it, and the other two totals
     * change here only on load.
     */
    protected int totalPaymentsCount = 0;
    protected int totalTransactions = 0;
    protected long totalProfit = 0;

    public AbstractShopBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
        this.paymentsInventory = class_2371.method_10213(27, class_1799.field_8037);

        // Five hex characters from a random UUID; readCommonNbt replaces it with the saved id when
        // one exists.
        this.shopId = UUID.randomUUID().toString().substring(0, 5);
    }

    protected void readCommonNbt(class_2487 nbt) {
        // Load owner, name, ID, inventory...
        if (nbt.method_25928("OwnerId")) {
            this.ownerId = nbt.method_25926("OwnerId");
        }
        if (nbt.method_10545("OwnerName")) {
            this.ownerName = nbt.method_10558("OwnerName");
        }
        if (nbt.method_10545("ShopId")) {
            this.shopId = nbt.method_10558("ShopId");
        } else {
            // A save without ShopId gets a fresh random id, which is kept from then on once the
            // entity is written again.
            this.shopId = UUID.randomUUID().toString().substring(0, 5);
        }
        if (nbt.method_10545("PaymentsInventory")) {
            class_2487 paymentsNbt = nbt.method_10562("PaymentsInventory");
            // Cleared first because the loader fills only the slots present in the tag, so emptied
            // slots would otherwise keep their old stacks.
            this.paymentsInventory.clear();
            class_1262.method_5429(paymentsNbt, this.paymentsInventory);
        }
        // A missing key leaves the current field as it is. Since writeCommonNbt omits an empty
        // sale or price item, loading onto an entity that already has one keeps the old item.
        if (nbt.method_10545("SaleItem")) {
            this.saleItem = class_1799.method_7915(nbt.method_10562("SaleItem"));
        }
        if (nbt.method_10545("SaleQuantity")) {
            this.saleQuantity = nbt.method_10550("SaleQuantity");
        }
        if (nbt.method_10545("PriceAmount")) {
            this.priceAmount = nbt.method_10550("PriceAmount");
        }
        if (nbt.method_10545("PriceItem")) {
            this.priceItem = class_1799.method_7915(nbt.method_10562("PriceItem"));
        }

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

    protected void writeCommonNbt(class_2487 nbt) {
        // The owner is written only when set, which matches the key check in readCommonNbt.
        if (ownerId != null) {
            nbt.method_25927("OwnerId", ownerId);
        }

        nbt.method_10582("OwnerName", ownerName);
        nbt.method_10582("ShopId", shopId);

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
    

    public boolean isOwner(class_1657 player) {
        return ownerId != null && ownerId.equals(player.method_5667());
    }

    public boolean hasOwner() {
        return ownerId != null;
    }

    public void setOwner(class_1657 player) {
        this.ownerId = player.method_5667();
        this.ownerName = player.method_5477().getString();
        method_5431();
    }

    public String getOwnerName() {
        return ownerName != null && !ownerName.isEmpty() ? ownerName : "Unknown";
    }

    public String getShopId() {
        return shopId;
    }
    public int getTotalPaymentsCount() {
        return totalPaymentsCount;
    }
    public int getTotalTransactions() {
        return totalTransactions;
    }

    /**
     * Stores a single unit of the stack as the currency and the held count as the amount: holding
     * 5 sets priceItem to one item and priceAmount to 5. An empty stack changes nothing.
     */
    public void setPriceWithItem(class_1799 priceItemStack) {
        if (!priceItemStack.method_7960()) {
            this.priceItem = priceItemStack.method_7972();
            this.priceItem.method_7939(1);
            this.priceAmount = priceItemStack.method_7947();
            method_5431();
        }
    }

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
     * Only the count is taken; the stack's item is not stored.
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

    protected void addPaymentToCollection(class_1799 paymentStack) {
        //Add payment to collection without consuming from player inventory
        int remaining = paymentStack.method_7947();

        // Tops up matching stacks to their max size first, then fills empty slots with copies. For
        // example, paying 10 into a slot holding 60 of a 64-max item adds 4 there and 6 to the
        // first empty slot; anything left once all 27 slots are full is not stored.
        for (int i = 0; i < paymentsInventory.size() && remaining > 0; i++) {
            class_1799 existingStack = paymentsInventory.get(i);
            if (class_1799.method_31577(existingStack, paymentStack)) {
                int canAdd = Math.min(remaining, existingStack.method_7914() - existingStack.method_7947());
                if (canAdd > 0) {
                    existingStack.method_7933(canAdd);
                    remaining -= canAdd;
                    // The total grows by what was actually stored, not by the payment's full
                    // count.
                    totalPaymentsCount += canAdd;
                }
            }
        }

        for (int i = 0; i < paymentsInventory.size() && remaining > 0; i++) {
            if (paymentsInventory.get(i).method_7960()) {
                class_1799 newStack = paymentStack.method_7972();
                int toAdd = Math.min(remaining, newStack.method_7914());
                newStack.method_7939(toAdd);
                paymentsInventory.set(i, newStack);
                remaining -= toAdd;
                totalPaymentsCount += toAdd;
            }
        }
    }

    /**
     * Sums the counts of every slot that passes the same method_7984 test removeItemsFromPlayer
     * uses, so a count here is what that removal can take.
     */
    protected int countPlayerItems(class_1657 player, class_1799 targetItem) {
        int count = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 playerStack = player.method_31548().method_5438(i);
            if (class_1799.method_7984(targetItem, playerStack)) {
                count += playerStack.method_7947();
            }
        }
        return count;
    }

    /**
     * Takes from slots in index order until the amount is met; if the player holds less, it
     * removes what there is and returns without reporting the rest.
     */
    protected void removeItemsFromPlayer(class_1657 player, class_1799 targetItem, int amount) {
        int toRemove = amount;
        for (int i = 0; i < player.method_31548().method_5439() && toRemove > 0; i++) {
            class_1799 playerStack = player.method_31548().method_5438(i);
            if (class_1799.method_7984(targetItem, playerStack)) {
                int removeFromThis = Math.min(toRemove, playerStack.method_7947());
                playerStack.method_7934(removeFromThis);
                toRemove -= removeFromThis;
            }
        }
    }

    public abstract String getShopDisplayText();

    public abstract int getAvailableQuantity();

    public abstract boolean purchaseItem(class_1657 player);

    @Override
    public boolean method_5443(class_1657 player) {
        // Returns false once this entity is no longer the one at its position.
        if (field_11863 == null || field_11863.method_8321(field_11867) != this) {
            return false;
        }
        // Compares the squared distance to the block centre, so 64.0 means within 8 blocks.
        return player.method_5649(field_11867.method_10263() + 0.5,
                field_11867.method_10264() + 0.5,
                field_11867.method_10260() + 0.5) <= 64.0;
    }

    @Override
    public void method_5431() {
        super.method_5431();
        // Only on the server: re-sends the block update with flag 3 and marks the chunk, so each
        // setter both saves and syncs its change.
        if (field_11863 != null && !field_11863.field_9236) {
            class_2680 state = field_11863.method_8320(field_11867);
            field_11863.method_8413(field_11867, state, state, 3);
            field_11863.method_22350(field_11867).method_12008(true);
        }
    }

    public class_2596<class_2602> method_38235() {
        // The packet carries the tag from method_16887, which returns what method_38244 builds
        // from this entity.
        return class_2622.method_38585(this);
    }

    public class_2487 method_16887() {
        return method_38244();
    }
}
