// Stand-in for Minecraft 1.20.1's ScreenHandler (class_1703), for building and running the mod without the game.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private final class_3917<?> type;
    public final int field_7763;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() { return type; }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    /** Moves the stack into slots start..end-1: first onto like stacks, then into one empty slot. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
                class_1799 inSlot = slot.method_7677();
                int max = slot.method_7676(stack);
                // The game caps this top-up at the item's own maximum, not the slot's limit, and
                // skips this pass for items that cannot stack.
                if (pass == 0 && !inSlot.method_7960() && class_1799.method_31577(stack, inSlot) && inSlot.method_7947() < max) {
                    int count = Math.min(stack.method_7947(), max - inSlot.method_7947());
                    inSlot.method_7933(count);
                    stack.method_7934(count);
                    slot.method_7668();
                    moved = true;
                } else if (pass == 1 && inSlot.method_7960() && slot.method_7680(stack)) {
                    slot.method_48931(stack.method_7971(Math.min(stack.method_7947(), max)));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
