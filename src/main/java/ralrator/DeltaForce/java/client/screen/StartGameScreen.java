/*
 * Static helpers that draw the start-game home screen: a bottom button bar with a left and a right
 * group, a top-right strip of settings, mail, coin balances and latency, two stacked mode panels
 * above the bar's right end, and a 3D model of the local player. The bar, strip and panel
 * renderers work out positions from the screen size on each call, draw, and return a hover code.
 * The matching click tests recompute the same positions, so each pair must change together.
 * selectedTab decides what is visible, and the only mutable state is the online friends count,
 * edited by handleSocialClick and shown on the bar.
 */
package ralrator.DeltaForce.java.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import java.util.Locale;

import ralrator.DeltaForce.java.Eeconomy.CurrencyType;
import ralrator.DeltaForce.java.Eeconomy.EeconomyManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * 开始游戏 GUI 主页中的元素布局与渲染。
 */
public class StartGameScreen {

    private static final ResourceLocation BTN_BUTTON = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/button.png");
    private static final ResourceLocation BTN_CHAT = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/chat.png");
    private static final ResourceLocation BTN_COLLECTION = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/collection.png");
    private static final ResourceLocation BTN_SHOP = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/shop.png");
    private static final ResourceLocation BTN_MARKET = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/market.png");
    private static final ResourceLocation BTN_PASS = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/pass.png");
    private static final ResourceLocation BTN_EVENT = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/event.png");

    /**
     * Order matters: index 0 is the wide main button drawn at 80×20 with text, indices 1 to 6 are
     * 20×20 icon buttons, and the hover code returned for the left group is this array index, so
     * BTN_COUNT must equal its length.
     */
    private static final ResourceLocation[] BTN_TEXTURES = {
            BTN_BUTTON, BTN_CHAT, BTN_COLLECTION, BTN_SHOP, BTN_MARKET, BTN_PASS, BTN_EVENT
    };

    // 右下角按钮（部署位于最右）
    private static final ResourceLocation BTN_LEADERBOARD = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/leaderboard.png");
    private static final ResourceLocation BTN_RECRUIT = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/recruit.png");
    private static final ResourceLocation BTN_SOCIAL = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/social.png");
    /**
     * Shared by all three deploy slots, indices 3 to 5 of RIGHT_BTN_TEXTURES.
     */
    private static final ResourceLocation BTN_PLAYER_SLOTS = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/player_slots.png");
    private static final ResourceLocation ICON_SETTINGS = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/settings.png");
    private static final ResourceLocation ICON_MAIL = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/mail.png");
    private static final ResourceLocation ICON_NETWORK = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/network_latency.png");
    private static final ResourceLocation ICON_DELTA_COIN = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/coin/delta_coin.png");
    private static final ResourceLocation ICON_HAVOC_COIN = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/coin/havoc_coin.png");

    /** 右下角 6 个按钮纹理：排行榜、招募、好友、部署、部署、部署 */
    private static final ResourceLocation[] RIGHT_BTN_TEXTURES = {
            BTN_LEADERBOARD, BTN_RECRUIT, BTN_SOCIAL,
            BTN_PLAYER_SLOTS, BTN_PLAYER_SLOTS, BTN_PLAYER_SLOTS
    };

    /**
     * Must equal the length of RIGHT_BTN_TEXTURES and sizes the position arrays built in
     * renderBottomBarButtons and isButtonClicked; right-hand hover codes run from 100 to 100 +
     * RIGHT_BTN_COUNT - 1.
     */
    private static final int RIGHT_BTN_COUNT = 6;
    /** 底部按钮数量 */
    private static final int BTN_COUNT = 7;
    /** 底部按钮区域高度 */
    private static final int BAR_HEIGHT = 20;
    /** 第一个按钮左对齐 X 坐标 */
    private static final int FIRST_X = 30;
    /** 间距模式 [7, 6, 6] 循环 */
    private static final int[] GAP_PATTERN = {7, 6, 6};
    /** 原始纹理尺寸 128×48（按钮区与图标区） */
    private static final int BUTTON_TEX_W = 128, BUTTON_TEX_H = 48;
    /** 图标纹理实际仅占 64×64 */
    private static final int ICON_TEX_SIZE = 64;
    /** 绘制尺寸：主按钮 */
    private static final int BUTTON_DRAW_W = 80, BUTTON_DRAW_H = 20;
    /** 绘制尺寸：图标区 */
    private static final int ICON_DRAW_SIZE = 20;
    /** 按钮纹理（128×48）缩小 50% */
    private static final float BUTTON_TEX_SCALE = 0.5F;
    /** 图标纹理（64×64）缩放到 45% */
    private static final float ICON_TEX_SCALE = 0.45F;
    // 右下角按钮 X 对齐
    private static final int MARGIN_RIGHT = 30;
    /**
     * These gaps chain right to left from MARGIN_RIGHT: on a 400-wide screen the right buttons
     * start at x 215, 241, 267, 304, 327 and 350, and handleSocialClick repeats the same sum to
     * find the friends button.
     */
    private static final int GAP_DEPLOY = 3;
    private static final int GAP_SOCIAL_DEPLOY = 7;
    private static final int GAP_RECRUIT_SOCIAL = 6;
    private static final int GAP_LEADERBOARD_RECRUIT = 6;
    /** 好友按钮绘制宽度 */
    private static final int SOCIAL_DRAW_W = 30;
    /** 部署图标纹理需再缩小 50%：0.45 * 0.5 = 0.225 */
    private static final float DEPLOY_TEX_SCALE = 0.225f;

