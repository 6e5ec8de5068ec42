// Stand-in for Minecraft 1.20.1's Formatting (class_124), for building and running the mod without the game.
package net.minecraft;

public enum class_124 {
    field_1054('e'), field_1060('a'), field_1061('c'), field_1065('6'), field_1075('b'), field_1076('d'),
    field_1078('9'), field_1080('7'), field_1063('8'), field_1068('f'), field_1067('l'), field_1070('r');

    private final char code;

    class_124(char code) { this.code = code; }

    public String toString() { return "\u00a7" + code; }
}
