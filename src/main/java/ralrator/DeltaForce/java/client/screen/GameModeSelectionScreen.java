/*
 * Draws a game-mode selection screen with the same top tab strip as DFGUI_MAIN, a bottom bar
 * holding a return button, an ESC label and six icon buttons anchored to the right edge, and a
 * large centered button that toggles DeltaForce's DF game flag. render recomputes the whole layout
 * every frame from the current width and height. It stores the hit rectangles (return, ESC, alpha
 * button) and the hovered icon index in fields. mouseClicked tests clicks against those stored
 * values, so it relies on at least one render having run with the current size and mouse position.
 * Tab clicks (except the first), the ESC label, the return button, Y and Escape all open a fresh
 * DFGUI_MAIN; the centered button flips the game flag and closes every screen.
 */
package ralrator.DeltaForce.java.client.screen;

import ralrator.DeltaForce.java.DeltaForce;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.glfw.GLFW;

/**
 * GameModeSelectionScreen
 * Game mode selection screen
 * ESC / 返回 按钮均返回 DFGUI_MAIN 主界面
 */
public class GameModeSelectionScreen extends Screen {

    // ==================== Color Constants ====================

    /** Background solid color (opaque dark gray) */
    private static final int BG_COLOR = 0xFF0E1819;

    /** Bottom border height */
    private static final int BAR_HEIGHT = 20;

    /** Bottom bar background color */
    private static final int BOTTOM_BAR_COLOR = 0x30333333;

    // ==================== Button Textures ====================

    private static final ResourceLocation BTN_BUTTON =
            ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/button.png");

    // ==================== Bottom-right Icon Buttons ====================

    /** Leaderboard button texture */
    private static final ResourceLocation BTN_LEADERBOARD =
            ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/leaderboard.png");

    /** Recruit button texture */
    private static final ResourceLocation BTN_RECRUIT =
            ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/recruit.png");

    /** Social button texture */
    private static final ResourceLocation BTN_SOCIAL =
            ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/social.png");

    /** Player slots button texture (shared by pin/lock/special) */
    private static final ResourceLocation BTN_PLAYER_SLOTS =
            ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/player_slots.png");

    /** Six bottom-right button textures (order = drawing order, left -> right) */
    private static final ResourceLocation[] RIGHT_BTN_TEXTURES = {
        BTN_LEADERBOARD,        // 0 - Leaderboard
        BTN_RECRUIT,            // 1 - Recruit
        BTN_SOCIAL,             // 2 - Social
        BTN_PLAYER_SLOTS,       // 3 - pin
        BTN_PLAYER_SLOTS,       // 4 - lock
        BTN_PLAYER_SLOTS,       // 5 - special
    };

    /** Bottom-right buttons count */
    private static final int RIGHT_BTN_COUNT = 6;

    /** 图标原始纹理尺寸 (64x64) */
    private static final int ICON_TEX_SIZE = 64;
    /** 图标绘制尺寸 */
    private static final int ICON_DRAW_SIZE = 20;

    /** Leaderboard/Recruit/Social 图标纹理缩放 */
    private static final float ICON_TEX_SCALE = 0.45f;

    /** 最右侧按钮右边缘 距屏幕右侧边距 */
    private static final int MARGIN_RIGHT = 30;

    /** pin/lock/special 之间间距 */
    private static final int GAP_DEPLOY = 3;

    /** 社交按钮左侧间距（与 special 之间） */
    private static final int GAP_SOCIAL_DEPLOY = 7;

    /** 招募按钮与社交按钮之间间距 */
    private static final int GAP_RECRUIT_SOCIAL = 6;

    /** 排行榜按钮右侧距招募按钮的间距 */
    private static final int GAP_LEADERBOARD_RECRUIT = 6;

    /** 社交按钮绘制宽度 */
    private static final int SOCIAL_DRAW_W = 30;

    /** pin/lock/special 纹理缩放: 9/40 = 0.225 */
    private static final float DEPLOY_TEX_SCALE = 9f / 40f;

    // ==================== Tab Configuration ====================

    private static final int TAB_COUNT = 7;
    /**
     * Tab geometry repeats DFGUI_MAIN's values, so both screens place the strip and its hit boxes
     * identically; changing one copy without the other makes tabs shift when switching screens.
     */
    private static final float UI_SCALE = 0.75f;
    private static final int TAB_BASE_WIDTH = 91;
    private static final int TAB_BASE_HEIGHT = 32;

    private int tabWidth;
    private int tabHeight;
    private int tabStartX;
    private int tabStartY;

    private static final ResourceLocation TABS_OFF =
            ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/main_tabs_off.png");
    private static final ResourceLocation TABS_ON =
            ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/main_tabs_on.png");

