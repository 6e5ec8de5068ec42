// Stand-in for Minecraft 1.20.1's PlayerEntity (class_1657), for building and running the mod without the game.
package net.minecraft;

import java.util.OptionalInt;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    private final GameProfile profile;
    public class_1703 field_7512;
    private int permissionLevel;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(world);
        this.profile = profile;
    }

    public class_1661 method_31548() { return inventory; }
    public GameProfile method_7334() { return profile; }
    public UUID method_5667() { return profile.getId(); }
    public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); }
    public boolean method_5687(int level) { return permissionLevel >= level; }
    public void setPermissionLevel(int level) { this.permissionLevel = level; }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.method_7391() : inventory.field_7544.get(0);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) inventory.field_7547.set(inventory.field_7545, stack);
        else inventory.field_7544.set(0, stack);
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }

    /**
     * Spawns it 1.5 blocks up with no throw velocity, unlike the game's thrown drop.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 entity = new class_1542(world, method_23317(), method_23318() + 1.5, method_23321(), stack);
        world.method_8649(entity);
        return entity;
    }

    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    /**
     * Sets null here; the game returns to the player's own inventory handler.
     */
    public void method_7346() { field_7512 = null; }
}
