// Stand-in for Minecraft 1.20.1's PlayerInventory (class_1661): 36 main slots (0-8 hotbar), 4 armour, 1 off hand, for building and running the mod without the game.
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    private final List<class_2371<class_1799>> lists = List.of(field_7547, field_7548, field_7544);
    public final class_1657 field_7546;
    public int field_7545;

    public class_1661(class_1657 player) { this.field_7546 = player; }

    public class_1799 method_7391() { return field_7547.get(field_7545); }

    /** Puts what fits of the stack into the main slots, topping up like stacks first; the rest stays in the stack. True when any went in. */
    public boolean method_7394(class_1799 stack) {
        // The game first tops up the selected hotbar slot and the off hand before scanning the
        // main slots; this stub scans only the main slots in index order.
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
                class_1799 slot = field_7547.get(i);
                if (pass == 0 && !slot.method_7960() && class_1799.method_31577(slot, stack)) {
                    int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                    if (moved > 0) {
                        slot.method_7933(moved);
                        stack.method_7934(moved);
                    }
                } else if (pass == 1 && slot.method_7960()) {
                    field_7547.set(i, stack.method_7971(stack.method_7914()));
                }
            }
        }
        return stack.method_7947() < before;
    }

    public int method_5439() { return 41; }

    public boolean method_5442() {
        return lists.stream().allMatch(list -> list.stream().allMatch(class_1799::method_7960));
    }

    private int[] locate(int slot) {
        for (int i = 0; i < lists.size(); i++) {
            if (slot < lists.get(i).size()) return new int[] {i, slot};
            slot -= lists.get(i).size();
        }
        return null;
    }

    public class_1799 method_5438(int slot) {
        int[] at = locate(slot);
        return at == null ? class_1799.field_8037 : lists.get(at[0]).get(at[1]);
    }

    public class_1799 method_5434(int slot, int amount) {
        int[] at = locate(slot);
        return at == null ? class_1799.field_8037 : class_1262.method_5430(lists.get(at[0]), at[1], amount);
    }

    public class_1799 method_5441(int slot) {
        int[] at = locate(slot);
        return at == null ? class_1799.field_8037 : class_1262.method_5428(lists.get(at[0]), at[1]);
    }

    public void method_5447(int slot, class_1799 stack) {
        int[] at = locate(slot);
        if (at != null) lists.get(at[0]).set(at[1], stack);
    }

    /**
     * The game counts each change here; this stub keeps no change count.
     */
    public void method_5431() {}
    public boolean method_5443(class_1657 player) { return true; }
    public void method_5448() { lists.forEach(class_2371::clear); }
}
