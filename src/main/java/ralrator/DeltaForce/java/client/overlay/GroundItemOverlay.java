/*
 * A HUD layer shows an info panel for the GroundItemEntity under the crosshair. Each render call
 * reads the hit result and moves an opacity value up or down by 0.1. The last target is kept while
 * the panel fades out, so it keeps drawing after the crosshair leaves. renderItemInfo measures the
 * text, sizes the box, then draws the background, borders, a name coloured by age tier, the
 * description beside an enlarged item icon, and a pickup hint. Description and tier come first
 * from ItemDescriptionLoader; otherwise a generated text and the df_age_0 to df_age_6 item tags
 * are used.
 */
package ralrator.DeltaForce.java.client.overlay;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.text.SimpleDateFormat;
import java.util.Date;

import ralrator.DeltaForce.java.entity.GroundItemEntity;
import ralrator.DeltaForce.java.item.DeltaForceItems;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class GroundItemOverlay {
    /**
     * A method reference that adapts render to the LayeredDraw.Layer signature.
     */
    public static final LayeredDraw.Layer OVERLAY = GroundItemOverlay::render;

    /**
     * Panel opacity from 0 to 1, changed once per render call; it takes 10 calls to go from hidden
     * to fully shown.
     */
    private static float fadeProgress = 0.0f;
    /**
     * Stays set during fade-out even when nothing is targeted, so the fading panel still has an
     * entity to describe.
     */
    private static GroundItemEntity currentTarget = null;
    /**
     * Time at which the crosshair moved onto a new target, shown by the generated description; 0
     * means no time is recorded.
     */
    private static long lastDropTime = 0;

    public static void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        // Resetting here makes the panel start faded out again when the GUI returns.
        if (mc.options.hideGui || mc.player == null || mc.level == null) {
            fadeProgress = 0;
            currentTarget = null;
            return;
        }

        HitResult hitResult = mc.hitResult;
        GroundItemEntity targetEntity = null;

        if (hitResult != null && hitResult.getType() == HitResult.Type.ENTITY) {
            var entity = ((EntityHitResult)hitResult).getEntity();
            if (entity instanceof GroundItemEntity groundItem && !groundItem.getItem().isEmpty()) {
                targetEntity = groundItem;

                // The time is reset only when the target changes, so it stays fixed while the
                // player keeps looking at the same entity.
                if (currentTarget != targetEntity) {
                    lastDropTime = System.currentTimeMillis();
                }
            }
        }

        if (targetEntity != null) {
            // Adding 0.1 ten times in float arithmetic can overshoot slightly, so min caps the
            // value at exactly 1.0.
            fadeProgress = Math.min(1.0f, fadeProgress + 0.1f);
            currentTarget = targetEntity;
        } else {
            fadeProgress = Math.max(0.0f, fadeProgress - 0.1f);
            // Repeatedly subtracting 0.1 in float can leave a tiny positive remainder instead of
            // 0, so anything at or below 0.01 counts as fully hidden and the state is reset.
            if (fadeProgress <= 0.01f) {
                fadeProgress = 0;
                currentTarget = null;
                lastDropTime = 0;
                return;
            }
        }

        if (currentTarget != null && fadeProgress > 0) {
            renderItemInfo(guiGraphics, mc, currentTarget, fadeProgress);
        }
    }

    private static void renderItemInfo(GuiGraphics guiGraphics, Minecraft mc, GroundItemEntity entity, float alpha) {
        PoseStack poseStack = guiGraphics.pose();
        poseStack.pushPose();

        ItemStack itemStack = entity.getItem();
        String itemName = itemStack.getHoverName().getString();
        String description = getDescription(entity);

        int padding = 8;
        int itemDisplaySize = 40;
        int lineHeight = 10;
        int topPadding = 10;
        int bottomPadding = 18;

        int maxTextWidth = mc.font.width(itemName);
        if (description != null) {
            for (String line : description.split("\n")) {
                maxTextWidth = Math.max(maxTextWidth, mc.font.width(line));
            }
        }

        // Example: a 60 px name with no wider description line gives 60 + 16 + 40 + 8 = 124, so
        // the 150 px minimum applies.
        int boxWidth = Math.max(150, maxTextWidth + padding * 2 + itemDisplaySize + 8);

        int nameHeight = lineHeight;
        int itemAreaHeight = description != null ? (itemDisplaySize + 4) : 0;
        int descHeight = 0;
        if (description != null) {
            int descLines = description.split("\n").length;
            descHeight = descLines * lineHeight;
        }

        // Example: a one-line description gives 10 + 10 + 4 + 44 + 4 + 10 + 18 = 100 px; with no
        // description the sum is 46 and the 60 px minimum applies.
        int boxHeight = Math.max(60, topPadding + nameHeight + 4 + itemAreaHeight + 4 + descHeight + bottomPadding);

        int screenWidth = guiGraphics.guiWidth();
        // The panel is anchored 20 px from the right edge and 60 px from the top of the scaled
        // GUI.
        int boxX = screenWidth - boxWidth - 20;
        int boxY = 60;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Opacity is scaled to 0 to 240 and placed in the top byte; for example, opacity 0.5 gives
        // 120, which is 0x78.
        int backgroundColor = ((int) (alpha * 240) << 24) | 0x1E1E1E;
        // The outer 1 px frame is drawn fully opaque, whatever the fade.
        guiGraphics.fill(boxX - 1, boxY - 1, boxX + boxWidth + 1, boxY + boxHeight + 1, 0xFF000000);
        guiGraphics.fill(boxX, boxY, boxX + boxWidth, boxY + boxHeight, backgroundColor);

        int borderColorTop = ((int) (alpha * 200) << 24) | 0x5A5A5A;
        int borderColorBottom = ((int) (alpha * 200) << 24) | 0x3A3A3A;
        guiGraphics.fill(boxX, boxY, boxX + boxWidth, boxY + 1, borderColorTop);
        guiGraphics.fill(boxX, boxY + boxHeight - 1, boxX + boxWidth, boxY + boxHeight, borderColorBottom);
        guiGraphics.fill(boxX, boxY, boxX + 1, boxY + boxHeight, borderColorTop);
        guiGraphics.fill(boxX + boxWidth - 1, boxY, boxX + boxWidth, boxY + boxHeight, borderColorBottom);

        int nameColor = getNameColor(itemStack, alpha);
        guiGraphics.drawString(mc.font, itemName, boxX + padding, boxY + topPadding, nameColor, false);

        int currentY = boxY + topPadding + lineHeight + 4;

        if (description != null) {
            int separatorY = currentY;
            int lineColor = ((int) (alpha * 100) << 24) | 0x666666;
            guiGraphics.fill(boxX + padding, separatorY, boxX + boxWidth - padding, separatorY + 1, lineColor);

            currentY += 4;

            int itemBoxX = boxX + padding;
            int itemBoxY = currentY;
            int itemBoxColor = ((int) (alpha * 150) << 24) | 0x2A2A2A;
            guiGraphics.fill(itemBoxX, itemBoxY, itemBoxX + itemDisplaySize, itemBoxY + itemDisplaySize, itemBoxColor);
            guiGraphics.renderOutline(itemBoxX, itemBoxY, itemDisplaySize, itemDisplaySize, borderColorTop);

            poseStack.pushPose();
            // The pose is translated to the centre of the 40 px square and then scaled by 2, so
            // the 16 px item drawn at -8,-8 fills a centred 32 px area.
            poseStack.translate(itemBoxX + itemDisplaySize / 2.0f, itemBoxY + itemDisplaySize / 2.0f, 0);
            poseStack.scale(2.0f, 2.0f, 1.0f);
            // Raw materials are shown with the TEMP_DF item's icon instead of their own.
            ItemStack displayStack = DeltaForceItems.isRawMaterial(itemStack)
                    ? new ItemStack(DeltaForceItems.TEMP_DF.get()) : itemStack;
            guiGraphics.renderFakeItem(displayStack, -8, -8);
            poseStack.popPose();

            int descStartY = itemBoxY + 2;
            int descStartX = itemBoxX + itemDisplaySize + 8;
            int textColor = ((int) (alpha * 200) << 24) | 0xAAAAAA;

            String[] descLines = description.split("\n");
            int descY = descStartY;
            for (String line : descLines) {
                guiGraphics.drawString(mc.font, line, descStartX, descY, textColor, false);
                descY += lineHeight;
            }

            currentY = itemBoxY + itemDisplaySize + 4;
        }

        String pickupHint = "[右键拾取]";
        int hintColor = ((int) (alpha * 220) << 24) | 0xFFD700;
        // The hint is anchored to the box bottom, 16 px above it, so it follows the computed
        // height.
        int hintY = boxY + boxHeight - bottomPadding + 2;

        guiGraphics.drawString(mc.font, pickupHint, boxX + padding, hintY, hintColor, false);

        RenderSystem.disableBlend();
        poseStack.popPose();
    }

    private static String getDescription(GroundItemEntity entity) {
        ItemStack itemStack = entity.getItem();

        String fileDescription = ItemDescriptionLoader.getDescription(itemStack);
        if (fileDescription != null && !fileDescription.isEmpty()) {
            return fileDescription;
        }

        return generateDefaultDescription(entity);
    }

    private static String generateDefaultDescription(GroundItemEntity entity) {
        Minecraft mc = Minecraft.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        // The fallback text is used when no drop time has been recorded.
        String dropTime = lastDropTime > 0 ? sdf.format(new Date(lastDropTime)) : "未知";
        // The current time is formatted again on every frame, so it ticks while the panel is
        // shown.
        String currentTime = sdf.format(new Date());
        String playerName = mc.player != null ? mc.player.getName().getString() : "未知玩家";

        return String.format("示例介绍示例介绍示例介绍%s\n%s\n%s", dropTime, currentTime, playerName);
    }

    private static int getNameColor(ItemStack itemStack, float alpha) {
        Integer fileTagAge = ItemDescriptionLoader.getTagAge(itemStack);
        // A tier from the description file takes precedence; values outside 0 to 6 are ignored and
        // the item tags are checked instead.
        if (fileTagAge != null && fileTagAge >= 0 && fileTagAge <= 6) {
            return getColorByAge(fileTagAge, alpha);
        }

        // Tags are tested from df_age_0 upward, and the first match wins; a TagKey is created for
        // each index on every call.
        for (int i = 0; i <= 6; i++) {
            if (itemStack.is(TagKey.create(
                    Registries.ITEM,
                    ResourceLocation.fromNamespaceAndPath("deltaforce", "df_age_" + i)))) {
                return getColorByAge(i, alpha);
            }
        }

        // Items with no tier are drawn in white at the current opacity.
        return ((int) (alpha * 255) << 24) | 0xFFFFFF;
    }

    private static int getColorByAge(int age, float alpha) {
        int baseColor;
        // Each age selects a fixed RGB colour, and the opacity scaled to 0 to 255 goes in the top
        // byte.
        switch (age) {
            case 0: baseColor = 0xAAAAAA; break;
            case 1: baseColor = 0xFFFFFF; break;
            case 2: baseColor = 0x00FF00; break;
            case 3: baseColor = 0x00AAFF; break;
            case 4: baseColor = 0xAA00FF; break;
            case 5: baseColor = 0xFFD700; break;
            case 6: baseColor = 0xFF0000; break;
            default: baseColor = 0xFFFFFF; break;
        }
        return ((int) (alpha * 255) << 24) | baseColor;
    }
}
