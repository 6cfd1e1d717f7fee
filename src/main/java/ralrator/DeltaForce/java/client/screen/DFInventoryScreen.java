package ralrator.DeltaForce.java.client.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * DFInventoryScreen
 * Independent Screen for DF inventory, not extending InventoryScreen
 * Provides its own background and layout, completely independent of MC built-in GUI
 */
public class DFInventoryScreen extends Screen {

    /** Background solid color (same as other Delta Force screens) */
    private static final int BG_COLOR = 0xFF0E1819;

    public DFInventoryScreen() {
        super(Component.translatable("screen.deltaforce.df_inventory"));
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(0, 0, width, height, BG_COLOR);
    }

    /**
     * The title sits 20 pixels above the vertical centre and the placeholder 4 pixels below it.
     * Both are centred horizontally, and text wider than the screen starts at a negative x.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Render background
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);

        // Render widgets
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // Temporary placeholder: display title and hint centered on screen
        Component title = getTitle();
        int textWidth = this.font.width(title);
        guiGraphics.drawString(this.font, title,
                (width - textWidth) / 2, height / 2 - 20, 0xFFFFFFFF, false);

        Component placeholder =
                Component.translatable("screen.deltaforce.df_inventory.placeholder");
        int pw = this.font.width(placeholder);
        guiGraphics.drawString(this.font, placeholder,
                (width - pw) / 2, height / 2 + 4, 0xFFAAAAAA, false);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running behind this screen in single-player.
        return false;
    }
}
