// Stand-in for Minecraft 1.20.1's ItemRenderer (class_918): records each item drawn with where the matrix put it, for building and running the mod without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_918 {
    public final List<String> rendered = new ArrayList<>();

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
            class_4597 vertexConsumers, class_1937 world, int seed) {
        Vector3f at = matrices.method_23760().getTranslation(new Vector3f());
        Vector3f scale = matrices.method_23760().getScale(new Vector3f());
        rendered.add(String.format("%s (%s) at %.2f %.2f %.2f scale %.2f light %x",
                stack, mode, at.x, at.y, at.z, scale.y, light));
    }
}
