// Stand-in for Minecraft 1.20.1's DrawContext (class_332): records what is drawn, in order, for building and running the mod without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add("fill " + x1 + "," + y1 + " to " + x2 + "," + y2 + " #" + Integer.toHexString(color));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        drawn.add("border " + x + "," + y + " " + width + "x" + height);
    }

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        drawn.add("texture " + texture + " at " + x + "," + y + " " + width + "x" + height);
    }

    /**
     * A null text throws here, unlike Minecraft, which returns 0.
     */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        String plain = text.replaceAll("§.", "");
        texts.add(plain);
        drawn.add("text \"" + plain + "\" at " + x + "," + y);
        return x + renderer.method_1727(text);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.getString(), x, y, color, shadow);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) drawn.add("item " + stack + " at " + x + "," + y);
    }

    public void method_51446(class_327 renderer, class_1799 stack, int x, int y) {
        // Writes the item's name, unlike Minecraft, which draws the stack count, damage bar and
        // cooldown overlay.
        method_51433(renderer, stack.method_7964().getString(), x, y, 0xFFFFFF, true);
    }
}
