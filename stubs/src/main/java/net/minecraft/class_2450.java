// Stand-in for Minecraft 1.20.1's ShapelessRecipeJsonBuilder (class_2450), for building and running the mod without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class class_2450 {
    private final class_7800 category;
    private final class_1792 output;
    private final int count;
    private final List<class_1792> inputs = new ArrayList<>();
    private final Map<String, class_184> criteria = new LinkedHashMap<>();

    private class_2450(class_7800 category, class_1935 output, int count) {
        this.category = category;
        this.output = output.method_8389();
        this.count = count;
    }

    public static class_2450 method_10448(class_7800 category, class_1935 output, int count) {
        return new class_2450(category, output, count);
    }

    public class_2450 method_10454(class_1935 item) { inputs.add(item.method_8389()); return this; }
    public class_2450 method_10442(String name, class_184 conditions) { criteria.put(name, conditions); return this; }

    /**
     * Exports no unlocking advancement and accepts an empty criteria map, for which Minecraft's
     * builder throws.
     */
    public void method_17972(Consumer<class_2444> exporter, class_2960 id) {
        JsonArray ingredients = new JsonArray();
        for (class_1792 item : inputs) ingredients.add(class_2447.item(item));
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shapeless");
        json.addProperty("category", category.jsonName);
        json.add("ingredients", ingredients);
        json.add("result", class_2447.result(output, count));
        exporter.accept(class_2447.provider(id, json));
    }
}
