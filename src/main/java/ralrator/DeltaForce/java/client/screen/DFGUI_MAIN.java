package ralrator.DeltaForce.java.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.glfw.GLFW;

/**
 * DFGUI_MAIN
 * Delta Force Main Screen
 * Fixed main interface with tabs at top
 * No background blur, solid background
 */
public class DFGUI_MAIN extends Screen {

    // ==================== Color Constants ====================

    /** Background solid color (opaque dark gray) */
    private static final int BG_COLOR = 0xFF0E1819;

    // ==================== Tab Configuration ====================

    /** Number of tabs */
    private static final int TAB_COUNT = 7;

    /** UI scale factor (75%) */
    private static final float UI_SCALE = 0.75f;

    /** Base tab width (pixels before scaling) */
    private static final int TAB_BASE_WIDTH = 91;

    /** Base tab height (pixels before scaling) */
    private static final int TAB_BASE_HEIGHT = 32;

    /** Tab width after scaling */
    private int tabWidth;

    /** Tab height after scaling */
    private int tabHeight;

    /** Tab start X coordinate */
    private int tabStartX;

    /** Tab start Y coordinate */
    private int tabStartY;

    /** Tab texture (normal state) */
    private static final ResourceLocation TABS_OFF =
            ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/main_tabs_off.png");

    /** Tab texture (selected state) */
    private static final ResourceLocation TABS_ON =
            ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/main_tabs_on.png");

    /** Operator tab index (third = 2) */
    private static final int OPERATOR_TAB_INDEX = 2;

    /** Tab language keys */
    private static final String[] TAB_LANG_KEYS = {
        "tab.deltaforce.start_game",
        "tab.deltaforce.warehouse",
        "tab.deltaforce.operator",
        "tab.deltaforce.department",
        "tab.deltaforce.exchange",
        "tab.deltaforce.logistics",
        "tab.deltaforce.gunsmith"
    };

    // ==================== Tab State Persistence ====================

    /** Save last selected tab index */
    private static int lastSelectedTab = 0;

    // ==================== Player Appearance Save/Restore ====================

    /** Saved player yaw */
    private static float savedYaw = 0f;
    /** Saved player pitch */
    private static float savedPitch = 0f;
    /** Saved player body yaw */
    private static float savedBodyYaw = 0f;

    // ==================== State Variables ====================

    /** Currently selected tab index */
    private int selectedTab;

    /**
     * Opening this screen saves the player's orientation into static fields and turns the player
     * to face straight ahead. onClose puts the saved values back. Each new instance overwrites the
     * saved values, so only the orientation seen by the latest constructor is restored.
     */
    public DFGUI_MAIN() {
        super(Component.literal("DFGUI_MAIN"));
        // Restore previously selected tab
        this.selectedTab = lastSelectedTab;
        // Save player appearance and reset camera to center
        LocalPlayer player = Minecraft.getInstance().player;
        // With no player nothing is saved or changed, and the static fields keep whatever values
        // they held before.
        if (player != null) {
            savedYaw = player.getYRot();
            savedPitch = player.getXRot();
            savedBodyYaw = player.yBodyRot;
            // Reset player orientation: centered, facing forward
            player.setYRot(360f);
            player.setXRot(0f);
            player.yBodyRot = 360f;
        }
    }

