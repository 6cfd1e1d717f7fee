// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class Util {
    private static final OS PLATFORM = new OS();

    public static OS getPlatform() {
        return PLATFORM;
    }

    /** The host's desktop: it has no browser, so it keeps the links it was asked to open for the example to print. */
    public static class OS {
        public final List<String> openedUris = new ArrayList<>();

        public void openUri(String uri) {
            openedUris.add(uri);
        }
    }
}
