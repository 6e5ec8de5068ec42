// Stand-in for Minecraft 1.20.1's TooltipContext (class_1836), for building and running the mod without the game.
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = new class_1836() {};
}
