// Stand-in for Minecraft 1.20.1's ServerWorld (class_3218): reports block updates and spawned entities to its server, for building and running the mod without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    final List<class_3222> players = new ArrayList<>();

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
        this.persistentStateManager = new class_26(server.method_3831().resolve("world").resolve("data"));
    }

    public MinecraftServer method_8503() { return server; }
    public class_26 method_17983() { return persistentStateManager; }
    public List<class_3222> method_18456() { return players; }

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        server.onBlockUpdate(this, pos);
    }

    public boolean method_8649(class_1297 entity) {
        server.onEntitySpawned(entity);
        return true;
    }
}
