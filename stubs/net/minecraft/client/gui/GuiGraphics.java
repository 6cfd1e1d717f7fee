// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

/** Records what is drawn, at screen positions after the pose, instead of drawing pixels. */
public class GuiGraphics {
    public record Drawn(String what, int x, int y, int color) {
    }

    public final List<Drawn> fills = new ArrayList<>();
    public final List<Drawn> texts = new ArrayList<>();
    public final List<Drawn> textures = new ArrayList<>();
    public final List<Drawn> items = new ArrayList<>();
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public PoseStack pose() {
        return pose;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return minecraft.renderBuffers().bufferSource();
    }

    public void flush() {
        bufferSource().endBatch();
    }

    private Drawn at(String what, int x, int y, int color) {
        Vector3f p = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        return new Drawn(what, Math.round(p.x), Math.round(p.y), color);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Drawn to = at("", x2, y2, color);
        fills.add(at(to.x() + "," + to.y(), x1, y1, color));
    }

    /**
     * Records nothing; the game draws an outline as four one-pixel fills, which would then show up
     * in fills.
     */
    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(at(text, x, y, color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    /**
     * Size and texture coordinates are ignored; only the texture name and its transformed top-left
     * corner are kept.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        textures.add(at(texture.toString(), x, y, 0));
    }

    public void renderFakeItem(ItemStack stack, int x, int y) {
        items.add(at(stack.toString(), x, y, 0));
    }
}
