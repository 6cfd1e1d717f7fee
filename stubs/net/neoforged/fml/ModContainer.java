// Stand-in for NeoForge 21.1 (not its code): written from the DeltaForce mod's calls.
package net.neoforged.fml;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }
}
