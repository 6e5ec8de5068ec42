package lol.dkb.mineCoin.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Configuration manager for the Mine Coin currency system.
 * Handles loading and saving of configurable values.
 */
public class CurrencyConfig {
    /**
     * Pretty printing keeps the saved file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The settings file sits in the loader's shared config directory, so its name has to stay
     * distinct from other mods' files.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("mine-coin.json");
    
    /**
     * Configurable values for the currency system
     */
    public static class CurrencyConfigData {
        // Basic currency settings
        public String coinItemId = "mine-coin:copper_coin";
        /**
         * Used as a multiplier on deposits and as a divisor on withdrawals, so a value of 0 would
         * make withdrawals divide by zero.
         */
        public int coinToDigitalRate = 1; // 1 coin = 1 digital currency by default
        public int maxDigitalBalance = 1000000;
        public boolean allowDecimalTransactions = false;
        
        // Display names
        public String currencyName = "Coin";
        public String digitalCurrencyName = "Digital Coin";
        
        // Feature toggles 
        public boolean enableATMs = true;
        public boolean enableShops = true;
        
        // ATM settings
        public double atmTransactionFee = 0.0; // 0% fee by default
    }
    
    /**
     * Stays null until loadConfig runs, and every getter below dereferences it, so loadConfig must
     * run before any of them is called.
     */
    private static CurrencyConfigData config;
    
    /**
     * Load the configuration from file, creating a default one if needed
     */
    public static void loadConfig() {
        if (Files.exists(CONFIG_PATH)) {
            try (FileReader reader = new FileReader(CONFIG_PATH.toFile())) {
                // Gson fills a new CurrencyConfigData, so keys missing from the file keep the
                // field defaults declared above.
                config = GSON.fromJson(reader, CurrencyConfigData.class);
                // An empty file holds no settings, so the defaults are used
                if (config == null) {
                    config = new CurrencyConfigData();
                }
            } catch (IOException | JsonParseException e) {
                // I/O and JSON syntax errors land here; the defaults are used and also written
                // over the existing file.
                e.printStackTrace();
                // Use default config if error occurs
                config = new CurrencyConfigData();
                saveConfig();
            }
        } else {
            // Create default config if file doesn't exist
            config = new CurrencyConfigData();
            saveConfig();
        }
    }
    
    /**
     * Save current configuration to file
     */
    public static void saveConfig() {
        try {
            // The config directory may not exist on a first run. A failed write is only printed,
            // and the values in memory stay in effect.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (FileWriter writer = new FileWriter(CONFIG_PATH.toFile())) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Get the current configuration instance
     */
    public static CurrencyConfigData getConfig() {
        return config;
    }
    
    /**
     * Get the coin item from its registry ID
     */
    public static class_1792 getCoinItem() {
        try {
            // Only the exact form "namespace:path" is accepted; no colon or extra colons give the
            // fallback item.
            String[] parts = config.coinItemId.split(":");
            if (parts.length == 2) {
                class_2960 itemId = new class_2960(parts[0], parts[1]);
                return class_7923.field_41178.method_10223(itemId);
            }
            return class_1802.field_8695; // Fallback if ID is invalid
        } catch (Exception e) {
            return class_1802.field_8695; // Fallback if ID is invalid
        }
    }
    
    /**
     * Get the name of the base currency
     */
    public static String getCurrencyName() {
        return config.currencyName;
    }
    
    /**
     * Get the name of the digital currency
     */
    public static String getDigitalCurrencyName() {
        return config.digitalCurrencyName;
    }
    
    /**
     * Get the conversion rate from coin to digital currency
     */
    public static int getCoinToDigitalRate() {
        return config.coinToDigitalRate;
    }
    
    /**
     * Get the maximum digital balance allowed
     */
    public static int getMaxDigitalBalance() {
        return config.maxDigitalBalance;
    }
    
    /**
     * Check if decimal transactions are allowed
     */
    public static boolean allowDecimalTransactions() {
        return config.allowDecimalTransactions;
    }
    
    /**
     * Check if ATM system is enabled
     */
    public static boolean areATMsEnabled() {
        return config.enableATMs;
    }
    
    /**
     * Check if shop system is enabled
     */
    public static boolean areShopsEnabled() {
        return config.enableShops;
    }
    
    /**
     * Get the transaction fee for ATM operations
     */
    public static double getATMTransactionFee() {
        return config.atmTransactionFee;
    }
}
