// Stand-in for Mojang's brigadier (not the original): written from the mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final CommandNode<S> node;
    private final StringReader reader;
    private final CommandSyntaxException error;

    public ParseResults(CommandContext<S> context, CommandNode<S> node, StringReader reader, CommandSyntaxException error) {
        this.context = context;
        this.node = node;
        this.reader = reader;
        this.error = error;
    }

    public CommandContext<S> getContext() { return context; }
    /** The last node the input reached (the root if nothing matched). */
    public CommandNode<S> getNode() { return node; }
    /** The input; its cursor is where parsing stopped. */
    public StringReader getReader() { return reader; }
    /** The parse error, or null if the whole input was matched. */
    public CommandSyntaxException getError() { return error; }
}
