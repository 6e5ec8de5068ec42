// Stand-in for Minecraft 1.20.1's RecipeCategory (class_7800), for building and running the mod without the game.
package net.minecraft;

public enum class_7800 {
    field_40635("decorations"), field_40642("misc");

    public final String jsonName;

    class_7800(String jsonName) {
        this.jsonName = jsonName;
    }
}
