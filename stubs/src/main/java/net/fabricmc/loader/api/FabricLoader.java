// Stand-in for Fabric Loader's FabricLoader: the host sets the game directory before the mod starts, for building and running the mod without Minecraft.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir = Path.of(".");

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return gameDir.resolve("config"); }
    public void setGameDir(Path gameDir) { this.gameDir = gameDir; }
}
