// Stand-in for Minecraft 1.20.1's RecipeJsonProvider (class_2444), for building and running the mod without the game.
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_2444 {
    JsonObject toJson();
    class_2960 getRecipeId();
}
