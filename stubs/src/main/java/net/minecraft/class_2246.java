// Stand-in for Minecraft 1.20.1's Blocks (class_2246): only the vanilla blocks the mod and the host use, for building and running the mod without the game.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = register("air", 0.0F);
    public static final class_2248 field_10340 = register("stone", 1.5F);
    public static final class_2248 field_10360 = register("smooth_stone", 2.0F);
    public static final class_2248 field_9987 = register("bedrock", -1.0F);

    private static class_2248 register(String name, float hardness) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960(name),
                new class_2248(class_4970.class_2251.method_9637().method_9629(hardness, hardness)));
    }
}
