// Stand-in for NeoForge 21.1 (not its code): written from the DeltaForce mod's calls.
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.ResourceLocation;

public record BlockCapability<T, C>(ResourceLocation name) {
}
