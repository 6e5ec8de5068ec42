// Stand-in for Brigadier's CommandSyntaxException, written for building and running the mod without Minecraft.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }

    public String getRawMessage() {
        return getMessage();
    }
}
