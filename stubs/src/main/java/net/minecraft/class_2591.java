// Stand-in for Minecraft 1.20.1's BlockEntityType (class_2591), for building and running the mod without the game.
package net.minecraft;

public class class_2591<T extends class_2586> {
    private final Factory<? extends T> factory;

    public class_2591(Factory<? extends T> factory) {
        this.factory = factory;
    }

    public T method_11032(class_2338 pos, class_2680 state) { return factory.create(pos, state); }

    public interface Factory<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
