// Stand-in for Minecraft 1.20.1's MinecraftClient (class_310): the client half the host runs in the same process, for building and running the mod without the game.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_239 field_1765;
    public final class_761 field_1769 = new class_761();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private final class_918 itemRenderer = new class_918();
    private final class_1041 window = new class_1041(427, 240);

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }
    public class_918 method_1480() { return itemRenderer; }
    public class_1041 method_22683() { return window; }
    public void execute(Runnable task) { task.run(); }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }
}
