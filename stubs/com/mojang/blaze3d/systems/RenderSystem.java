// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package com.mojang.blaze3d.systems;

/** No GPU: blending does nothing. */
public class RenderSystem {
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
