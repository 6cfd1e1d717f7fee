// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