    @Override
    protected void init() {
        super.init();
        // Apply global scale to the base tab size
        this.tabWidth = (int) (TAB_BASE_WIDTH * UI_SCALE);    // 68
        this.tabHeight = (int) (TAB_BASE_HEIGHT * UI_SCALE);  // 24
        this.tabStartX = 10;
        this.tabStartY = 10;
    }
    // ==================== Rendering ====================

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Fill entire screen with solid color background, no blur
        guiGraphics.fill(0, 0, width, height, BG_COLOR);
    }

    /**
     * Later draws paint over earlier ones. That puts the Operator content above the bottom bar and
     * draws the tabs last, on top of everything.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Render solid background
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);

        // Render widgets
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // Render bottom bar background
        int BOTTOM_BAR_COLOR = 0x30333333;
        // The bar covers the bottom 20 pixels, and its alpha of 0x30 leaves the background showing
        // through.
        guiGraphics.fill(0, height - 20, width, height, BOTTOM_BAR_COLOR);

        // ========== Render player model and mode selection panels on StartGame tab ==========
        if (selectedTab == 0) {
            StartGameScreen.renderPlayerModel(guiGraphics, width / 2, height / 2 - 40);
            StartGameScreen.renderModePanels(guiGraphics, mouseX, mouseY, width, height);
        }

        // ========== Render bottom bar buttons (all tabs) ==========
        StartGameScreen.renderBottomBarButtons(guiGraphics, mouseX, mouseY, width, height, selectedTab);

        // ========== Render Operator tab content on top of the bottom bar ==========
        if (selectedTab == OPERATOR_TAB_INDEX) {
            Operator.render(guiGraphics, mouseX, mouseY, width, height);
        }

        // ========== Render top right corner general information icons (all tabs) ==========
        StartGameScreen.renderTopRightInfo(guiGraphics, mouseX, mouseY, width, height, selectedTab);

        // Render top tabs
        for (int i = 0; i < TAB_COUNT; i++) {
            // Select texture based on whether selected
            ResourceLocation tex = (i == selectedTab) ? TABS_ON : TABS_OFF;
            // Tabs touch with no gap, so tab i starts at 10 + i * 68.
            int x = tabStartX + i * tabWidth;
            
            // Passing the draw size as the texture size stretches the whole texture over the tab,
            // whatever its pixel size.
            guiGraphics.blit(tex, x, tabStartY, 0, 0, tabWidth, tabHeight, tabWidth, tabHeight);
            
            // Draw tab title text centered in the tab
            Component tabTitle = Component.translatable(TAB_LANG_KEYS[i]);
            int textWidth = this.font.width(tabTitle);
            // A title wider than the tab gives a negative offset and spills past both edges.
            int textX = x + (tabWidth - textWidth) / 2;
            int textY = tabStartY + (tabHeight - this.font.lineHeight) / 2;
            // Selected tab uses brighter text color
            int textColor = (i == selectedTab) ? 0xFFFFFFFF : 0xFFAAAAAA;
            guiGraphics.drawString(this.font, tabTitle, textX, textY, textColor, false);
        }
    }

    // ==================== Input Handling ====================

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // 社交面板优先处理（悬停时鼠标事件最高优先级）
        if (StartGameScreen.handleSocialClick((int) mouseX, (int) mouseY, width, height, button)) return true;

        // The social panel above sees every button first. The checks below stop at the first hit,
        // and the tab strip comes last so that overlays covering it take priority.
        if (button == 0) { // Left click
            // ========== StartGame Tab Specific Click Detection (only in StartGame mode) ==========
            if (selectedTab == 0) {
                // Check if PreBattleRep is clicked (switch to GameModeSelectionScreen)
                if (StartGameScreen.isPreBattleRepClicked((int) mouseX, (int) mouseY, width, height)) {
                    Minecraft.getInstance().setScreen(new GameModeSelectionScreen());
                    return true;
                }
                // Check if ModeName text area "没有目标" is clicked (switch to GameModeSelectionScreen)
                if (StartGameScreen.isNoTargetClicked((int) mouseX, (int) mouseY, width, height)) {
                    Minecraft.getInstance().setScreen(new GameModeSelectionScreen());
                    return true;
                }
            }

            // ========== Top right corner icon click detection (all tabs) ==========
            if (StartGameScreen.isTopRightIconClicked((int) mouseX, (int) mouseY, width, height)) {
                return true;
            }

            // Operator tab specific click handling
            if (selectedTab == OPERATOR_TAB_INDEX) {
                if (Operator.handleMouseClicked((int) mouseX, (int) mouseY, width, height)) {
                    return true;
                }
            }

            // Check if bottom bar button is clicked (pass selectedTab for tab specific button handling)
            if (StartGameScreen.isButtonClicked((int) mouseX, (int) mouseY, width, height, selectedTab)) {
                return true;
            }

            // Check if tab is clicked
            for (int i = 0; i < TAB_COUNT; i++) {
                int x = tabStartX + i * tabWidth;
                int y = tabStartY;
                if (mouseX >= x && mouseX < x + tabWidth &&
                    mouseY >= y && mouseY < y + tabHeight) {
                    // The static copy outlives this instance, so the next DFGUI_MAIN opens on the
                    // same tab.
                    selectedTab = i;
                    // Save selected tab (persists across screen openings)
                    lastSelectedTab = i;
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // On the Operator tab every scroll is consumed, wherever the pointer is.
        if (selectedTab == OPERATOR_TAB_INDEX) {
            Operator.handleMouseScrolled(scrollY);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Only the x coordinate reaches Operator, so vertical drag movement is ignored.
        if (selectedTab == OPERATOR_TAB_INDEX && button == 0) {
            Operator.handleMouseDragged((int) mouseX);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Operator is told of every release, whatever the selected tab or button.
        Operator.handleMouseReleased();
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public void onClose() {
        // Restore player appearance on close
        LocalPlayer player = Minecraft.getInstance().player;
        // Without a player the saved orientation stays in place for a later close.
        if (player != null) {
            player.setYRot(savedYaw);
            player.setXRot(savedPitch);
            player.yBodyRot = savedBodyYaw;
        }
        super.onClose();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Y key closes the screen
        if (keyCode == GLFW.GLFW_KEY_Y) {
            // This goes through onClose so the player's orientation is restored, the same as
            // closing with Escape.
            onClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running behind this screen in single-player.
        return false;
    }
}
