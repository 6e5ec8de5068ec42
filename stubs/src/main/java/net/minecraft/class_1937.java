// Stand-in for Minecraft 1.20.1's World (class_1937): chunks created on first write, block entities kept per chunk, for building and running the mod without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_5321.method_29180(new class_2960("dimension")), new class_2960("overworld"));
    public final boolean field_9236;
    public long time;
    private final Map<Long, class_2818> chunks = new HashMap<>();

    protected class_1937(boolean isClient) { this.field_9236 = isClient; }

    private static long key(int x, int z) { return ((long) x << 32) ^ (z & 0xFFFFFFFFL); }

    public boolean method_8608() { return field_9236; }
    public long method_8510() { return time; }
    public boolean method_8393(int x, int z) { return chunks.containsKey(key(x, z)); }
    public class_2818 method_8497(int x, int z) { return chunks.computeIfAbsent(key(x, z), k -> new class_2818()); }
    public class_2791 method_22350(class_2338 pos) { return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4); }
    public Collection<class_2818> getChunks() { return chunks.values(); }

    public abstract List<? extends class_1657> method_18456();

    public class_2680 method_8320(class_2338 pos) {
        class_2818 chunk = chunks.get(key(pos.method_10263() >> 4, pos.method_10260() >> 4));
        class_2680 state = chunk == null ? null : chunk.states.get(pos);
        return state == null ? class_2246.field_10124.method_9564() : state;
    }

    public class_2586 method_8321(class_2338 pos) {
        class_2818 chunk = chunks.get(key(pos.method_10263() >> 4, pos.method_10260() >> 4));
        return chunk == null ? null : chunk.method_12214().get(pos);
    }

    /**
     * Acts on none of the flags and never calls the new state's onBlockAdded, which Minecraft's
     * World does on the server.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        class_2818 chunk = (class_2818) method_22350(pos);
        if (state.method_26215()) chunk.states.remove(pos); else chunk.states.put(pos, state);
        if (!field_9236) {
            old.method_26204().method_9536(old, this, pos, state, false);
        } else if (old.method_31709() && !old.method_27852(state.method_26204())) {
            method_8544(pos);
        }
        if (state.method_31709() && method_8321(pos) == null) {
            class_2586 blockEntity = ((class_2343) state.method_26204()).method_10123(pos, state);
            if (blockEntity != null) method_8438(blockEntity);
        }
        method_8413(pos, old, state, flags);
        return true;
    }

    public void method_8438(class_2586 blockEntity) {
        blockEntity.method_31662(this);
        ((class_2818) method_22350(blockEntity.method_11016())).method_12214().put(blockEntity.method_11016(), blockEntity);
    }

    public void method_8544(class_2338 pos) {
        ((class_2818) method_22350(pos)).method_12214().remove(pos);
    }

    /**
     * Empty, unlike Minecraft, whose worlds pass block changes on to clients or the renderer.
     */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    /**
     * Empty here; Minecraft notifies the neighboring blocks.
     */
    public void method_8455(class_2338 pos, class_2248 block) {
    }

    /**
     * Keeps the entity nowhere; Minecraft adds it to the world.
     */
    public boolean method_8649(class_1297 entity) { return true; }
}