    /** 在线好友数量（运行时可变，初始 0） */
    private static int onlineFriendsCount = 0;

    /** 返回当前在线好友数量 */
    public static int getOnlineFriendsCount() {
        // Only handleSocialClick changes this count, and it never lowers it below zero.
        return onlineFriendsCount;
    }

    // ── 模式选择行（位于底部按钮条之上）──────────────────────────────────

    /** 战前情报纹理（pre_battle_rep.png） */
    private static final ResourceLocation BTN_PRE_BATTLE_REP = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/pre_battle_rep.png");
    /** 无目标抉择纹理（no_target.png） */
    private static final ResourceLocation BTN_NO_TARGET = ResourceLocation.fromNamespaceAndPath("deltaforce", "textures/gui/start_game/no_target.png");
    /**
     * Used both as the sampled region and as the full texture size, so the whole image is mapped
     * onto a 496-wide rectangle that the 0.4 pose scale then shrinks.
     */
    private static final int PRE_BATTLE_REP_ORIG_W = 496, PRE_BATTLE_REP_ORIG_H = 57;
    private static final int NO_TARGET_ORIG_W = 496, NO_TARGET_ORIG_H = 190;
    /** 模式面板缩放比例（最终尺寸约为原图的 40%） */
    private static final float MODE_PANEL_SCALE = 0.4f;
    /** 战前情报渲染尺寸 */
    private static final int PRE_BATTLE_REP_W = (int)(PRE_BATTLE_REP_ORIG_W * MODE_PANEL_SCALE); // 198
    /**
     * Truncation turns 57 × 0.4 = 22.8 into 22, so hit tests use 198×22 while the scaled image
     * covers about 198.4×22.8.
     */
    private static final int PRE_BATTLE_REP_H = (int)(PRE_BATTLE_REP_ORIG_H * MODE_PANEL_SCALE); // 22
    /** 无目标抉择渲染尺寸 */
    private static final int NO_TARGET_W = (int)(NO_TARGET_ORIG_W * MODE_PANEL_SCALE); // 198
    private static final int NO_TARGET_H = (int)(NO_TARGET_ORIG_H * MODE_PANEL_SCALE); // 76
    /** 战前情报右边缘距离屏幕右侧的距离 */
    private static final int MODE_PANEL_MARGIN_RIGHT = 15;
    /** 战前情报底部到快捷按钮顶部的缝隙 */
    private static final int PRE_BATTLE_REP_BOTTOM_OFFSET = 10;
    /** 无目标抉择与战前情报之间的间隙 */
    private static final int MODE_PANEL_GAP = 1;

    // ── 顶部右侧信息面板 ──────────────────────────────────────────
    /** 顶部区域右边距与上边距 */
    private static final int TOP_RIGHT_MARGIN_X = 10, TOP_RIGHT_MARGIN_Y = 10;
    /** 顶部图标绘制尺寸 */
    private static final int TOP_RIGHT_ICON_SIZE = 20;
    /** 顶部图标之间的间距 */
    private static final int TOP_RIGHT_GAP = 4;
    /** 哈夫克行相对三角币整体右移（3+3+3+3+3=15） */
    private static final int TOP_RIGHT_HAVOC_SHIFT = 15;
    /** 哈夫克币图标额外左移 */
    private static final int TOP_RIGHT_HAVOC_ICON_LEFT = 10;
    /** 哈夫克币文字额外左移 */
    private static final int TOP_RIGHT_HAVOC_TEXT_LEFT = 13;
    /** Operator 页面隐藏货币与网络（tab == 2） */
    private static final int OPERATOR_TAB_INDEX = 2;

