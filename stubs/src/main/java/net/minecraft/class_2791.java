// Stand-in for Minecraft 1.20.1's Chunk (class_2791), for building and running the mod without the game.
package net.minecraft;

public abstract class class_2791 {
    private boolean needsSaving;

    public void method_12008(boolean needsSaving) { this.needsSaving = needsSaving; }

    public boolean method_12044() { return needsSaving; }
}
