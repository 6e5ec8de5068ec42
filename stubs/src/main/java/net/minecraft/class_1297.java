// Stand-in for Minecraft 1.20.1's Entity (class_1297), for building and running the mod without the game.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    protected class_1937 world;
    private double x, y, z;
    private boolean sneaking;
    private final UUID uuid = UUID.randomUUID();

    protected class_1297(class_1937 world) { this.world = world; }

    public class_1937 method_37908() { return world; }
    public MinecraftServer method_5682() { return world instanceof class_3218 serverWorld ? serverWorld.method_8503() : null; }
    public UUID method_5667() { return uuid; }
    /**
     * The name comes from the Java class name here; the game uses the entity type's name or custom
     * name.
     */
    public class_2561 method_5477() { return class_2561.method_43470(getClass().getSimpleName()); }
    public boolean method_5687(int level) { return false; }
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
