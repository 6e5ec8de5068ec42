package lol.dkb.mineCoin.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1657;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.server.MinecraftServer;

/**
 * Manages persistent player data for the Mine Coin mod
 * Handles saving and loading player digital currency balances and other data
 */
public class PlayerDataManager extends class_18 {
    /**
     * Key used with method_17924 in getInstance. fromNbt and method_75 read and write the same
     * "players" layout under it.
     */
    private static final String DATA_NAME = "mine_coin_player_data";
    /**
     * Maps each player UUID to their data. Only players who have joined or had a balance set have
     * an entry.
     */
    private final Map<UUID, PlayerCurrencyData> playerData = new HashMap<>();
    
    /**
     * Initialize the player data manager
     */
    public static void initialize() {
        // Register for server start to initialize data
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Load or create the player data state
            getInstance(server);
        });
        
        // Register for player join/leave events
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_1657 player = handler.method_32311();
            // On join, a zero entry is created for a UUID not seen before.
            getInstance(server).loadPlayerData(player);
        });
        
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            class_1657 player = handler.method_32311();
            // On disconnect, lastLogin is stamped for players who already have an entry.
            getInstance(server).savePlayerData(player);
        });
    }
    
    /**
     * Get or create the player data manager instance
     * @param server The Minecraft server instance
     * @return The PlayerDataManager instance
     */
    public static PlayerDataManager getInstance(MinecraftServer server) {
        // All player data hangs off the class_1937.field_25179 world, whatever world the player is
        // in.
        class_26 persistentStateManager = 
            server.method_3847(class_1937.field_25179).method_17983();
        
        return persistentStateManager.method_17924(
            PlayerDataManager::fromNbt,
            PlayerDataManager::new,
            DATA_NAME
        );
    }
    
    /**
     * Load player data from NBT
     * @param nbt The NBT compound to load from
     * @return A new PlayerDataManager with loaded data
     */
    public static PlayerDataManager fromNbt(class_2487 nbt) {
        PlayerDataManager manager = new PlayerDataManager();
        
        class_2487 playersNbt = nbt.method_10562("players");
        
        for (String key : playersNbt.method_10541()) {
            // Every key must be a UUID string as written by method_75; a malformed one throws
            // IllegalArgumentException and stops the whole load.
            UUID uuid = UUID.fromString(key);
            class_2487 playerNbt = playersNbt.method_10562(key);
            
            PlayerCurrencyData data = new PlayerCurrencyData();
            // These key names must match those written in method_75.
            data.digitalBalance = playerNbt.method_10550("digital_balance");
            data.lastLogin = playerNbt.method_10537("last_login");
            
            manager.playerData.put(uuid, data);
        }
        
        return manager;
    }
    
    /**
     * Save player data to NBT
     * @param nbt The NBT compound to save to
     * @return The NBT compound with saved data
     */
    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2487 playersNbt = new class_2487();
        
        for (Map.Entry<UUID, PlayerCurrencyData> entry : playerData.entrySet()) {
            class_2487 playerNbt = new class_2487();
            PlayerCurrencyData data = entry.getValue();
            
            playerNbt.method_10569("digital_balance", data.digitalBalance);
            playerNbt.method_10544("last_login", data.lastLogin);
            
            playersNbt.method_10566(entry.getKey().toString(), playerNbt);
        }
        
        nbt.method_10566("players", playersNbt);
        return nbt;
    }
    
    /**
     * Load data for a specific player
     * @param player The player to load data for
     */
    public void loadPlayerData(class_1657 player) {
        UUID uuid = player.method_5667();
        
        // Existing balances are kept; only unseen UUIDs get a new zero entry.
        if (!playerData.containsKey(uuid)) {
            // Initialize new player data
            playerData.put(uuid, new PlayerCurrencyData());
            // method_80 is called after every change to playerData in this class.
            method_80();
        }
    }
    
    /**
     * Save data for a specific player
     * @param player The player to save data for
     */
    public void savePlayerData(class_1657 player) {
        UUID uuid = player.method_5667();
        PlayerCurrencyData data = playerData.get(uuid);
        
        if (data != null) {
            // Update last login time
            data.lastLogin = System.currentTimeMillis();
            method_80();
        }
    }
    
    /**
     * Get the digital balance for a player
     * @param player The player to get balance for
     * @return The player's digital balance
     */
    public static int getDigitalBalance(class_1657 player) {
        // When field_9236 is true, 0 is returned without any lookup, so reads only see real
        // balances where a server is reachable.
        if (player.method_37908().field_9236) {
            return 0;
        }
        
        MinecraftServer server = player.method_5682();
        if (server == null) return 0;
        
        PlayerDataManager manager = getInstance(server);
        PlayerCurrencyData data = manager.playerData.get(player.method_5667());
        
        return data != null ? data.digitalBalance : 0;
    }
    
    /**
     * Set the digital balance for a player
     * @param player The player to set balance for
     * @param balance The new balance value
     */
    public static void setDigitalBalance(class_1657 player, int balance) {
        // When field_9236 is true, or there is no server, the write is silently dropped.
        if (player.method_37908().field_9236) {
            return;
        }
        
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        
        PlayerDataManager manager = getInstance(server);
        UUID uuid = player.method_5667();
        
        // An entry is created here too, so a balance can be set before the join handler has run.
        PlayerCurrencyData data = manager.playerData.computeIfAbsent(
            uuid, k -> new PlayerCurrencyData());
        
        // This only floors at 0; the upper cap is applied in CurrencyManager, not here.
        data.digitalBalance = Math.max(0, balance);
        manager.method_80();
    }
    
    /**
     * Get the last login time for a player
     * @param player The player to check
     * @return The last login timestamp
     */
    public static long getLastLogin(class_1657 player) {
        if (player.method_37908().field_9236) {
            return 0;
        }
        
        MinecraftServer server = player.method_5682();
        if (server == null) return 0;
        
        PlayerDataManager manager = getInstance(server);
        PlayerCurrencyData data = manager.playerData.get(player.method_5667());
        
        return data != null ? data.lastLogin : 0;
    }
    
    /**
     * Data class for player currency information
     */
    public static class PlayerCurrencyData {
        public int digitalBalance = 0;
        public long lastLogin = 0;
        
        // Default constructor
        public PlayerCurrencyData() {}
        
        // Constructor with initial values
        public PlayerCurrencyData(int digitalBalance) {
            this.digitalBalance = digitalBalance;
            this.lastLogin = System.currentTimeMillis();
        }
    }
}
