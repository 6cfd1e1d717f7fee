// Stand-in for Mojang's brigadier (not the original): written from the mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private static final String INCORRECT = "Incorrect argument for command";

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        // A command with the same name replaces the old node here, whereas brigadier merges the
        // new node's command and children into the existing one.
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getError() != null) {
            throw parse.getError();
        }
        String input = parse.getReader().getString();
        Command<S> command = parse.getNode().getCommand();
        if (command == null) {
            throw new CommandSyntaxException(UNKNOWN, input, input.length());
        }
        return command.run(parse.getContext());
    }

    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        CommandSyntaxException error = null;
        while (reader.canRead()) {
            if (node != root) {
                reader.skip(); // the single space between words
            }
            CommandNode<S> parent = node.getRedirect() != null ? node.getRedirect() : node;
            int start = reader.getCursor();
            String word = reader.readUnquotedString();
            reader.setCursor(start);
            CommandNode<S> match = null;
            CommandSyntaxException argumentError = null;
            if (!word.isEmpty()) {
                for (CommandNode<S> child : parent.getChildren()) {
                    if (child instanceof LiteralCommandNode && child.canUse(source) && child.getName().equals(word)) {
                        match = child;
                        reader.setCursor(start + word.length());
                        break;
                    }
                }
                // The first argument child that parses is taken and never revisited; brigadier
                // tries every child and keeps the best full parse, backtracking when a later word
                // fails.
                for (CommandNode<S> child : parent.getChildren()) {
                    if (match != null) {
                        break;
                    }
                    if (child instanceof ArgumentCommandNode<S, ?> argument && child.canUse(source)) {
                        reader.setCursor(start);
                        try {
                            Object value = argument.getType().parse(reader);
                            if (reader.canRead() && reader.peek() != ' ') {
                                throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", input, reader.getCursor());
                            }
                            arguments.put(argument.getName(), value);
                            match = child;
                        } catch (CommandSyntaxException e) {
                            if (argumentError == null) {
                                argumentError = e;
                            }
                        }
                    }
                }
            }
            if (match == null) {
                reader.setCursor(start);
                error = argumentError != null ? argumentError
                        : new CommandSyntaxException(node == root ? UNKNOWN : INCORRECT, input, start);
                break;
            }
            node = match;
        }
        return new ParseResults<>(new CommandContext<>(source, arguments), node, reader, error);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        S source = parse.getContext().getSource();
        int start = input.lastIndexOf(' ') + 1;
        String prefix = input.substring(start).toLowerCase(Locale.ROOT);
        ParseResults<S> before = parse(start == 0 ? "" : input.substring(0, start - 1), source);
        TreeSet<String> texts = new TreeSet<>();
        if (before.getError() == null && (start == 0 || before.getNode() != root)) {
            CommandNode<S> node = before.getNode();
            CommandNode<S> parent = node.getRedirect() != null ? node.getRedirect() : node;
            for (CommandNode<S> child : parent.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                if (child instanceof LiteralCommandNode) {
                    texts.add(child.getName());
                } else if (child instanceof ArgumentCommandNode<S, ?> argument && argument.getCustomSuggestions() != null) {
                    try {
                        // The suggester gets an empty builder, and its results are filtered
                        // afterwards by the lowercase prefix; brigadier hands it a builder that
                        // holds the input and start offset and leaves the filtering to it.
                        Suggestions found = argument.getCustomSuggestions()
                                .getSuggestions(before.getContext(), new SuggestionsBuilder()).join();
                        for (Suggestion suggestion : found.getList()) {
                            texts.add(suggestion.getText());
                        }
                    } catch (CommandSyntaxException | RuntimeException ignored) {
                        // a failing suggester just contributes nothing
                    }
                }
            }
        }
        List<Suggestion> list = new ArrayList<>();
        for (String text : texts) {
            if (text.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                list.add(new Suggestion(text));
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(list));
    }
}
