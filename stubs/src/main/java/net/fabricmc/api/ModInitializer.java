// Stand-in for Fabric Loader's ModInitializer, for building and running the mod without Minecraft.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
