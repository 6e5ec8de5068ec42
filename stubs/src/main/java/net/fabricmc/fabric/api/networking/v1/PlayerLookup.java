// Stand-in for Fabric API's PlayerLookup, for building and running the mod without Minecraft.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PlayerLookup {
    public static Collection<class_3222> around(class_3218 world, class_2338 pos, double radius) {
        return world.method_18456().stream().filter(p -> p.method_5649(pos.method_10263() + 0.5,
                pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= radius * radius).toList();
    }
}
