// Stand-in for Fabric Loader's EnvType, for building and running the mod without Minecraft.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
