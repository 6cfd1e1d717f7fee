// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Asks whether to open a link; the answer goes to the callback. */
public class ConfirmLinkScreen extends Screen {
    public final BooleanConsumer callback;
    private final String url;

    public ConfirmLinkScreen(BooleanConsumer callback, Component title, String url, boolean trusted) {
        super(title);
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.drawString(font, title, 10, 10, 0xFFFFFFFF, false);
        guiGraphics.drawString(font, url, 10, 30, 0xFFAAAAAA, false);
    }
}