    /**
     * Array order is the tab index used in render and mouseClicked; index 0 is the one always
     * highlighted here and the one whose click does nothing.
     */
    private static final String[] TAB_LANG_KEYS = {
        "tab.deltaforce.start_game",
        "tab.deltaforce.warehouse",
        "tab.deltaforce.operator",
        "tab.deltaforce.department",
        "tab.deltaforce.exchange",
        "tab.deltaforce.logistics",
        "tab.deltaforce.gunsmith"
    };

    // ==================== 返回 Button ====================

    /** 返回按钮在底部栏的尺寸 */
    private static final int BUTTON_TEX_W = 128;
    /**
     * Scaled by BUTTON_TEX_SCALE the texture is drawn at 64x24 inside an 80x20 hit box, so it
     * overhangs the box vertically.
     */
    private static final int BUTTON_TEX_H = 48;
    private static final int BUTTON_DRAW_W = 80;
    private static final int BUTTON_DRAW_H = 20;
    private static final float BUTTON_TEX_SCALE = 0.5f;

    /** 返回按钮距主界面左侧距离 */
    private static final int RETURN_START_X = 28;

    /** ESC 说明文字左偏移（相对返回按钮左边缘，单位：像素） */
    private static final int ESC_TEXT_X_OFFSET = -15;
    /** ESC 说明文字下移距离（相对返回按钮顶部，单位：像素） */
    private static final int ESC_TEXT_Y_OFFSET = 2;
    /** ESC 说明文字缩放比例 */
    private static final float ESC_TEXT_SCALE = 0.75f;

    // ==================== Layout State ====================

    /** ESC 标签绘制坐标与尺寸 */
    private int escX, escY, escW, escH;

    /** 返回按钮绘制坐标与尺寸 */
    private int returnX, returnY, returnW, returnH;

    /** 当前悬停的右下角按钮索引（-1 = 无） */
    private int hoveredRightBtn = -1;

    // ==================== Alpha Button ====================

    /** Alpha button texture while the DF game is off */
    private static final ResourceLocation BTN_START_ALPHA =
            ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/temp/mod-gbutton-hover.png");

    /** Alpha button texture while the DF game is on */
    private static final ResourceLocation BTN_CLOSE_ALPHA =
            ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/temp/mod-gbutton-update-hover.png");

    /** Original texture size */
    private static final int ALPHA_TEX_W = 994;
    private static final int ALPHA_TEX_H = 218;

    /** Scale down: texture draw width x 0.5 */
    private static final float ALPHA_BTN_SCALE = 0.5f;

    /** Button screen position (center, computed at render time) */
    private int alphaBtnX, alphaBtnY, alphaBtnW, alphaBtnH;

    public GameModeSelectionScreen() {
        super(Component.translatable("screen.deltaforce.game_mode_selection"));
    }

    @Override
    protected void init() {
        super.init();

        // Casting truncates: 91 * 0.75 = 68.25 becomes 68 and 32 * 0.75 = 24, so tab i starts at x
        // = 10 + 68 * i.
        this.tabWidth = (int) (TAB_BASE_WIDTH * UI_SCALE);
        this.tabHeight = (int) (TAB_BASE_HEIGHT * UI_SCALE);
        this.tabStartX = 10;
        this.tabStartY = 10;
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // An opaque fill over the whole screen replaces the default screen background, so nothing
        // of the world shows through.
        guiGraphics.fill(0, 0, width, height, BG_COLOR);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background must be drawn before anything else, since every later draw paints over
        // it.
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);

        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // Tab 栏（与 DFGUI_MAIN 一致）
        for (int i = 0; i < TAB_COUNT; i++) {
            // The first tab is always shown as selected here, whatever tab DFGUI_MAIN last stored.
            ResourceLocation tex = (i == 0) ? TABS_ON : TABS_OFF;
            int x = tabStartX + i * tabWidth;
            guiGraphics.blit(tex, x, tabStartY, 0, 0, tabWidth, tabHeight, tabWidth, tabHeight);

            Component tabTitle = Component.translatable(TAB_LANG_KEYS[i]);
            int textWidth = this.font.width(tabTitle);
            int textX = x + (tabWidth - textWidth) / 2;
            int textY = tabStartY + (tabHeight - this.font.lineHeight) / 2;
            int textColor = (i == 0) ? 0xFFFFFFFF : 0xFFAAAAAA;
            guiGraphics.drawString(this.font, tabTitle, textX, textY, textColor, false);
        }

