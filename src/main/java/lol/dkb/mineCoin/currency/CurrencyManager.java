package lol.dkb.mineCoin.currency;

import lol.dkb.mineCoin.config.CurrencyConfig;
import lol.dkb.mineCoin.data.PlayerDataManager;
import lol.dkb.mineCoin.items.CoinItem;
import lol.dkb.mineCoin.items.ModItems;
import lol.dkb.mineCoin.networking.ModNetworking;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Static helpers. Digital balances live in PlayerDataManager, and physical money is counted from
 * coin stacks in the inventory.
 */
public class CurrencyManager {
    public static void initialize() {
        // No data initialization needed as we use PlayerDataManager
    }
    
    /**
     * Gets the physical currency value from a player's inventory
     * @param player The player to check
     * @return The total value of all coins in their inventory
     */
    public static int getPhysicalCurrency(class_1657 player) {
        class_1263 inventory = player.method_31548();
        int totalValue = 0;
        
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7909() instanceof CoinItem coinItem) {
                // Each stack adds value times count. For example, 3 coins worth 256 add 768.
                totalValue += coinItem.getValue() * stack.method_7947();
            }
        }
        
        return totalValue;
    }
    
    /**
     * Gets the digital currency balance for a player
     * @param player The player to check
     * @return The player's digital currency balance
     */
    public static int getDigitalCurrency(class_1657 player) {
        return PlayerDataManager.getDigitalBalance(player);
    }
    
    /**
     * Sets a player's digital currency balance
     * @param player The player to modify
     * @param amount The new balance
     */
    public static void setDigitalCurrency(class_1657 player, int amount) {
        int maxBalance = CurrencyConfig.getMaxDigitalBalance();
        // The result is clamped to 0..maxDigitalBalance. With the default cap, 1200000 is stored
        // as 1000000 and -5 as 0.
        amount = Math.min(amount, maxBalance);
        amount = Math.max(amount, 0);
        
        PlayerDataManager.setDigitalBalance(player, amount);
        
        // Update the client
        if (!player.method_37908().field_9236 && player instanceof class_3222 serverPlayer) {
            ModNetworking.syncCurrencyToClient(serverPlayer);
        }
    }
    
    /**
     * Adds to a player's digital currency balance
     * @param player The player to modify
     * @param amount The amount to add
     * @return True if the transaction was successful, false if it would exceed the maximum balance
     */
    public static boolean addDigitalCurrency(class_1657 player, int amount) {
        int currentBalance = getDigitalCurrency(player);
        // A negative amount passes the cap check and lowers the balance; setDigitalCurrency then
        // floors it at 0.
        int newBalance = currentBalance + amount;
        int maxBalance = CurrencyConfig.getMaxDigitalBalance();
        
        // This is rejected, not clamped, so the balance is unchanged when the cap would be
        // exceeded.
        if (newBalance > maxBalance) {
            return false;
        }
        
        setDigitalCurrency(player, newBalance);
        return true;
    }
    
    /**
     * Removes from a player's digital currency balance
     * @param player The player to modify
     * @param amount The amount to remove
     * @return True if the transaction was successful, false if the player doesn't have enough
     */
    public static boolean removeDigitalCurrency(class_1657 player, int amount) {
        int currentBalance = getDigitalCurrency(player);
        
        // On failure the balance is left untouched.
        if (currentBalance < amount) {
            return false;
        }
        
        setDigitalCurrency(player, currentBalance - amount);
        return true;
    }
    
    /**
     * Converts physical coins to digital currency
     * @param player The player to convert for
     * @param coinAmount The amount of coins to convert
     * @return True if the conversion was successful
     */
    public static boolean convertToDigital(class_1657 player, int coinAmount) {
        if (!hasPhysicalCurrency(player, coinAmount)) {
            return false;
        }
        
        // Calculate digital value with conversion rate and fees
        int digitalAmount = coinAmount * CurrencyConfig.getCoinToDigitalRate();
        
        // Apply ATM fee if configured
        double fee = digitalAmount * CurrencyConfig.getATMTransactionFee();
        // The fee is rounded up, so any nonzero fee costs at least 1. With rate 1, a 0.05 fee and
        // 10 coins, fee 0.5 becomes 1 and 9 is credited.
        int finalAmount = digitalAmount - (int)Math.ceil(fee);
        
        // Add to digital balance and remove from inventory
        if (!addDigitalCurrency(player, finalAmount)) {
            return false;
        }
        
        // Coins that cannot be taken are not credited
        if (!removePhysicalCurrency(player, coinAmount)) {
            setDigitalCurrency(player, getDigitalCurrency(player) - finalAmount);
            return false;
        }
        
        // Notify player of fees if applicable
        if (fee > 0) {
            player.method_7353(
                class_2561.method_43469("message.mine-coin.atm.fee_charged", (int)Math.ceil(fee))
                    .method_27692(class_124.field_1054),
                false
            );
        }
        
        return true;
    }
    
    /**
     * Converts digital currency to physical coins
     * @param player The player to convert for
     * @param digitalAmount The amount of digital currency to convert
     * @return True if the conversion was successful
     */
    public static boolean convertToPhysical(class_1657 player, int digitalAmount) {
        // The full digitalAmount is debited before the coin count is worked out.
        if (!removeDigitalCurrency(player, digitalAmount)) {
            return false;
        }
        
        // Calculate coin amount with conversion rate and fees
        int coinAmount = digitalAmount / CurrencyConfig.getCoinToDigitalRate();
        // What is left below the rate buys no coin and is given back
        addDigitalCurrency(player, digitalAmount % CurrencyConfig.getCoinToDigitalRate());
        
        // Apply ATM fee if configured
        double fee = coinAmount * CurrencyConfig.getATMTransactionFee();
        // This fee is charged in coins. With 100 coins and a 0.02 fee, 2 are kept back and 98 are
        // given.
        int finalCoinAmount = coinAmount - (int)Math.ceil(fee);
        
        // Give optimal coin distribution to player
        givePhysicalCurrency(player, finalCoinAmount);
        
        // Notify player of fees if applicable
        if (fee > 0) {
            player.method_7353(
                class_2561.method_43469("message.mine-coin.atm.fee_charged", (int)Math.ceil(fee))
                    .method_27692(class_124.field_1054),
                false
            );
        }
        
        return true;
    }
    
    /**
     * Checks if a player has enough physical currency
     * @param player The player to check
     * @param amount The amount needed
     * @return True if the player has enough
     */
    public static boolean hasPhysicalCurrency(class_1657 player, int amount) {
        return getPhysicalCurrency(player) >= amount;
    }
    
    /**
     * Checks if a player has enough digital currency
     * @param player The player to check
     * @param amount The amount needed
     * @return True if the player has enough
     */
    public static boolean hasDigitalCurrency(class_1657 player, int amount) {
        return getDigitalCurrency(player) >= amount;
    }
    
    /**
     * Removes physical currency from a player's inventory
     * @param player The player to remove from
     * @param amount The amount to remove
     * @return True if successful, false if the player doesn't have enough
     */
    public static boolean removePhysicalCurrency(class_1657 player, int amount) {
        if (!hasPhysicalCurrency(player, amount)) {
            return false;
        }
        
        class_1263 inventory = player.method_31548();
        int remaining = amount;
        
        // Slots are scanned in order, and whole coins whose value fits what is left are taken.
        // When no coin left fits, one larger coin is taken below and the difference is given back
        // as change, so exactly amount is taken; for example, 5 from a lone 256-value coin gives
        // back 251.
        for (int slot = 0; slot < inventory.method_5439() && remaining > 0; slot++) {
            class_1799 stack = inventory.method_5438(slot);
            
            if (stack.method_7909() instanceof CoinItem coinItem) {
                int coinValue = coinItem.getValue();
                int coinCount = stack.method_7947();
                
                // Division floors here. With 600 left, a coin value of 256 and 5 in the stack, 2
                // coins are taken and 88 is left.
                int coinsToRemove = Math.min(remaining / coinValue, coinCount);
                if (coinsToRemove > 0) {
                    stack.method_7934(coinsToRemove);
                    remaining -= coinsToRemove * coinValue;
                }
            }
        }

        for (int slot = 0; slot < inventory.method_5439() && remaining > 0; slot++) {
            if (inventory.method_5438(slot).method_7909() instanceof CoinItem coinItem) {
                inventory.method_5438(slot).method_7934(1);
                givePhysicalCurrency(player, coinItem.getValue() - remaining);
                remaining = 0;
            }
        }
        
        return remaining == 0;
    }
    
    /**
     * Gives optimal coin distribution to a player
     * @param player The player to give coins to
     * @param amount The total value to give
     */
    public static void givePhysicalCurrency(class_1657 player, int amount) {
        // givePhysicalCurrency and giveOptimalCoins are aliases; both end in giveCoinOptimal.
        giveCoinOptimal(player, amount);
    }
    
    /**
     * Gives optimal coin distribution to a player
     * @param player The player to give coins to
     * @param amount The total value to give
     */
    public static void giveOptimalCoins(class_1657 player, int amount) {
        givePhysicalCurrency(player, amount);
    }
    
    /**
     * Calculates and gives optimal coin distribution to a player
     * @param player The player to give coins to
     * @param amount The total value to distribute
     */
    private static void giveCoinOptimal(class_1657 player, int amount) {
        // Greedy split from the largest value down. For example, 1300 gives 1 GOLD_COIN, 1
        // IRON_COIN and 20 COPPER_COIN. Both arrays must stay parallel and in descending order,
        // with 1 last so nothing is left over.
        int[] denominations = {1024, 256, 1}; // From greatest to smallest value
        class_1792[] coinItems = {ModItems.GOLD_COIN, ModItems.IRON_COIN, ModItems.COPPER_COIN};
        
        for (int i = 0; i < denominations.length; i++) {
            int denomination = denominations[i];
            
            if (amount >= denomination) {
                int count = amount / denomination;
                amount %= denomination;
                
                class_1799 coinStack = new class_1799(coinItems[i], count);
                
                // What method_7394 could not place stays in the stack and goes to method_7328.
                if (!player.method_31548().method_7394(coinStack) || !coinStack.method_7960()) {
                    player.method_7328(coinStack, false);
                }
            }
        }
    }
    
    /**
     * Transfers digital currency between players
     * @param from The player sending currency
     * @param to The player receiving currency
     * @param amount The amount to transfer
     * @return True if the transfer was successful
     */
    public static boolean transferDigitalCurrency(class_1657 from, class_1657 to, int amount) {
        if (!hasDigitalCurrency(from, amount)) {
            return false;
        }
        
        // removeDigitalCurrency checks the balance again, so the sender is never taken below zero.
        if (!removeDigitalCurrency(from, amount)) {
            return false;
        }
        
        // The recipient's cap can refuse the amount. The sender is then re-credited, and neither
        // player gets a message.
        if (!addDigitalCurrency(to, amount)) {
            // If we couldn't add to the recipient, give the currency back to the sender
            addDigitalCurrency(from, amount);
            return false;
        }
        
        // Notify both players
        from.method_7353(
            class_2561.method_43469("message.mine-coin.transfer.sent", amount, to.method_5477())
                .method_27692(class_124.field_1060),
            false
        );
        
        to.method_7353(
            class_2561.method_43469("message.mine-coin.transfer.received", amount, from.method_5477())
                .method_27692(class_124.field_1060),
            false
        );
        
        return true;
    }
}
