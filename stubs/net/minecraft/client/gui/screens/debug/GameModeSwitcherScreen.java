// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.client.gui.screens.debug;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class GameModeSwitcherScreen extends Screen {
    public GameModeSwitcherScreen() {
        super(Component.literal("Game Mode Switcher"));
    }
}