        // ==================== 底部栏 ====================
        int barY = height - BAR_HEIGHT;
        // The bar is the bottom 20 pixels; its 0x30 alpha keeps it mostly see-through over the
        // background.
        guiGraphics.fill(0, barY, width, height, BOTTOM_BAR_COLOR);

        // ==================== 返回 button ====================
        returnX = RETURN_START_X;
        // These fields are written here and read by mouseClicked, so the return hit box follows
        // the current screen height.
        returnY = barY;
        returnW = BUTTON_DRAW_W;
        returnH = BUTTON_DRAW_H;

        // Centered in button
        int texSrcW = (int) (BUTTON_TEX_W * BUTTON_TEX_SCALE);
        int texSrcH = (int) (BUTTON_TEX_H * BUTTON_TEX_SCALE);
        // With a 64x24 texture in an 80x20 box: texX = 28 + 8 = 36 and texY = barY + (20 - 24) / 2
        // = barY - 2, so the image pokes 2 px above the bar and 2 px below the screen edge.
        int texX = returnX + (returnW - texSrcW) / 2;
        int texY = returnY + (returnH - texSrcH) / 2;
        guiGraphics.blit(BTN_BUTTON, texX, texY, 0, 0, texSrcW, texSrcH, texSrcW, texSrcH);

        // Text right edge 15px inward
        Component returnText = Component.translatable("screen.deltaforce.return");
        int returnTextWidth = this.font.width(returnText);
        float returnTextScale = 1.4f;
        int scaledReturnTextWidth = (int)(returnTextWidth * returnTextScale);
        // The pose scale applies after the translate, so the scaled width is needed for right
        // alignment; e.g. a 20 px label becomes 28 px and starts at 28 + 80 - 28 - 15 = 65.
        int returnTextX = returnX + returnW - scaledReturnTextWidth - 15;
        int returnTextY = returnY + (returnH - (int)(this.font.lineHeight * returnTextScale)) / 2;
        // pushPose/popPose confine the translate and scale to this string, so later draws use
        // unscaled coordinates; the text is drawn at 0,0 because the translate already placed it.
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(returnTextX, returnTextY, 0);
        guiGraphics.pose().scale(returnTextScale, returnTextScale, 1.0f);
        guiGraphics.drawString(this.font, returnText, 0, 0, 0xFFFFFFFF, false);
        guiGraphics.pose().popPose();

        // ==================== ESC 说明提示 ====================
        // ESC 标签相对返回按钮水平左移、竖直下移
        escX = returnX + ESC_TEXT_X_OFFSET;
        // The ESC box is 13..93 wide, starting at barY + 2, and it overlaps the return box
        // (28..108); mouseClicked tests ESC first, but both open the main screen, so the result is
        // the same.
        escY = returnY + ESC_TEXT_Y_OFFSET;
        escW = BUTTON_DRAW_W;
        escH = BUTTON_DRAW_H;
        Component escText = Component.literal("ESC");
        int escTextWidth = this.font.width(escText);
        float scaledEscTextWidth = escTextWidth * ESC_TEXT_SCALE;
        int escTextX = escX + (int)((escW - scaledEscTextWidth) / 2);
        // Centering uses the scaled text size, because the 0.75 scale is applied after translating
        // to this corner.
        int escTextY = escY + (int)(((float)escH - this.font.lineHeight * ESC_TEXT_SCALE) / 2);
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(escTextX, escTextY, 0);
        guiGraphics.pose().scale(ESC_TEXT_SCALE, ESC_TEXT_SCALE, 1.0f);
        guiGraphics.drawString(this.font, escText, 0, 0, 0xFF000000, false);
        guiGraphics.pose().popPose();

        // ==================== Bottom-right button group (6 icons) ====================
        // Layout left to right: Leaderboard - recruit - social - pin - lock - special，rightmost right edge at screen right 30px
        int rightEdge = width - MARGIN_RIGHT;

        // nx holds each button's left x and nw its width; the hover highlight after the loop
        // reuses both arrays.
        int[] nx = new int[RIGHT_BTN_COUNT];
        int[] nw = new int[RIGHT_BTN_COUNT];

        // Rightmost is special: right edge = rightEdge
        nx[5] = rightEdge - ICON_DRAW_SIZE;
        nw[5] = ICON_DRAW_SIZE;
        // lock
        nx[4] = nx[5] - GAP_DEPLOY - ICON_DRAW_SIZE;
        nw[4] = ICON_DRAW_SIZE;
        // pin
        nx[3] = nx[4] - GAP_DEPLOY - ICON_DRAW_SIZE;
        nw[3] = ICON_DRAW_SIZE;
        // Social button
        nx[2] = nx[3] - GAP_SOCIAL_DEPLOY - SOCIAL_DRAW_W;
        nw[2] = SOCIAL_DRAW_W;
        // Recruit button
        nx[1] = nx[2] - GAP_RECRUIT_SOCIAL - ICON_DRAW_SIZE;
        nw[1] = ICON_DRAW_SIZE;
        // Leaderboard button
        nx[0] = nx[1] - GAP_LEADERBOARD_RECRUIT - ICON_DRAW_SIZE;
        nw[0] = ICON_DRAW_SIZE;

