// Stand-in for Mojang's brigadier (not the original): written from the mod's calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    /**
     * Brigadier merges a same-named child's command and children into the existing node instead of
     * replacing it.
     */
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final CommandNode<S> redirect;

    protected CommandNode(Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        this.command = command;
        this.requirement = requirement == null ? s -> true : requirement;
        this.redirect = redirect;
    }

    public abstract String getName();

    public Collection<CommandNode<S>> getChildren() { return Collections.unmodifiableCollection(children.values()); }
    /** Adds a child; a child with the same name is replaced. */
    public void addChild(CommandNode<S> node) { children.put(node.getName(), node); }
    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public CommandNode<S> getRedirect() { return redirect; }
}