    /**
     * 渲染底部按钮行：主按钮较大，图标按钮次之；最右侧为排行榜/招募/好友/部署 3*(20)。
     *
     * @param mouseX         鼠标 X
     * @param mouseY         鼠标 Y
     * @param screenWidth    屏幕宽度
     * @param screenHeight   屏幕高度
     * @return 悬停按钮索引（0~N-1 底部，100+ 右侧），未悬停为 -1
     */
    public static int renderBottomBarButtons(
            GuiGraphics guiGraphics,
            int mouseX,
            int mouseY,
            int screenWidth,
            int screenHeight,
            int selectedTab
    ) {
        // The bar fills the last BAR_HEIGHT rows; on a 240-high screen every button's top edge is
        // at y 220.
        int btnY = screenHeight - BAR_HEIGHT;
        int hovered = -1;
        Font font = Minecraft.getInstance().font;

        // Left buttons appear only on tab 0; on other tabs the loop is skipped and hovered stays
        // -1 unless a right-hand button is hit.
        boolean showLeftButtons = (selectedTab == 0);
        if (showLeftButtons) {
            int currentX = FIRST_X;
            for (int i = 0; i < BTN_COUNT; i++) {
                int x = currentX;
                int y = btnY;
                int drawW, drawH, texSrcW, texSrcH;
                if (i == 0) {
                    drawW = BUTTON_DRAW_W;
                    drawH = BUTTON_DRAW_H;
                    // Main button source is 128 × 0.5 = 64 wide and 48 × 0.5 = 24 high, drawn at
                    // that size rather than stretched to 80×20.
                    texSrcW = (int) (BUTTON_TEX_W * BUTTON_TEX_SCALE);
                    texSrcH = (int) (BUTTON_TEX_H * BUTTON_TEX_SCALE);
                } else {
                    drawW = drawH = ICON_DRAW_SIZE;
                    // Icon source is (int)(64 × 0.45) = (int)28.8 = 28 pixels square.
                    texSrcW = texSrcH = (int) (ICON_TEX_SIZE * ICON_TEX_SCALE);
                }
                // Centers the texture in its box with integer division: the main button lands at x
                // + 8, y - 2, and a 28-pixel icon at x - 4, y - 4, so icons overhang their
                // 20-pixel box by 4 pixels on each side.
                int texX = x + (drawW - texSrcW) / 2;
                int texY = y + (drawH - texSrcH) / 2;
                // Passing the source size as the texture size makes blit map the whole texture
                // onto that rectangle.
                guiGraphics.blit(BTN_TEXTURES[i], texX, texY, 0, 0, texSrcW, texSrcH, texSrcW, texSrcH);
                if (i == 0) {
                    // 进入特勤处：白色文字，缩小到 0.7 倍，靠右绘制
                    Component text = Component.literal("进入特勤处");
                    int textWidth = font.width(text);
                    final float textScale = 0.7f;
                    final int textRightPadding = 15;
                    int scaledTextWidth = (int) (textWidth * textScale);
                    // Right-aligns the scaled text 15 pixels inside the button's right edge; with
                    // the standard 9-pixel line height the scaled height is (int)6.3 = 6, so textY
                    // = y + 7.
                    int textX = x + drawW - scaledTextWidth - textRightPadding;
                    int textY = y + (drawH - (int) (font.lineHeight * textScale)) / 2;
                    // Translate before scale keeps the position in screen units while the glyphs
                    // shrink to 0.7; popPose restores the matrix so later draws are unaffected.
                    guiGraphics.pose().pushPose();
                    guiGraphics.pose().translate(textX, textY, 0);
                    guiGraphics.pose().scale(textScale, textScale, 1.0F);
                    guiGraphics.drawString(font, text, 0, 0, 0xFFFFFFFF, false);
                    guiGraphics.pose().popPose();
                }
                // Hit boxes use the draw box, not the overhanging texture; right edges are
                // exclusive, so adjacent boxes never both match.
                if (mouseX >= x && mouseX < x + drawW && mouseY >= y && mouseY < y + drawH) {
                    hovered = i;
                }
                // Gaps cycle 7, 6, 6 by index, giving x positions 30, 117, 143, 169, 196, 222 and
                // 248, with the last button ending at 268.
                currentX = x + drawW + GAP_PATTERN[i % GAP_PATTERN.length];
            }
        }

        // 右侧按钮：排行榜/招募/好友/部署
        int rightEdge = screenWidth - MARGIN_RIGHT;
        int[] nx = new int[RIGHT_BTN_COUNT];
        int[] nw = new int[RIGHT_BTN_COUNT];
        // Positions are built from the rightmost deploy button leftward, each x being the previous
        // x minus a gap minus this button's width; index 2 is the 30-pixel-wide friends button.
        nx[5] = rightEdge - BUTTON_DRAW_H; nw[5] = BUTTON_DRAW_H;
        nx[4] = nx[5] - GAP_DEPLOY - BUTTON_DRAW_H; nw[4] = BUTTON_DRAW_H;
        nx[3] = nx[4] - GAP_DEPLOY - BUTTON_DRAW_H; nw[3] = BUTTON_DRAW_H;
        nx[2] = nx[3] - GAP_SOCIAL_DEPLOY - SOCIAL_DRAW_W; nw[2] = SOCIAL_DRAW_W;
        nx[1] = nx[2] - GAP_RECRUIT_SOCIAL - BUTTON_DRAW_H; nw[1] = BUTTON_DRAW_H;
        nx[0] = nx[1] - GAP_LEADERBOARD_RECRUIT - BUTTON_DRAW_H; nw[0] = BUTTON_DRAW_H;
        for (int i = 0; i < RIGHT_BTN_COUNT; i++) {
            int x = nx[i], drawW = nw[i], drawH = BUTTON_DRAW_H;
            // Deploy source is (int)(64 × 0.225) = 14 pixels, centered at x + 3, y + 3; the first
            // three icons use 28 pixels and overhang like the left icons.
            float texScale = (i >= 3) ? DEPLOY_TEX_SCALE : ICON_TEX_SCALE; // 部署按图标纹理比例继续缩小
            int texSrc = (int) (ICON_TEX_SIZE * texScale);
            int y = btnY;
            int texX = x + (drawW - texSrc) / 2;
            int texY = y + (drawH - texSrc) / 2;
            guiGraphics.blit(RIGHT_BTN_TEXTURES[i], texX, texY, 0, 0, texSrc, texSrc, texSrc, texSrc);
            // 好友按钮：额外显示数字文本（在线好友数量）
            if (i == 2) {
                // Shows the shared onlineFriendsCount right-aligned 2 pixels inside the friends
                // box; at 0.55 scale with a 9-pixel line height the text row sits at y + (20 - 4)
                // / 2 = y + 8.
                Component friendsText = Component.literal(String.valueOf(onlineFriendsCount));
                int textWidth = font.width(friendsText);
                final float textScale = 0.55f;
                final int textRightPadding = 2;
                int scaledTextWidth = (int) (textWidth * textScale);
                int textX = x + drawW - scaledTextWidth - textRightPadding;
                int textY = y + (drawH - (int) (font.lineHeight * textScale)) / 2;
                guiGraphics.pose().pushPose();
                guiGraphics.pose().translate(textX, textY, 0);
                guiGraphics.pose().scale(textScale, textScale, 1.0F);
                guiGraphics.drawString(font, friendsText, 0, 0, 0xFFFFFFFF, false);
                guiGraphics.pose().popPose();
            }
            // The right loop runs after the left one, so if the groups overlap on a narrow screen
            // the right button's code wins.
            if (mouseX >= x && mouseX < x + drawW && mouseY >= y && mouseY < y + drawH) {
                hovered = 100 + i; // 左侧 0~6，右侧 100~105
            }
        }

        // 悬停高亮（仅对当前可见的按钮）
        if (hovered >= 0) {
            // The left highlight repeats the draw loop's x walk and stops at the hovered index,
            // filling its draw box with half-transparent white.
            if (hovered < 100) {
                int hx = FIRST_X;
                for (int i = 0; i < BTN_COUNT; i++) {
                    int hw = i == 0 ? BUTTON_DRAW_W : ICON_DRAW_SIZE;
                    if (i == hovered) {
                        guiGraphics.fill(hx, btnY, hx + hw, btnY + BUTTON_DRAW_H, 0x80FFFFFF);
                        return hovered;
                    }
                    hx += hw + GAP_PATTERN[i % GAP_PATTERN.length];
                }
            } else {
                // The right highlight reuses this call's nx and nw arrays, so its rectangle
                // matches the hit test exactly.
                int ni = hovered - 100;
                guiGraphics.fill(nx[ni], btnY, nx[ni] + nw[ni], btnY + BUTTON_DRAW_H, 0x80FFFFFF);
            }
        }
        return hovered;
    }

