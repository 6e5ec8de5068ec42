// Stand-in for Brigadier's CommandDispatcher, written for building and running the mod without Minecraft.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Parses by trying each child on the next space-separated word and backing out on failure, then
 * runs only the last node's command; Brigadier's dispatcher also follows redirects and forks,
 * which this one does not.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // Returns the node held in the tree, which is the older one when a literal of the same
        // name was merged into it; Brigadier returns the newly built node.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public ParseResults<S> parse(String input, S source) {
        return parseNode(root, new StringReader(input), source, new LinkedHashMap<>());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getException() != null) throw parse.getException();
        return parse.node.getCommand().run(parse.getContext());
    }

    // Words are separated by single spaces; the first child whose whole subtree parses wins, else the first error found.
    private ParseResults<S> parseNode(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args) {
        if (!reader.canRead()) {
            return new ParseResults<>(source, args, node, reader, node.getCommand() == null
                    ? new CommandSyntaxException("Unknown or incomplete command") : null);
        }
        ParseResults<S> failed = null;
        CommandSyntaxException argumentError = null;
        for (CommandNode<S> child : visibleChildren(node, source)) {
            StringReader r = new StringReader(reader.getString());
            r.setCursor(reader.getCursor());
            Map<String, Object> a = new LinkedHashMap<>(args);
            try {
                if (!child.parse(r, a)) continue;
            } catch (CommandSyntaxException e) {
                if (argumentError == null) argumentError = e;
                continue;
            }
            if (r.canRead()) {
                if (r.peek() != ' ') continue;
                r.skip();
            }
            ParseResults<S> result = parseNode(child, r, source, a);
            if (result.getException() == null) return result;
            if (failed == null) failed = result;
        }
        if (failed != null) return failed;
        if (argumentError == null) argumentError = new CommandSyntaxException(node == root
                ? "Unknown or incomplete command" : "Incorrect argument for command");
        return new ParseResults<>(source, args, node, reader, argumentError);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        List<Suggestion> out = new ArrayList<>();
        suggest(root, parse.getReader().getString(), 0, parse.source, new LinkedHashMap<>(), out);
        return CompletableFuture.completedFuture(new Suggestions(out));
    }

    // Follows complete words (those followed by a space); the rest of the input is the partial word for the node reached.
    private void suggest(CommandNode<S> node, String input, int cursor, S source, Map<String, Object> args, List<Suggestion> out) {
        boolean deeper = false;
        for (CommandNode<S> child : visibleChildren(node, source)) {
            StringReader r = new StringReader(input);
            r.setCursor(cursor);
            Map<String, Object> a = new LinkedHashMap<>(args);
            try {
                if (!child.parse(r, a)) continue;
            } catch (CommandSyntaxException e) {
                continue;
            }
            if (r.canRead() && r.peek() == ' ') {
                deeper = true;
                suggest(child, input, r.getCursor() + 1, source, a, out);
            }
        }
        if (deeper) return;
        CommandContext<S> context = new CommandContext<>(source, input, args);
        for (CommandNode<S> child : visibleChildren(node, source)) {
            try {
                out.addAll(child.listSuggestions(context, new SuggestionsBuilder(input, cursor)).join().getList());
            } catch (CommandSyntaxException | RuntimeException ignored) {
            }
        }
    }

    // Literals are tried before arguments; nodes the source may not use are left out.
    private List<CommandNode<S>> visibleChildren(CommandNode<S> node, S source) {
        // Brigadier tries only the literal matching the next word when one does, else only the
        // arguments; here every usable literal and then every argument is tried.
        List<CommandNode<S>> list = new ArrayList<>();
        for (CommandNode<S> c : node.getChildren()) if (c instanceof LiteralCommandNode && c.canUse(source)) list.add(c);
        for (CommandNode<S> c : node.getChildren()) if (!(c instanceof LiteralCommandNode) && c.canUse(source)) list.add(c);
        return list;
    }
}
