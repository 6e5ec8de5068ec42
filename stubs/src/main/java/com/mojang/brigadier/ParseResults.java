// Stand-in for Brigadier's ParseResults, written for building and running the mod without Minecraft.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

// What parse found: the source, the arguments read, the last node reached, where reading stopped and any error.
public class ParseResults<S> {
    final S source;
    final Map<String, Object> arguments;
    final CommandNode<S> node;
    private final StringReader reader;
    private final CommandSyntaxException exception;

    ParseResults(S source, Map<String, Object> arguments, CommandNode<S> node, StringReader reader, CommandSyntaxException exception) {
        this.source = source;
        this.arguments = arguments;
        this.node = node;
        this.reader = reader;
        this.exception = exception;
    }

    public CommandContext<S> getContext() {
        return new CommandContext<>(source, reader.getString(), arguments);
    }

    public StringReader getReader() {
        return reader;
    }

    public CommandSyntaxException getException() {
        return exception;
    }
}
