// Stand-in for Minecraft 1.20.1's PersistentStateManager (class_26): states kept in memory, read from and saved to <dir>/<id>.dat, for building and running the mod without the game.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    private final Path directory;

    public class_26(Path directory) { this.directory = directory; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        class_18 state = loaded.get(id);
        if (state == null) {
            Path file = directory.resolve(id + ".dat");
            try {
                // A read failure throws here, unlike Minecraft, which logs it and falls back to
                // the supplier.
                state = Files.exists(file) ? readFunction.apply(class_2507.read(file).method_10562("data")) : supplier.get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            loaded.put(id, state);
        }
        return (T) state;
    }

    public void method_125() throws IOException {
        for (Map.Entry<String, class_18> entry : loaded.entrySet()) {
            if (entry.getValue().method_79()) {
                class_2487 root = new class_2487();
                // The DataVersion tag Minecraft adds beside data is not written here.
                root.method_10566("data", entry.getValue().method_75(new class_2487()));
                class_2507.write(root, directory.resolve(entry.getKey() + ".dat"));
                entry.getValue().method_78(false);
            }
        }
    }
}
