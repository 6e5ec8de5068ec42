// Stand-in for Fabric API's DataGeneratorEntrypoint, for building and running the mod without the game.
package net.fabricmc.fabric.api.datagen.v1;

public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator);
}
