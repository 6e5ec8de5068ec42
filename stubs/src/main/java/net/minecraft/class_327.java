// Stand-in for Minecraft 1.20.1's TextRenderer (class_327): 6 pixels a character, formatting codes take none, for building and running the mod without the game.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) { return text.replaceAll("§.", "").length() * 6; }
}
