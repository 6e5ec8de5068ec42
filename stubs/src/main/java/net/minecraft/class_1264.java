// Stand-in for Minecraft 1.20.1's ItemScatterer (class_1264), for building and running the mod without the game.
package net.minecraft;

public class class_1264 {
    public static void method_5449(class_1937 world, double x, double y, double z, class_1799 stack) {
        world.method_8649(new class_1542(world, x, y, z, stack.method_7971(stack.method_7947())));
    }
}
