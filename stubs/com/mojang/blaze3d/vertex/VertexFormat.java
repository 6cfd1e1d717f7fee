// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        LINES,
        LINE_STRIP
    }
}
