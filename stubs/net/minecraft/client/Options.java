// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public boolean hideGui;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final OptionInstance<Integer> guiScale = new OptionInstance<>(0);

    /** 0 is automatic: the largest scale that fits. */
    public OptionInstance<Integer> guiScale() {
        return guiScale;
    }
}
