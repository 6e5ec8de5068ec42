// Stand-in for Minecraft 1.20.1's MinecraftServer, for building and running the mod without the game.
// What a player would see is handed to the report methods at the end, which the host overrides.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1703;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

/**
 * Holds the run directory, the player manager and one overworld; its report hooks are empty.
 */
public class MinecraftServer {
    private final Path runDirectory;
    private final class_3324 playerManager = new class_3324();
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();

    public MinecraftServer(Path runDirectory) {
        this.runDirectory = runDirectory;
        worlds.put(class_1937.field_25179, new class_3218(this));
    }

    public Path method_3831() { return runDirectory; }
    public class_3324 method_3760() { return playerManager; }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }

    /**
     * Runs the task at once on the caller's thread, whereas Minecraft queues it unless it is
     * called on the server thread.
     */
    public void execute(Runnable task) { task.run(); }

    public void onMessage(class_3222 player, class_2561 message, boolean overlay) {
    }

    public void onConsoleMessage(class_2561 message) {
    }

    public void onSend(class_3222 player, class_2960 channel, class_2540 buf) {
    }

    public void onScreenOpened(class_3222 player, class_1703 handler, class_2561 title, class_2540 openingData) {
    }

    public void onBlockUpdate(class_3218 world, class_2338 pos) {
    }

    public void onEntitySpawned(class_1297 entity) {
    }
}
