// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.joml.Matrix4f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Counts the line vertices it gets, keeps their colours (RGB, in the order first drawn) and records the models drawn, in place of a GPU buffer. */
    class BufferSource implements MultiBufferSource {
        public int lineVertices;
        public final Set<Integer> lineColors = new LinkedHashSet<>();
        public final List<String> drawn = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            boolean lines = type.mode() == VertexFormat.Mode.LINES || type.mode() == VertexFormat.Mode.LINE_STRIP;
            return new VertexConsumer() {
                @Override
                public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
                    if (lines) {
                        lineVertices++;
                    }
                    return this;
                }

                @Override
                public VertexConsumer setColor(float red, float green, float blue, float alpha) {
                    if (lines) {
                        lineColors.add(Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255));
                    }
                    return this;
                }

                @Override
                public VertexConsumer setNormal(float x, float y, float z) {
                    return this;
                }
            };
        }

        public void endBatch() {
        }
    }
}
