// Stand-in for Minecraft 1.20.1's BlockState (class_2680), for building and running the mod without the game.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) { this.block = block; }

    public class_2248 method_26204() { return block; }

    public boolean method_27852(class_2248 other) { return block == other; }

    public boolean method_31709() { return block instanceof class_2343; }

    public boolean method_26215() { return block == class_2246.field_10124; }

    public String toString() { return block.toString(); }
}
