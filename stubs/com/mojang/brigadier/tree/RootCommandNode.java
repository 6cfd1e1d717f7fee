// Stand-in for Mojang's brigadier (not the original): written from the mod's calls.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null, null, null);
    }

    @Override
    public String getName() { return ""; }
}
