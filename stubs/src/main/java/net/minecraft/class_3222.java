// Stand-in for Minecraft 1.20.1's ServerPlayerEntity (class_3222): messages and opened screens go to the server's report methods, for building and running the mod without the game.
package net.minecraft;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_3244 field_13987 = new class_3244(this);
    private int syncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        field_13995.onMessage(this, message, overlay);
    }

    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        // Unlike Minecraft, an already open handler is not closed first.
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, method_31548(), this);
        // Minecraft also tells spectators they can't open it; this stub doesn't.
        if (handler == null) return OptionalInt.empty();
        class_2540 buf = PacketByteBufs.create();
        if (factory instanceof ExtendedScreenHandlerFactory extended) extended.writeScreenOpeningData(this, buf);
        field_7512 = handler;
        field_13995.onScreenOpened(this, handler, factory.method_5476(), buf);
        return OptionalInt.of(syncId);
    }
}
