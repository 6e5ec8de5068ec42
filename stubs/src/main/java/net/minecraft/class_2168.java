// Stand-in for Minecraft 1.20.1's ServerCommandSource (class_2168), for building and running the mod without the game.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_1297 entity;
    private final String name;
    private final int level;

    public class_2168(MinecraftServer server, class_3218 world, class_1297 entity, String name, int level) {
        this.server = server;
        this.world = world;
        this.entity = entity;
        this.name = name;
        this.level = level;
    }

    public MinecraftServer method_9211() { return server; }
    public class_3218 method_9225() { return world; }
    public class_1297 method_9228() { return entity; }
    public String method_9214() { return name; }
    public boolean method_9259(int level) { return this.level >= level; }

    /**
     * Routes by entity, with no silent option; Minecraft's source sends to its own output unless
     * silent.
     */
    public void method_45068(class_2561 message) {
        if (entity instanceof class_3222 player) player.method_7353(message, false);
        else server.onConsoleMessage(message);
    }
}
