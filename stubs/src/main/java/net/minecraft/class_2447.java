// Stand-in for Minecraft 1.20.1's ShapedRecipeJsonBuilder (class_2447), for building and running the mod without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class class_2447 {
    private final class_7800 category;
    private final class_1792 output;
    private final int count;
    private final List<String> pattern = new ArrayList<>();
    private final Map<Character, class_1792> key = new LinkedHashMap<>();
    private final Map<String, class_184> criteria = new LinkedHashMap<>();

    private class_2447(class_7800 category, class_1935 output, int count) {
        this.category = category;
        this.output = output.method_8389();
        this.count = count;
    }

    public static class_2447 method_10436(class_7800 category, class_1935 output, int count) {
        return new class_2447(category, output, count);
    }

    /**
     * Rows of differing width are accepted; Minecraft's builder requires equal widths.
     */
    public class_2447 method_10439(String row) { pattern.add(row); return this; }
    /**
     * A repeated symbol replaces the earlier item, and ' ' is accepted; Minecraft's builder throws
     * for both.
     */
    public class_2447 method_10434(Character symbol, class_1935 item) { key.put(symbol, item.method_8389()); return this; }
    public class_2447 method_10429(String name, class_184 conditions) { criteria.put(name, conditions); return this; }

    /**
     * Checks only keys against the pattern; unlike Minecraft's builder it accepts an empty pattern
     * or no criteria and exports no unlocking advancement.
     */
    public void method_17972(Consumer<class_2444> exporter, class_2960 id) {
        JsonArray rows = new JsonArray();
        List<Character> used = new ArrayList<>();
        for (String row : pattern) {
            rows.add(row);
            for (char c : row.toCharArray()) {
                if (c == ' ') continue;
                if (!key.containsKey(c)) throw new IllegalStateException("Pattern of " + id + " uses '" + c + "' but it has no key");
                used.add(c);
            }
        }
        JsonObject keys = new JsonObject();
        for (Map.Entry<Character, class_1792> e : key.entrySet()) {
            if (!used.contains(e.getKey())) throw new IllegalStateException("Key '" + e.getKey() + "' of " + id + " is not used in the pattern");
            keys.add(String.valueOf(e.getKey()), item(e.getValue()));
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shaped");
        json.addProperty("category", category.jsonName);
        json.add("key", keys);
        json.add("pattern", rows);
        json.add("result", result(output, count));
        exporter.accept(provider(id, json));
    }

    static JsonObject item(class_1792 item) {
        JsonObject json = new JsonObject();
        json.addProperty("item", class_7923.field_41178.method_10221(item).toString());
        return json;
    }

    static JsonObject result(class_1792 item, int count) {
        JsonObject json = new JsonObject();
        if (count > 1) json.addProperty("count", count);
        json.addProperty("item", class_7923.field_41178.method_10221(item).toString());
        return json;
    }

    static class_2444 provider(class_2960 id, JsonObject json) {
        return new class_2444() {
            public JsonObject toJson() { return json; }
            public class_2960 getRecipeId() { return id; }
        };
    }
}
