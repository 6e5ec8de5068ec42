// Stand-in for Minecraft 1.20.1's ResourceType (class_3264), for building and running the mod without the game.
package net.minecraft;

public enum class_3264 {
    field_14188, field_14190
}
