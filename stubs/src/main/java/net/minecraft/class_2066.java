// Stand-in for Minecraft 1.20.1's InventoryChangedCriterion (class_2066), for building and running the mod without the game.
package net.minecraft;

import java.util.List;

public class class_2066 {
    // Met when the player's inventory holds the given items.
    public static class class_2068 implements class_184 {
        public final List<class_1792> items;

        public class_2068(class_1792... items) {
            this.items = List.of(items);
        }
    }
}
