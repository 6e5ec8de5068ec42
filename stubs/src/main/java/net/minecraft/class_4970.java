// Stand-in for Minecraft 1.20.1's AbstractBlock (class_4970), for building and running the mod without the game.
package net.minecraft;

import java.util.List;

/**
 * Keeps the hardness and the no-drop flag from its settings builder.
 */
public abstract class class_4970 {
    protected final float hardness;
    protected final boolean dropsNothing;

    public class_4970(class_2251 settings) {
        this.hardness = settings.hardness;
        this.dropsNothing = settings.dropsNothing;
    }

    public float method_36555() { return hardness; }

    public abstract class_1792 method_8389();

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (this instanceof class_2343 && !state.method_27852(newState.method_26204())) world.method_8544(pos);
    }

    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // Unlike Minecraft, which rolls the block's loot table, this stub drops one of the block's
        // item, or nothing for air or a no-drop block.
        return dropsNothing || method_8389() == class_1802.field_8162 ? List.of() : List.of(new class_1799(method_8389()));
    }

    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    public static class class_2251 {
        protected float hardness;
        protected float resistance;
        protected boolean dropsNothing;
        protected boolean toolRequired;

        public static class_2251 method_9637() { return new class_2251(); }

        protected void copyFrom(class_4970 block) {
            this.hardness = block.hardness;
            this.dropsNothing = block.dropsNothing;
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = resistance;
            return this;
        }

        public class_2251 method_42327() {
            this.dropsNothing = true;
            return this;
        }

        public class_2251 method_29292() {
            this.toolRequired = true;
            return this;
        }
    }
}
