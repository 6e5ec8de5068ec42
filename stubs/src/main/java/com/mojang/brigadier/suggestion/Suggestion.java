// Stand-in for Brigadier's Suggestion, written for building and running the mod without Minecraft.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final String text;

    public Suggestion(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