    /**
     * 判断底部按钮是否被点击。
     */
    public static boolean isButtonClicked(int mouseX, int mouseY, int screenWidth, int screenHeight, int selectedTab) {
        int btnY = screenHeight - BAR_HEIGHT;
        // Anything outside the 20-pixel bar band is rejected first; BAR_HEIGHT equals
        // BUTTON_DRAW_H, so the per-button y checks below test the same band.
        if (mouseY < btnY || mouseY >= btnY + BAR_HEIGHT) return false;
        // This geometry repeats renderBottomBarButtons and must change with it; the result only
        // says some visible button was hit, not which one.
        if (selectedTab == 0) {
            int currentX = FIRST_X;
            for (int i = 0; i < BTN_COUNT; i++) {
                int drawW = i == 0 ? BUTTON_DRAW_W : ICON_DRAW_SIZE;
                if (mouseX >= currentX && mouseX < currentX + drawW) return true;
                currentX += drawW + GAP_PATTERN[i % GAP_PATTERN.length];
            }
        }
        int rightEdge = screenWidth - MARGIN_RIGHT;
        int[] cx = new int[RIGHT_BTN_COUNT];
        int[] cw = new int[RIGHT_BTN_COUNT];
        cx[5] = rightEdge - BUTTON_DRAW_H; cw[5] = BUTTON_DRAW_H;
        cx[4] = cx[5] - GAP_DEPLOY - BUTTON_DRAW_H; cw[4] = BUTTON_DRAW_H;
        cx[3] = cx[4] - GAP_DEPLOY - BUTTON_DRAW_H; cw[3] = BUTTON_DRAW_H;
        cx[2] = cx[3] - GAP_SOCIAL_DEPLOY - SOCIAL_DRAW_W; cw[2] = SOCIAL_DRAW_W;
        cx[1] = cx[2] - GAP_RECRUIT_SOCIAL - BUTTON_DRAW_H; cw[1] = BUTTON_DRAW_H;
        cx[0] = cx[1] - GAP_LEADERBOARD_RECRUIT - BUTTON_DRAW_H; cw[0] = BUTTON_DRAW_H;
        for (int i = 0; i < RIGHT_BTN_COUNT; i++) {
            if (mouseX >= cx[i] && mouseX < cx[i] + cw[i] && mouseY >= btnY && mouseY < btnY + BUTTON_DRAW_H) return true;
        }
        return false;
    }

    /**
     * 渲染顶部右侧区域：设置、邮件、三角币及数量、哈夫克币及数量、网络延迟。
     *
     * @param mouseX         鼠标 X
     * @param mouseY         鼠标 Y
     * @param screenWidth    屏幕宽度
     * @param screenHeight   屏幕高度
     * @return 悬停图标 1=设置 2=邮件 3=币区 4=网络，未悬停为 0
     */
    public static int renderTopRightInfo(
            GuiGraphics guiGraphics,
            int mouseX,
            int mouseY,
            int screenWidth,
            int screenHeight,
            int selectedTab
    ) {
        Font font = Minecraft.getInstance().font;
        int y = TOP_RIGHT_MARGIN_Y;
        int rightEdge = screenWidth - TOP_RIGHT_MARGIN_X;
        int hovered = 0;
        // Network shows only on tab 0 and coins on every tab but 2, so tab 1 shows coins without
        // network and tab 2 shows only settings and mail.
        boolean showNetwork = (selectedTab == 0);
        // Operator（tab==2）页面隐藏货币与网络，仅保留设置和邮件。
        boolean showCoins = (selectedTab != OPERATOR_TAB_INDEX);
        long deltaBalance = 0L;
        long havocBalance = 0L;
        // Balances are fetched by the player's name each frame; with no player both stay 0 and
        // render as "0".
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null) {
            String name = player.getName().getString();
            deltaBalance = EeconomyManager.getInstance().getBalance(name, CurrencyType.DELTA_COIN);
            havocBalance = EeconomyManager.getInstance().getBalance(name, CurrencyType.HAVOC_COIN);
        }
        String deltaText = formatAbbreviated(deltaBalance);
        String havocText = formatAbbreviated(havocBalance);

