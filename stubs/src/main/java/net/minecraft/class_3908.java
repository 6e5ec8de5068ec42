// Stand-in for Minecraft 1.20.1's NamedScreenHandlerFactory (class_3908), for building and running the mod without the game.
package net.minecraft;

public interface class_3908 extends class_1270 {
    class_2561 method_5476();
}
