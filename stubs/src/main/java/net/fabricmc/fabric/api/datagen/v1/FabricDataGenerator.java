// Stand-in for Fabric API's FabricDataGenerator, for building and running the mod without the game.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider;

public class FabricDataGenerator {
    private final FabricDataOutput output;
    private final List<FabricRecipeProvider> providers = new ArrayList<>();

    public FabricDataGenerator(Path root, String modId) {
        output = new FabricDataOutput(root, modId);
    }

    public Pack createPack() { return new Pack(); }

    // Runs every provider added to any pack, writing its files under the output root.
    public void run() throws IOException {
        for (FabricRecipeProvider provider : providers) provider.run();
    }

    public class Pack {
        public <T extends FabricRecipeProvider> T addProvider(Factory<T> factory) {
            T provider = factory.create(output);
            providers.add(provider);
            return provider;
        }

        public interface Factory<T> {
            T create(FabricDataOutput output);
        }
    }
}