        // Centers text on the 20-pixel icons: with a 9-pixel line height, 10 + 11 / 2 = 15.
        int textY = y + (TOP_RIGHT_ICON_SIZE - font.lineHeight) / 2;
        // Settings sits at width - 30 and mail at width - 54; both are drawn on every tab.
        int settingsX = rightEdge - TOP_RIGHT_ICON_SIZE;
        guiGraphics.blit(ICON_SETTINGS, settingsX, y, 0, 0, TOP_RIGHT_ICON_SIZE, TOP_RIGHT_ICON_SIZE, TOP_RIGHT_ICON_SIZE, TOP_RIGHT_ICON_SIZE);
        int mailX = settingsX - TOP_RIGHT_GAP - TOP_RIGHT_ICON_SIZE;
        guiGraphics.blit(ICON_MAIL, mailX, y, 0, 0, TOP_RIGHT_ICON_SIZE, TOP_RIGHT_ICON_SIZE, TOP_RIGHT_ICON_SIZE, TOP_RIGHT_ICON_SIZE);

        int cursorX = mailX;
        int deltaTextW = 0;
        int deltaTextX = 0;
        int deltaCoinX = 0;
        int havocCoinX = 0;
        if (showCoins) {
            deltaTextW = font.width(deltaText);
            int havocTextW = font.width(havocText);
            // Coins are laid out right to left from the mail icon: delta text first, then the
            // delta icon 4 pixels further left.
            deltaTextX = cursorX - TOP_RIGHT_GAP - deltaTextW;
            guiGraphics.drawString(font, deltaText, deltaTextX, textY, 0xFFFFFFFF, false);
            deltaCoinX = deltaTextX - TOP_RIGHT_GAP - TOP_RIGHT_ICON_SIZE;
            guiGraphics.blit(ICON_DELTA_COIN, deltaCoinX, y, 0, 0, TOP_RIGHT_ICON_SIZE, TOP_RIGHT_ICON_SIZE, TOP_RIGHT_ICON_SIZE, TOP_RIGHT_ICON_SIZE);
            // The havoc shift and text-left constants net to +2, so havocTextX = deltaCoinX -
            // havocTextW - 2 and the havoc text ends 2 pixels before the delta icon.
            int havocTextX = deltaCoinX - TOP_RIGHT_GAP - havocTextW + TOP_RIGHT_HAVOC_SHIFT - TOP_RIGHT_HAVOC_TEXT_LEFT;
            guiGraphics.drawString(font, havocText, havocTextX, textY, 0xFFFFFFFF, false);
            // Nets to havocTextX - 21, so the 20-pixel havoc icon ends 1 pixel left of its text.
            havocCoinX = havocTextX - TOP_RIGHT_GAP - TOP_RIGHT_ICON_SIZE + TOP_RIGHT_HAVOC_TEXT_LEFT - TOP_RIGHT_HAVOC_ICON_LEFT;
            guiGraphics.blit(ICON_HAVOC_COIN, havocCoinX, y, 0, 0, TOP_RIGHT_ICON_SIZE, TOP_RIGHT_ICON_SIZE, TOP_RIGHT_ICON_SIZE, TOP_RIGHT_ICON_SIZE);
        }
        int networkX = -1;
        if (showNetwork) {
            // The network icon sits 24 pixels left of the leftmost item drawn: the havoc icon, or
            // mail when coins are hidden.
            int baseX = showCoins ? havocCoinX : mailX;
            networkX = baseX - TOP_RIGHT_GAP - TOP_RIGHT_ICON_SIZE;
            guiGraphics.blit(ICON_NETWORK, networkX, y, 0, 0, TOP_RIGHT_ICON_SIZE, TOP_RIGHT_ICON_SIZE, TOP_RIGHT_ICON_SIZE, TOP_RIGHT_ICON_SIZE);
        }
        // 悬停图标与高亮：1=设置 2=邮件 3=币区(币图标+文字，弹出货币浮窗) 4=网络(显示 ping)
        if (mouseY >= y && mouseY < y + TOP_RIGHT_ICON_SIZE) {
            // Tests run in order and the first match wins; region 3 spans the whole coin strip
            // from the havoc icon to the end of the delta text.
            if (mouseX >= settingsX && mouseX < settingsX + TOP_RIGHT_ICON_SIZE) hovered = 1;
            else if (mouseX >= mailX && mouseX < mailX + TOP_RIGHT_ICON_SIZE) hovered = 2;
            else if (showCoins && mouseX >= havocCoinX && mouseX < deltaTextX + deltaTextW) hovered = 3;
            else if (showNetwork && networkX >= 0 && mouseX >= networkX && mouseX < networkX + TOP_RIGHT_ICON_SIZE) hovered = 4;
        }
        // Only settings and mail get a highlight; codes 3 and 4 show tooltips instead, drawn last
        // so they sit above the strip.
        if (hovered == 1) guiGraphics.fill(settingsX, y, settingsX + TOP_RIGHT_ICON_SIZE, y + TOP_RIGHT_ICON_SIZE, 0x80FFFFFF);
        else if (hovered == 2) guiGraphics.fill(mailX, y, mailX + TOP_RIGHT_ICON_SIZE, y + TOP_RIGHT_ICON_SIZE, 0x80FFFFFF);
        if (hovered == 3 && showCoins) renderCoinTooltip(guiGraphics, font, deltaBalance, havocBalance, havocCoinX, deltaTextX + deltaTextW, y + TOP_RIGHT_ICON_SIZE);
        if (hovered == 4 && showNetwork && networkX >= 0) renderNetworkTooltip(guiGraphics, font, networkX, y + TOP_RIGHT_ICON_SIZE);
        return hovered;
    }

    /** 格式化为缩写形式（K/M/B），小于 1M 时使用逗号分隔。 */
    public static String formatAbbreviated(long value) {
        // Each tier divides by a thousand less than its suffix suggests, so four or more digits
        // remain: 1,938,229 becomes 1938.229, then "1938.2K", and 2,000,000,000,000 becomes
        // "2000B".
        if (value >= 1_000_000_000_000L) return trimTrailingZero(String.format(Locale.US, "%.1f", value / 1_000_000_000.0)) + "B";
        if (value >= 1_000_000_000L) return trimTrailingZero(String.format(Locale.US, "%.1f", value / 1_000_000.0)) + "M";
        if (value >= 1_000_000L) return trimTrailingZero(String.format(Locale.US, "%.1f", value / 1_000.0)) + "K";
        // Values below one million, negatives included, get full grouping such as 999,999 or
        // -1,500.
        return formatCommaSeparated(value);
    }

    private static String trimTrailingZero(String s) {
        // Drops only an exact ".0" suffix: "2000.0" becomes "2000", while "1938.2" is unchanged.
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /** 逗号分隔格式（如 1,938,229）。 */
    public static String formatCommaSeparated(long value) {
        // Locale.US keeps the comma as separator whatever the default locale is.
        return String.format(Locale.US, "%,d", value);
    }

    /** 悬停货币 icon 时展示货币浮窗，显示三角币/哈夫克币的名称和数量。 */
    private static void renderCoinTooltip(GuiGraphics guiGraphics, Font font, long deltaBalance, long havocBalance, int regionLeft, int regionRight, int topY) {
        Component deltaName = Component.translatable("currency.deltaforce.delta_coin");
        Component havocName = Component.translatable("currency.deltaforce.havoc_coin");
        String deltaQty = formatCommaSeparated(deltaBalance);
        String havocQty = formatCommaSeparated(havocBalance);
        // Fixed box metrics; with a 9-pixel line height each row is max(12, 9) = 12 high, so four
        // rows make the box 8 + 48 + 6 = 62 high.
        int iconDraw = 12, pad = 4, rowGap = 2;
        int lineH = font.lineHeight;
        int rowH = Math.max(iconDraw, lineH);
        int textStartX = pad + iconDraw + 3;
        // Width fits the widest of both names and both full quantities, plus the 12-pixel icon
        // column and a 3-pixel gap.
        int contentW = iconDraw + 3 + Math.max(Math.max(font.width(deltaName), font.width(havocName)), Math.max(font.width(deltaQty), font.width(havocQty)));
        int w = contentW + pad * 2;
        int h = pad * 2 + rowH * 4 + rowGap * 3;
        int x = regionLeft;
        int y = topY + 4;
        // Pulls the box left so it ends at the coin strip's right edge, but never past x 0.
        if (x + w > regionRight) x = Math.max(regionRight - w, 0);
        // Dark fill first, then four 1-pixel border strips drawn over its edges.
        guiGraphics.fill(x, y, x + w, y + h, 0xE6101819);
        guiGraphics.fill(x, y, x + w, y + 1, 0xFF3C4A4B);
        guiGraphics.fill(x, y + h - 1, x + w, y + h, 0xFF3C4A4B);
        guiGraphics.fill(x, y, x + 1, y + h, 0xFF3C4A4B);
        guiGraphics.fill(x + w - 1, y, x + w, y + h, 0xFF3C4A4B);
        // Rows go name then quantity for each coin; quantity rows have no icon but share the text
        // indent and show full comma-separated amounts rather than the abbreviated strip text.
        int cy = y + pad;
        guiGraphics.blit(ICON_DELTA_COIN, x + pad, cy, 0, 0, iconDraw, iconDraw, iconDraw, iconDraw);
        guiGraphics.drawString(font, deltaName, x + textStartX, cy + (rowH - lineH) / 2, 0xFFFFFFFF, false);
        cy += rowH + rowGap;
        guiGraphics.drawString(font, deltaQty, x + textStartX, cy + (rowH - lineH) / 2, 0xFFFFE08A, false);
        cy += rowH + rowGap;
        guiGraphics.blit(ICON_HAVOC_COIN, x + pad, cy, 0, 0, iconDraw, iconDraw, iconDraw, iconDraw);
        guiGraphics.drawString(font, havocName, x + textStartX, cy + (rowH - lineH) / 2, 0xFFFFFFFF, false);
        cy += rowH + rowGap;
        guiGraphics.drawString(font, havocQty, x + textStartX, cy + (rowH - lineH) / 2, 0xFFFFE08A, false);
    }

    /** 悬停网络延迟图标时展示 ping 浮窗（与币浮窗样式一致）。 */
    private static void renderNetworkTooltip(GuiGraphics guiGraphics, Font font, int iconLeft, int topY) {
        Component name = Component.translatable("deltaforce.network.latency");
        String latencyText = getLatencyText();
        int iconDraw = 12, pad = 4, rowGap = 2;
        int lineH = font.lineHeight;
        int rowH = Math.max(iconDraw, lineH);
        int textStartX = pad + iconDraw + 3;
        int contentW = iconDraw + 3 + Math.max(font.width(name), font.width(latencyText));
        int w = contentW + pad * 2;
        // Two rows and one gap: 8 + 24 + 2 = 34 pixels high with a 9-pixel line height.
        int h = pad * 2 + rowH * 2 + rowGap;
        int x = iconLeft;
        int y = topY + 4;
        int guiWidth = Minecraft.getInstance().getWindow().getGuiScaledWidth();
        // Unlike the coin tooltip, this clamps against the GUI-scaled window width, since only the
        // icon's left edge is passed in.
        if (x + w > guiWidth) x = Math.max(guiWidth - w, 0);
        guiGraphics.fill(x, y, x + w, y + h, 0xE6101819);
        guiGraphics.fill(x, y, x + w, y + 1, 0xFF3C4A4B);
        guiGraphics.fill(x, y + h - 1, x + w, y + h, 0xFF3C4A4B);
        guiGraphics.fill(x, y, x + 1, y + h, 0xFF3C4A4B);
        guiGraphics.fill(x + w - 1, y, x + w, y + h, 0xFF3C4A4B);
        int cy = y + pad;
        guiGraphics.blit(ICON_NETWORK, x + pad, cy, 0, 0, iconDraw, iconDraw, iconDraw, iconDraw);
        guiGraphics.drawString(font, name, x + textStartX, cy + (rowH - lineH) / 2, 0xFFFFFFFF, false);
        cy += rowH + rowGap;
        guiGraphics.drawString(font, latencyText, x + textStartX, cy + (rowH - lineH) / 2, 0xFFFFE08A, false);
    }

    /** 获取当前玩家连接延迟文本。 */
    private static String getLatencyText() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // Returns "--" when there is no player, no connection, or no entry for the player in the
        // connection's player list.
        if (player == null || mc.getConnection() == null) return "--";
        PlayerInfo info = mc.getConnection().getPlayerInfo(player.getUUID());
        return info != null ? info.getLatency() + " ms" : "--";
    }

    /**
     * 判断是否点击了顶部右侧图标（设置或邮件）。
     */
    public static boolean isTopRightIconClicked(int mouseX, int mouseY, int screenWidth, int screenHeight) {
        int y = TOP_RIGHT_MARGIN_Y;
        int rightEdge = screenWidth - TOP_RIGHT_MARGIN_X;
        int settingsX = rightEdge - TOP_RIGHT_ICON_SIZE;
        int mailX = settingsX - TOP_RIGHT_GAP - TOP_RIGHT_ICON_SIZE;
        // Settings and mail are drawn on every tab, so this test ignores the tab; the coin strip
        // and network icon are not clickable here.
        if (mouseY < y || mouseY >= y + TOP_RIGHT_ICON_SIZE) return false;
        if (mouseX >= settingsX && mouseX < settingsX + TOP_RIGHT_ICON_SIZE) return true;
        if (mouseX >= mailX && mouseX < mailX + TOP_RIGHT_ICON_SIZE) return true;
        return false;
    }

    /**
     * 渲染右下角模式面板：战前情报（原图 57px 高）在下，无目标抉择（原图 190px 高）在上，
     * 右对齐，最终尺寸为原图 40%。
     * <p>
     * 布局（自底向上）：
     * <ol>
     *   <li>屏幕底部留出快捷按钮条 20 px</li>
     *   <li>再留出 {@link #PRE_BATTLE_REP_BOTTOM_OFFSET} px 间隙</li>
     *   <li>战前情报位于快捷按钮上方，右边缘距离屏幕右侧 {@link #MODE_PANEL_MARGIN_RIGHT}</li>
     *   <li>无目标抉择位于战前情报正上方，预留 {@link #MODE_PANEL_GAP} px 间隙</li>
     * </ol>
     *
     * @return 悬停区域标识：-2=战前情报, -3=无目标抉择, -1=未悬停
     */
    public static int renderModePanels(
            GuiGraphics guiGraphics,
            int mouseX,
            int mouseY,
            int screenWidth,
            int screenHeight
    ) {
        int barY = screenHeight - BAR_HEIGHT;
        int hovered = -1;

        // ── 战前情报 ──
        int preX = screenWidth - MODE_PANEL_MARGIN_RIGHT - PRE_BATTLE_REP_W;
        int preBottom = barY - PRE_BATTLE_REP_BOTTOM_OFFSET;
        int preY = preBottom - PRE_BATTLE_REP_H;
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(preX, preY, 0);
        // The pose scale draws the full 496×57 image at 0.4, about 198.4×22.8, while the hit box
        // below uses the truncated 198×22.
        guiGraphics.pose().scale(MODE_PANEL_SCALE, MODE_PANEL_SCALE, 1.0f);
        guiGraphics.blit(BTN_PRE_BATTLE_REP, 0, 0, 0, 0,
                PRE_BATTLE_REP_ORIG_W, PRE_BATTLE_REP_ORIG_H,
                PRE_BATTLE_REP_ORIG_W, PRE_BATTLE_REP_ORIG_H);
        guiGraphics.pose().popPose();
        if (mouseX >= preX && mouseX < preX + PRE_BATTLE_REP_W && mouseY >= preY && mouseY < preY + PRE_BATTLE_REP_H) {
            hovered = -2;
        }

        // ── 无目标抉择（位于战前情报正上方，预留 MODE_PANEL_GAP 间隙）──
        int noX = preX;
        // Sits 1 pixel above the lower panel: noY = 188 - 1 - 76 = 111 in the 400×240 example, so
        // the two boxes never overlap.
        int noBottom = preY - MODE_PANEL_GAP;
        int noY = noBottom - NO_TARGET_H;
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(noX, noY, 0);
        guiGraphics.pose().scale(MODE_PANEL_SCALE, MODE_PANEL_SCALE, 1.0f);
        guiGraphics.blit(BTN_NO_TARGET, 0, 0, 0, 0,
                NO_TARGET_ORIG_W, NO_TARGET_ORIG_H,
                NO_TARGET_ORIG_W, NO_TARGET_ORIG_H);
        guiGraphics.pose().popPose();
        if (mouseX >= noX && mouseX < noX + NO_TARGET_W && mouseY >= noY && mouseY < noY + NO_TARGET_H) {
            hovered = -3;
        }

        // Negative codes do not collide with the bottom-bar codes, which are 0 or above.
        return hovered;
    }

    /** 判断是否点击了战前情报面板。 */
    public static boolean isPreBattleRepClicked(int mouseX, int mouseY, int screenWidth, int screenHeight) {
        // Repeats the geometry of renderModePanels; both must change together.
        int barY = screenHeight - BAR_HEIGHT;
        int preX = screenWidth - MODE_PANEL_MARGIN_RIGHT - PRE_BATTLE_REP_W;
        int preBottom = barY - PRE_BATTLE_REP_BOTTOM_OFFSET;
        int preY = preBottom - PRE_BATTLE_REP_H;
        return mouseX >= preX && mouseX < preX + PRE_BATTLE_REP_W
                && mouseY >= preY && mouseY < preY + PRE_BATTLE_REP_H;
    }

    /** 判断是否点击了无目标抉择面板。 */
    public static boolean isNoTargetClicked(int mouseX, int mouseY, int screenWidth, int screenHeight) {
        int barY = screenHeight - BAR_HEIGHT;
        int preX = screenWidth - MODE_PANEL_MARGIN_RIGHT - PRE_BATTLE_REP_W;
        int preBottom = barY - PRE_BATTLE_REP_BOTTOM_OFFSET;
        int preY = preBottom - PRE_BATTLE_REP_H;
        int noY = preY - MODE_PANEL_GAP - NO_TARGET_H;
        // Uses preX as the upper panel's left edge, which matches the drawing because both panels
        // are 198 wide.
        return mouseX >= preX && mouseX < preX + NO_TARGET_W
                && mouseY >= noY && mouseY < noY + NO_TARGET_H;
    }

    /**
     * 处理好友图标点击：左键在线+1，右键在线-1。
     *
     * @param mouseX       鼠标 X
     * @param mouseY       鼠标 Y
     * @param screenWidth  屏幕宽度
     * @param screenHeight 屏幕高度
     * @param button       鼠标按钮编号
     * @return 如果点击了好友图标返回 true
     */
    public static boolean handleSocialClick(int mouseX, int mouseY, int screenWidth, int screenHeight, int button) {
        int btnY = screenHeight - BAR_HEIGHT;
        int rightEdge = screenWidth - MARGIN_RIGHT;
        // Same sum as nx[2] in renderBottomBarButtons: width - 30 - 20 - 3 - 20 - 3 - 20 - 7 - 30
        // = width - 133.
        int socialX = rightEdge - BUTTON_DRAW_H - GAP_DEPLOY - BUTTON_DRAW_H - GAP_DEPLOY
                - BUTTON_DRAW_H - GAP_SOCIAL_DEPLOY - SOCIAL_DRAW_W;
        int socialW = SOCIAL_DRAW_W;
        int socialH = BUTTON_DRAW_H;
        int socialY = btnY;
        // Ignores the tab, as the right-hand buttons, friends included, are drawn on every tab.
        if (mouseX < socialX || mouseX >= socialX + socialW) return false;
        if (mouseY < socialY || mouseY >= socialY + socialH) return false;
        // Button 0 adds one and button 1 removes one but stops at 0; any other button is still
        // reported as handled with the count unchanged.
        if (button == 0) {
            onlineFriendsCount++;
        } else if (button == 1 && onlineFriendsCount > 0) {
            onlineFriendsCount--;
        }
        return true;
    }

    /**
     * 渲染 3D 姿态玩家模型。
     *
     * @param guiGraphics GUI 绘制上下文
     * @param centerX  左侧面板中心 X
     * @param centerY  内容区中心 Y
     */
    public static void renderPlayerModel(GuiGraphics guiGraphics, int centerX, int centerY) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Without a local player there is no entity to draw, so no render state is touched.
        if (player == null) return;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        guiGraphics.pose().pushPose();
        // Places the model 75 pixels left of centerX and 155 below centerY at depth 100, then
        // scales model units up to 100 pixels.
        guiGraphics.pose().translate((float) (centerX - 75), centerY + 155.0F, 100.0F);
        guiGraphics.pose().scale(100.0F, 100.0F, 100.0F);
        // The 180-degree turn about Z stands the model upright, as GUI y grows downward; the X
        // rotation of 0 changes nothing.
        guiGraphics.pose().mulPose(Axis.ZP.rotationDegrees(180.0F));
        guiGraphics.pose().mulPose(Axis.XP.rotationDegrees(0));
        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        // Shadows are off only for this draw; the finally block turns them back on even if
        // rendering throws, so the shared dispatcher keeps them for other rendering.
        dispatcher.setRenderShadow(false);
        try {
            // Renders at the origin of the transformed pose with yaw 0 and partial tick 1, into
            // the GUI buffer source.
            dispatcher.render(player, 0.0, 0.0, 0.0, 0.0F, 1.0F, guiGraphics.pose(), guiGraphics.bufferSource(), 15728880);
        } finally {
            dispatcher.setRenderShadow(true);
        }
        // Flushes the buffered entity geometry while blending is still enabled, before the pose is
        // popped and blending turned off.
        guiGraphics.flush();
        guiGraphics.pose().popPose();
        RenderSystem.disableBlend();
    }

}