        // Draw icons and detect hover
        hoveredRightBtn = -1;
        for (int i = 0; i < RIGHT_BTN_COUNT; i++) {
            int btnX = nx[i];
            int drawW = nw[i];
            int drawH = ICON_DRAW_SIZE;

            // Texture scale: pin/lock/special use DEPLOY_TEX_SCALE, others ICON_TEX_SCALE
            float texScale = (i >= 3) ? DEPLOY_TEX_SCALE : ICON_TEX_SCALE;
            // The drawn texture size is truncated: 64 * 0.45 = 28.8 gives 28 for the first three
            // icons, and 64 * 9/40 = 14.4 gives 14 for pin, lock and special.
            int texSrc = (int)(ICON_TEX_SIZE * texScale);

            int btnY = barY;
            // Centering the texture in its box gives an offset of (20 - 28) / 2 = -4 for
            // leaderboard and recruit, so they overhang by 4 px. Social gets (30 - 28) / 2 = 1,
            // and the three small icons get (20 - 14) / 2 = 3.
            int iconTexX = btnX + (drawW - texSrc) / 2;
            int iconTexY = btnY + (drawH - texSrc) / 2;

            guiGraphics.blit(RIGHT_BTN_TEXTURES[i], iconTexX, iconTexY, 0, 0,
                             texSrc, texSrc, texSrc, texSrc);

            // Hover detection (use button draw area unchanged)
            if (mouseX >= btnX && mouseX < btnX + drawW
                    && mouseY >= btnY && mouseY < btnY + drawH) {
                hoveredRightBtn = i;
            }

            // Friends count text on right side of social button
            if (i == 2) {
                // The count is fetched on every frame and drawn right-aligned 2 px inside the
                // social box at 0.55 scale.
                int friendCount = StartGameScreen.getOnlineFriendsCount();
                Component friendsText = Component.literal(String.valueOf(friendCount));
                int textWidth = this.font.width(friendsText);
                float textScale = 0.55f;
                int scaledTextWidth = (int)(textWidth * textScale);
                // Right aligned, 2px padding from social button right edge
                int textX = btnX + drawW - scaledTextWidth - 2;
                int textY = btnY + (drawH - (int)(this.font.lineHeight * textScale)) / 2;
                guiGraphics.pose().pushPose();
                guiGraphics.pose().translate(textX, textY, 0);
                guiGraphics.pose().scale(textScale, textScale, 1.0f);
                guiGraphics.drawString(this.font, friendsText, 0, 0, 0xFFFFFFFF, false);
                guiGraphics.pose().popPose();
            }
        }

        // Hover highlight (semi-transparent white)
        if (hoveredRightBtn >= 0) {
            // Drawn after all icons, so the translucent white covers the hovered icon itself.
            guiGraphics.fill(nx[hoveredRightBtn], barY, nx[hoveredRightBtn] + nw[hoveredRightBtn], barY + ICON_DRAW_SIZE, 0x80FFFFFF);
        }

        // ==================== Alpha 按钮（屏幕居中） ====================
        boolean dfGameOn = DeltaForce.isDFGameEnabled();
        ResourceLocation alphaTex = dfGameOn ? BTN_CLOSE_ALPHA : BTN_START_ALPHA;

        // Button size after scaling down
        alphaBtnW = (int)(ALPHA_TEX_W * ALPHA_BTN_SCALE);
        alphaBtnH = (int)(ALPHA_TEX_H * ALPHA_BTN_SCALE);

        // Screen center
        alphaBtnX = (width - alphaBtnW) / 2;
        alphaBtnY = (height - alphaBtnH) / 2;

        // Use pushPose/scale to scale down button texture
        // translate sets top-left position, then scale down, blit draws at origin
        guiGraphics.pose().pushPose();
        // The full 994x218 texture is drawn under a 0.5 scale, so it covers exactly the 497x109
        // hit box computed above.
        guiGraphics.pose().translate(alphaBtnX, alphaBtnY, 0);
        guiGraphics.pose().scale(ALPHA_BTN_SCALE, ALPHA_BTN_SCALE, 1.0f);
        guiGraphics.blit(alphaTex, 0, 0, 0, 0, ALPHA_TEX_W, ALPHA_TEX_H, ALPHA_TEX_W, ALPHA_TEX_H);
        guiGraphics.pose().popPose();

