// Stand-in for Minecraft 1.20.1's WorldRenderer (class_761): records the blocks it was asked to redraw, for building and running the mod without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_761 {
    public final List<class_2338> updatedBlocks = new ArrayList<>();

    public void method_8570(class_1922 world, class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        updatedBlocks.add(pos);
    }
}
