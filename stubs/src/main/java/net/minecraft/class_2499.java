// Stand-in for Minecraft 1.20.1's NbtList (class_2499), for building and running the mod without the game.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    public byte getType() { return 9; }

    public byte getElementType() { return items.isEmpty() ? 0 : items.get(0).getType(); }

    private void check(class_2520 e, int others) {
        if (others > 0 && e.getType() != getElementType())
            throw new UnsupportedOperationException("Trying to add tag of type " + e.getType() + " to list of " + getElementType());
    }

    public class_2520 get(int i) { return items.get(i); }
    public int size() { return items.size(); }
    public void add(int i, class_2520 e) { check(e, items.size()); items.add(i, e); }
    public class_2520 set(int i, class_2520 e) { check(e, items.size() - 1); return items.set(i, e); }
    public class_2520 remove(int i) { return items.remove(i); }

    public class_2487 method_10602(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 copy() {
        class_2499 l = new class_2499();
        for (class_2520 e : items) l.items.add(e.copy());
        return l;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < items.size(); i++) sb.append(i > 0 ? "," : "").append(items.get(i));
        return sb.append(']').toString();
    }
}
