// Stand-in for Minecraft 1.20.1's WorldChunk (class_2818): block states and block entities of one 16x16 column, for building and running the mod without the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2818 extends class_2791 {
    final Map<class_2338, class_2680> states = new LinkedHashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();

    public Map<class_2338, class_2586> method_12214() { return blockEntities; }

    public Map<class_2338, class_2680> getBlockStates() { return states; }
}
