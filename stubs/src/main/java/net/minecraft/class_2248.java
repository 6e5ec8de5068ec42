// Stand-in for Minecraft 1.20.1's Block (class_2248), for building and running the mod without the game.
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState = new class_2680(this);
    class_1792 item;

    public class_2248(class_4970.class_2251 settings) { super(settings); }

    public class_2680 method_9564() { return defaultState; }

    public class_1792 method_8389() { return item == null ? class_1802.field_8162 : item; }

    public String method_9539() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "block." + id.getNamespace() + "." + id.getPath();
    }

    public String toString() { return class_7923.field_41175.method_10221(this).toString(); }
}
