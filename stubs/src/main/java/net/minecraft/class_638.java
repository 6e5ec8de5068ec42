// Stand-in for Minecraft 1.20.1's ClientWorld (class_638), for building and running the mod without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    public final List<class_746> players = new ArrayList<>();

    public class_638() { super(true); }

    public List<class_746> method_18456() { return players; }
}
