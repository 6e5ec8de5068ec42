// Stand-in for Fabric API's FabricRecipeProvider, for building and running the mod without the game.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2446;
import net.minecraft.class_2960;

public abstract class FabricRecipeProvider extends class_2446 {
    protected final FabricDataOutput output;

    public FabricRecipeProvider(FabricDataOutput output) {
        this.output = output;
    }

    // Writes each offered recipe to <root>/data/<namespace>/recipes/<path>.json.
    public void run() throws IOException {
        Map<class_2960, JsonObject> recipes = new LinkedHashMap<>();
        method_10419(recipe -> {
            if (recipes.put(recipe.getRecipeId(), recipe.toJson()) != null)
                throw new IllegalStateException("Duplicate recipe " + recipe.getRecipeId());
        });
        // Only recipe files are written here; the game's provider also writes each recipe's
        // advancement file.
        for (Map.Entry<class_2960, JsonObject> e : recipes.entrySet()) {
            Path file = output.getPath().resolve("data/" + e.getKey().getNamespace() + "/recipes/" + e.getKey().getPath() + ".json");
            Files.createDirectories(file.getParent());
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(e.getValue()) + "\n");
        }
    }
}
