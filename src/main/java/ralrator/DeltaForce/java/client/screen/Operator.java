/*
 * Draws a horizontally scrolling bar of operator portraits near the bottom of the screen, grouped
 * by OperatorType in enum order, and turns mouse input into scrolling and selection. All state is
 * static and shared. render recomputes maxScroll and hoveredOperatorId every frame, and the wheel
 * and drag handlers clamp against the maxScroll of the last render, so scrolling does nothing
 * until render has run once. getOperatorAt repeats render's layout arithmetic for hit testing, so
 * a change to the spacing constants or the group order must be made in both places. A click inside
 * the bar either selects an operator through OperatorManager or starts a drag, which later drag
 * calls continue and a release ends.
 */
package ralrator.DeltaForce.java.client.screen;

import java.util.List;

import ralrator.DeltaForce.java.operator.OperatorManager;
import ralrator.DeltaForce.java.operator.OperatorType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Operator {
    private Operator() {
    }

    /**
     * Layout in pixels: the bar is 84 tall and its bottom sits 20 above the screen bottom. The
     * 20-pixel margins on each side are painted over after the content is drawn.
     */
    private static final int BAR_HEIGHT = 84;
    private static final int BAR_LEFT = 20;
    private static final int BAR_RIGHT = 20;
    private static final int SLIDER_H = 3;
    private static final int SLIDER_BOTTOM_OFFSET = 6;

    /**
     * Each group is a 16-pixel header column followed by one 54-wide block per operator. Each
     * block centres a 46x60 icon with 4 pixels on either side, and groups are separated by a
     * 2-pixel divider.
     */
    private static final int GROUP_HEADER_H = 16;
    private static final int CONTENT_TOP = 18;
    private static final int OP_ICON_W = 46;
    private static final int OP_ICON_H = 60;
    private static final int OP_BLOCK_W = 54;
    private static final int DIVIDER_W = 2;

    /**
     * Pixels the content is shifted left, kept within 0..maxScroll.
     */
    private static int scrollOffset = 0;
    private static int maxScroll = 0;
    /**
     * lastDragX is the mouse x where the current drag began, or -1 when no drag is active;
     * dragStartScroll is scrollOffset at that moment.
     */
    private static int lastDragX = -1;
    private static int dragStartScroll = 0;
    /**
     * Id of the operator under the mouse in the latest frame, or null; render clears it before
     * laying out the icons.
     */
    private static String hoveredOperatorId = null;

    public static void render(GuiGraphics guiGraphics, int mouseX, int mouseY, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;

        // The bar's top edge is the bar height plus 20 pixels above the screen bottom; the
        // viewport width leaves out both side margins.
        int barTop = screenHeight - 20 - BAR_HEIGHT;
        int viewW = screenWidth - BAR_LEFT - BAR_RIGHT;
        int contentY = barTop + CONTENT_TOP;

        hoveredOperatorId = null;

        String selectedOperatorId = OperatorManager.getCurrentOperatorId();

        // Each group adds its header, its blocks and a divider. The last group's divider is then
        // removed, because none is drawn after it, and BAR_LEFT is added as trailing space. For
        // groups of 3 and 2 operators: (16+162+2)+(16+108+2)-2+20 = 324; on a 300-wide screen
        // viewW is 260, so maxScroll is 64.
        int contentW = 0;
        for (OperatorType type : OperatorType.values()) {
            int groupCount = OperatorManager.getOperators(type).size();
            contentW += GROUP_HEADER_H + groupCount * OP_BLOCK_W + DIVIDER_W;
        }
        contentW -= DIVIDER_W;
        contentW += BAR_LEFT;

        maxScroll = Math.max(0, contentW - viewW);
        // Clamping again here keeps the offset in range when the screen or the operator lists have
        // shrunk since the last frame.
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;
        if (scrollOffset < 0) scrollOffset = 0;

        // x walks left to right in screen coordinates, starting at the left margin minus the
        // scroll.
        int x = BAR_LEFT - scrollOffset;

        OperatorType[] types = OperatorType.values();
        for (int t = 0; t < types.length; t++) {
            OperatorType type = types[t];
            List<ralrator.DeltaForce.java.operator.Operator> ops = OperatorManager.getOperators(type);
            int groupW = GROUP_HEADER_H + ops.size() * OP_BLOCK_W;
            int groupStartX = x;
            // groupEndX excludes the divider, so the header underline spans only the header and
            // its blocks.
            int groupEndX = x + groupW;

            drawGroupHeader(guiGraphics, font, x, barTop, type, groupStartX, groupEndX, screenWidth);

            x += GROUP_HEADER_H;

            for (ralrator.DeltaForce.java.operator.Operator op : ops) {
                int blockX = x;
                boolean isSelected = op.getId().equals(selectedOperatorId);

                // Only the 46-pixel icon counts for hover, not the 4-pixel gaps beside it. The
                // test runs before drawOperator, so the highlight shows in the same frame.
                int iconX = blockX + (OP_BLOCK_W - OP_ICON_W) / 2;
                if (mouseX >= iconX && mouseX < iconX + OP_ICON_W
                        && mouseY >= contentY && mouseY < contentY + OP_ICON_H) {
                    hoveredOperatorId = op.getId();
                }
                drawOperator(guiGraphics, font, blockX, contentY, op, isSelected);

                x += OP_BLOCK_W;
            }

            // Dividers go only between groups, matching the one subtracted from contentW.
            if (t < types.length - 1) {
                int dividerY = contentY + 4;
                int dividerH = OP_ICON_H - 4;
                guiGraphics.fill(x, dividerY, x + DIVIDER_W, dividerY + dividerH, 0x33FFFFFF);
                x += DIVIDER_W;
            }
        }

        // Mask the side margins so scrolled content does not show outside the view
        guiGraphics.fill(0, barTop, BAR_LEFT, barTop + BAR_HEIGHT, 0xFF0E1819);
        int rightMaskX = screenWidth - BAR_RIGHT;
        if (rightMaskX < screenWidth) {
            guiGraphics.fill(rightMaskX, barTop, screenWidth, barTop + BAR_HEIGHT, 0xFF0E1819);
        }

        drawSlider(guiGraphics, screenWidth, screenHeight, viewW, contentW);
    }

    private static void drawGroupHeader(GuiGraphics g, Font font, int x, int barTop, OperatorType type,
                                         int groupStartX, int groupEndX, int screenWidth) {
        Component label = type.getDisplayName();
        // Centres the label in the 16-pixel header column; a label wider than 16 pixels gets a
        // negative offset and spills evenly to both sides.
        int labelX = x + (GROUP_HEADER_H - font.width(label)) / 2;
        int labelY = barTop + (GROUP_HEADER_H - font.lineHeight) / 2;
        g.drawString(font, label, labelX, labelY, 0xFFFFFFFF, false);
        int lineY = barTop + GROUP_HEADER_H - 2;
        // The underline is clipped to the visible area between the margins and is skipped entirely
        // when the group has scrolled out of view.
        int clipStart = Math.max(groupStartX, BAR_LEFT);
        int clipEnd = Math.min(groupEndX, screenWidth - BAR_RIGHT);
        if (clipEnd > clipStart) {
            g.fill(clipStart, lineY, clipEnd, lineY + 1, 0xCCFFFFFF);
        }
    }

    private static void drawOperator(GuiGraphics g, Font font, int x, int contentY,
                                      ralrator.DeltaForce.java.operator.Operator op, boolean selected) {
        int iconX = x + (OP_BLOCK_W - OP_ICON_W) / 2;

        // The texture path is built as deltaforce:textures/gui/operator/<type id>/<operator
        // id>.png, and the texture is drawn at its full 46x60 size.
        ResourceLocation tex = ResourceLocation.fromNamespaceAndPath("deltaforce",
                "textures/gui/operator/"
                        + op.getType().getId() + "/"
                        + op.getId() + ".png");
        g.blit(tex, iconX, contentY, 0.0F, 0.0F, OP_ICON_W, OP_ICON_H, OP_ICON_W, OP_ICON_H);

        if (op.getId().equals(hoveredOperatorId)) {
            g.fill(iconX, contentY, iconX + OP_ICON_W, contentY + OP_ICON_H, 0x50FFFFFF);
        }

        if (selected) {
            // Selection marker: a 12-pixel dark square set 4 pixels in from the icon's top-right
            // corner, with an 8-pixel green square inset 2 pixels inside it.
            int dotSize = 12;
            int dotX = iconX + OP_ICON_W - dotSize - 4;
            int dotY = contentY + 4;
            int bgColor = 0xFF202020;
            g.fill(dotX, dotY, dotX + dotSize, dotY + dotSize, bgColor);
            int greenInset = 2;
            int greenSize = dotSize - greenInset * 2;
            int greenX = dotX + greenInset;
            int greenY = dotY + greenInset;
            g.fill(greenX, greenY, greenX + greenSize, greenY + greenSize, 0xFF00FF00);
        }
    }

    private static void drawSlider(GuiGraphics g, int screenWidth, int screenHeight, int viewW, int contentW) {
        int trackX = BAR_LEFT;
        // The track sits 26 pixels above the screen bottom (BAR_RIGHT plus SLIDER_BOTTOM_OFFSET)
        // and spans the viewport width.
        int trackY = screenHeight - BAR_RIGHT - SLIDER_BOTTOM_OFFSET;
        int trackW = viewW;
        g.fill(trackX, trackY, trackX + trackW, trackY + SLIDER_H, 0x33FFFFFF);
        // With nothing to scroll, the thumb fills the track, which also keeps a zero maxScroll out
        // of the divisor. Otherwise its width is the visible share of the track, at least 24. With
        // trackW 260 and contentW 324 the thumb is 67600/324 = 208 wide, and at scrollOffset 32 of
        // 64 it sits at 20 + 0.5*52 = 46.
        int thumbW = maxScroll <= 0 ? trackW : Math.max(24, trackW * trackW / contentW);
        int thumbX = maxScroll <= 0 ? trackX
                : trackX + (int) ((float) scrollOffset / maxScroll * (trackW - thumbW));
        g.fill(thumbX, trackY, thumbX + thumbW, trackY + SLIDER_H, 0xCCFFFFFF);
    }

    public static void handleMouseScrolled(double scrollY) {
        if (maxScroll <= 0) return;
        // Each wheel unit moves 24 pixels; a positive scrollY lowers the offset, moving the view
        // toward the first group.
        scrollOffset -= (int) (scrollY * 24);
        if (scrollOffset < 0) scrollOffset = 0;
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;
    }

    public static boolean handleMouseClicked(int mouseX, int mouseY, int screenWidth, int screenHeight) {
        int barTop = screenHeight - 20 - BAR_HEIGHT;
        // The band covers the whole bar height, so clicks on headers, gaps and margins are
        // consumed too.
        if (mouseY >= barTop && mouseY < screenHeight - 20) {
            ralrator.DeltaForce.java.operator.Operator clicked = getOperatorAt(mouseX, mouseY, screenWidth, screenHeight);
            if (clicked != null) {
                // A successful selection consumes the click without starting a drag. A click on an
                // operator that OperatorManager refuses falls through and starts a drag instead.
                if (OperatorManager.setCurrentOperator(clicked.getId())) {
                    return true;
                }
            }
            lastDragX = mouseX;
            dragStartScroll = scrollOffset;
            return true;
        }
        // A click outside the bar cancels any drag and leaves the event to other handlers.
        lastDragX = -1;
        return false;
    }

    private static ralrator.DeltaForce.java.operator.Operator getOperatorAt(int mouseX, int mouseY, int screenWidth, int screenHeight) {
        int barTop = screenHeight - 20 - BAR_HEIGHT;
        int contentY = barTop + CONTENT_TOP;

        int rightEdge = screenWidth - BAR_RIGHT;
        // Only the visible area between the masks can be clicked
        if (mouseX < BAR_LEFT || mouseX >= rightEdge) return null;
        int x = BAR_LEFT - scrollOffset;
        OperatorType[] types = OperatorType.values();
        for (int t = 0; t < types.length; t++) {
            // Skips the header column, so a header is never a hit.
            x += GROUP_HEADER_H;

            List<ralrator.DeltaForce.java.operator.Operator> ops = OperatorManager.getOperators(types[t]);
            for (ralrator.DeltaForce.java.operator.Operator op : ops) {
                int blockX = x;
                int iconX = blockX + (OP_BLOCK_W - OP_ICON_W) / 2;
                if (mouseX >= iconX && mouseX < iconX + OP_ICON_W
                        && mouseY >= contentY && mouseY < contentY + OP_ICON_H) {
                    return op;
                }

                x += OP_BLOCK_W;
            }

            if (t < types.length - 1) {
                x += DIVIDER_W;
            }
        }
        return null;
    }

    public static void handleMouseDragged(int mouseX) {
        if (lastDragX < 0) return;
        // The offset is measured from where the drag began, not from the previous event. Dragging
        // 30 pixels right from a start scroll of 50 gives 20, however many events arrive.
        scrollOffset = dragStartScroll - (mouseX - lastDragX);
        if (scrollOffset < 0) scrollOffset = 0;
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;
    }

    public static void handleMouseReleased() {
        lastDragX = -1;
    }

    public static String getHoveredOperatorId() {
        return hoveredOperatorId;
    }
}
