// Stand-in for Minecraft 1.20.1's Items (class_1802): only the vanilla items the mod and the host use, for building and running the mod without the game.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    /**
     * Stone, dirt and barrel are plain items here, not block items as in Minecraft, so their
     * translation keys begin with item, not block.
     */
    public static final class_1792 field_20391 = register("stone", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8831 = register("dirt", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8279 = register("apple", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8477 = register("diamond", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8687 = register("emerald", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8695 = register("gold_ingot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8688 = register("debug_stick", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_16307 = register("barrel", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8547 = register("ender_pearl", new class_1792(new class_1792.class_1793().method_7889(16)));

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(name), item);
    }
}
