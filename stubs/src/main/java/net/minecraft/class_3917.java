// Stand-in for Minecraft 1.20.1's ScreenHandlerType (class_3917), for building and running the mod without the game.
package net.minecraft;

public class class_3917<T extends class_1703> {
    public static final class_3917<class_1703> field_18664 = class_2378.method_10230(class_7923.field_41187,
            new class_2960("generic_9x1"), new class_3917<>());
}
