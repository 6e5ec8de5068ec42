// Stand-in for Minecraft 1.20.1's ClientPlayNetworkHandler (class_634), for building and running the mod without the game.
package net.minecraft;

public class class_634 {
}
