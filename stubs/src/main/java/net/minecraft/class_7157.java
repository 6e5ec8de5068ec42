// Stand-in for Minecraft 1.20.1's CommandRegistryAccess (class_7157), for building and running the mod without the game.
package net.minecraft;

public interface class_7157 {
}
