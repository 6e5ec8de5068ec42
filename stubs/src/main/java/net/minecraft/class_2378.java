// Stand-in for Minecraft 1.20.1's Registry (class_2378), for building and running the mod without the game.
package net.minecraft;

public interface class_2378<T> {
    class_2960 method_10221(T entry);

    T method_10223(class_2960 id);

    <V extends T> V add(class_2960 id, V entry);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return registry.add(id, entry);
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        return registry.add(key.method_29177(), entry);
    }
}