        // Button text
        Component alphaText = Component.translatable(
            dfGameOn ? "screen.deltaforce.alpha.close" : "screen.deltaforce.alpha.start");
        float alphaTextScale = 1.8f;
        int alphaTextScaledW = (int)(this.font.width(alphaText) * alphaTextScale);
        int alphaTextScaledH = (int)(this.font.lineHeight * alphaTextScale);
        // The label is centered with its 1.8-scaled size, for the same reason as the other scaled
        // strings.
        int alphaTextX = alphaBtnX + (alphaBtnW - alphaTextScaledW) / 2;
        int alphaTextY = alphaBtnY + (alphaBtnH - alphaTextScaledH) / 2;
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(alphaTextX, alphaTextY, 0);
        guiGraphics.pose().scale(alphaTextScale, alphaTextScale, 1.0f);
        guiGraphics.drawString(this.font, alphaText, 0, 0, 0xFFFFFFFF, false);
        guiGraphics.pose().popPose();

        // Subtitle
        Component alphaNote = Component.translatable("screen.deltaforce.alpha.note");
        float alphaNoteScale = 0.75f;
        int alphaNoteScaledW = (int)(this.font.width(alphaNote) * alphaNoteScale);
        int alphaNoteX = alphaBtnX + (alphaBtnW - alphaNoteScaledW) / 2;
        // The note is placed 10 px below the button's bottom edge and centered on the button's
        // width.
        int alphaNoteY = alphaBtnY + alphaBtnH + 10;
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(alphaNoteX, alphaNoteY, 0);
        guiGraphics.pose().scale(alphaNoteScale, alphaNoteScale, 1.0f);
        guiGraphics.drawString(this.font, alphaNote, 0, 0, 0xFFAAAAAA, false);
        guiGraphics.pose().popPose();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // 左键/右键点击底部图标按钮：事件被消费，Social(2) 委托 StartGameScreen 处理
        if ((button == 0 || button == 1) && hoveredRightBtn >= 0 && hoveredRightBtn < RIGHT_BTN_COUNT) {
            if (hoveredRightBtn == 2) {
                StartGameScreen.handleSocialClick((int) mouseX, (int) mouseY, width, height, button);
            }
            return true;
        }
        if (button == 0) {
            // Alpha 按钮：点击切换 DF 游戏状态并关闭界面
            if (mouseX >= alphaBtnX && mouseX < alphaBtnX + alphaBtnW
                    && mouseY >= alphaBtnY && mouseY < alphaBtnY + alphaBtnH) {
                // The flag is toggled first, then setScreen(null) closes the whole GUI instead of
                // returning to DFGUI_MAIN.
                DeltaForce.setDFGame(!DeltaForce.isDFGameEnabled());
                // Close the screen
                Minecraft.getInstance().setScreen(null);
                return true;
            }
            // Tab click to return to main screen (StartGame tab does nothing)
            for (int i = 0; i < TAB_COUNT; i++) {
                int x = tabStartX + i * tabWidth;
                int y = tabStartY;
                if (mouseX >= x && mouseX < x + tabWidth &&
                    mouseY >= y && mouseY < y + tabHeight) {
                    // A click on the first tab is consumed with no change. Any other tab opens a
                    // new DFGUI_MAIN, which starts on the tab it stored itself, because the
                    // clicked index i is not passed to it.
                    if (i != 0) {
                        Minecraft.getInstance().setScreen(new DFGUI_MAIN());
                    }
                    return true;
                }
            }
            // ESC label / return button
            if (mouseX >= escX && mouseX < escX + escW
                    && mouseY >= escY && mouseY < escY + escH) {
                openMainScreen();
                return true;
            }
            if (mouseX >= returnX && mouseX < returnX + returnW
                    && mouseY >= returnY && mouseY < returnY + returnH) {
                openMainScreen();
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Y 键 或 ESC 返回主界面
        if (keyCode == GLFW.GLFW_KEY_Y || keyCode == GLFW.GLFW_KEY_ESCAPE) {
            openMainScreen();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game ticking in single-player while this screen is open.
        return false;
    }

    /** 返回 DFGUI_MAIN 主界面 */
    private void openMainScreen() {
        // Each call builds a new instance. Its constructor saves the player's current orientation
        // again and reopens the tab DFGUI_MAIN stored last.
        Minecraft.getInstance().setScreen(new DFGUI_MAIN());
    }
}
