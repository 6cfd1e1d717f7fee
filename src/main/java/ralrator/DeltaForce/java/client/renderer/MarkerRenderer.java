package ralrator.DeltaForce.java.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Optional;
import java.util.OptionalDouble;

import ralrator.DeltaForce.java.compat.SubLevelProjectionHelper;
import ralrator.DeltaForce.java.network.ClientMarkerStorage;
import ralrator.DeltaForce.java.network.Marker;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * MarkerRenderer - renders visual markers for Entity, Container, and Position
 * markers.
 * 
 * Rendering behaviors:
 * 1. Entity marker - red vertical line from block center + red circle
 * 2. Container marker - yellow AABB outline
 * 3. Position marker - green vertical line + small circle
 * 
 * Container markers stored in sub-level space are projected to global space.
 * Position markers use precise coordinates when available.
 * 
 * Uses direct vertex rendering with render types that disable depth testing,
 * so markers stay visible through blocks.
 */
public class MarkerRenderer {

    // Colors (AARRGGBB format)
    private static final int ENTITY_LINE_COLOR = 0xFFFF0000; // Red
    private static final int CONTAINER_LINE_COLOR = 0xFFFFFF00; // Yellow
    private static final int POSITION_LINE_COLOR = 0xFF00FF00; // Green (for position markers)

    // Dimensions
    private static final float CIRCLE_RADIUS = 0.25f; // Circle radius at marker bottom (Entity/Position)
    /**
     * The line runs 3.5 blocks up from its base point.
     */
    private static final double MARKER_HEIGHT = 3.5;

    // Line width
    private static final double LINE_WIDTH = 5.0;

    /**
     * NO_DEPTH_TEST draws lines through blocks. COLOR_WRITE without depth write means markers
     * never hide geometry drawn after them. 1536 is the buffer size in bytes.
     */
    private static final RenderType GLOWING_LINES = RenderType.create(
            "glowing_lines",
            DefaultVertexFormat.POSITION_COLOR_NORMAL,
            VertexFormat.Mode.LINES,
            1536,
            false,
            false,
            RenderType.CompositeState.builder()
                    .setShaderState(RenderStateShard.RENDERTYPE_LINES_SHADER)
                    .setDepthTestState(RenderStateShard.NO_DEPTH_TEST)
                    .setTextureState(RenderStateShard.NO_TEXTURE)
                    .setCullState(RenderStateShard.NO_CULL)
                    .setLightmapState(RenderStateShard.NO_LIGHTMAP)
                    .setWriteMaskState(RenderStateShard.COLOR_WRITE)
                    .setLineState(new RenderStateShard.LineStateShard(OptionalDouble.of(LINE_WIDTH)))
                    .createCompositeState(false));

    /**
     * Render all client-side markers using direct vertex rendering.
     */
    public static void renderAllMarkers(PoseStack poseStack, Camera camera, float partialTick) {
        // Every stored marker is redrawn each frame. Each draw helper flushes its own batch, so
        // the cost grows with the marker count.
        for (Marker marker : ClientMarkerStorage.getAllMarkers()) {
            renderMarker(poseStack, camera, marker);
        }
    }

    /**
     * Render a single marker in camera-relative space.
     */
    private static void renderMarker(PoseStack poseStack, Camera camera, Marker marker) {
        BlockPos pos = marker.position();
        Vec3 cameraPos = camera.getPosition();

        poseStack.pushPose();
        // X-ray enabled via GLOWING_LINES RenderType (NO_DEPTH_TEST)

        poseStack.translate(-cameraPos.x, -cameraPos.y, -cameraPos.z);

        switch (marker.type()) {
            case ENTITY:
                // Entity marker: red line from block center up + red circle
                renderEntityMarker(poseStack, pos);
                break;
            case CONTAINER:
                // Container marker: yellow AABB outline
                renderContainerMarker(poseStack, marker);
                break;
            case POSITION:
                // Position marker: green vertical line with circle, precise position if available
                renderPositionMarker(poseStack, pos, marker.precisePosition());
                break;
        }

        poseStack.popPose();
    }

    /**
     * Entity marker: red line going up from block center + red circle at its base
     */
    private static void renderEntityMarker(PoseStack poseStack, BlockPos pos) {
        // Centre on the block in X/Z but keep the block's bottom face as the base. For example,
        // (10, 64, -3) becomes (10.5, 64.0, -2.5).
        double x = pos.getX() + 0.5;
        double y = pos.getY();
        double z = pos.getZ() + 0.5;

        // Red line at block center
        drawVerticalLine(poseStack, x, y, z, MARKER_HEIGHT, ENTITY_LINE_COLOR);

        // Red circle at bottom only
        drawCircle(poseStack, x, y + 0.01, z, CIRCLE_RADIUS, ENTITY_LINE_COLOR);
    }

    /**
     * Container marker: yellow AABB outline.
     * Uses the projected position for containers stored in sub-level space.
     */
    private static void renderContainerMarker(PoseStack poseStack, Marker marker) {
        BlockPos pos = marker.position();

        AABB aabb;
        // Projection happens only when containerPos is present and differs from position. If it is
        // absent or equal, the block is already in world space.
        if (marker.containerPos().isPresent() && !marker.containerPos().get().equals(pos)) {
            // Marker stored in local space - project to global for rendering
            Minecraft mc = Minecraft.getInstance();
            // Without a client level there is nothing to project against, so the unprojected 1×1×1
            // box at position is used.
            if (mc.level != null) {
                BlockPos plotgridPos = marker.containerPos().get();
                // Use SubLevel-aware AABB projection
                aabb = SubLevelProjectionHelper.projectBlockAABBToGlobal(
                        mc.level, plotgridPos);
            } else {
                aabb = new AABB(pos);
            }
        } else {
            // Regular block in world space
            aabb = new AABB(pos);
        }

        drawAABBOutline(poseStack, aabb, CONTAINER_LINE_COLOR);
    }

    /**
     * Position marker: vertical line with small circle.
     * Uses precise position if available, otherwise the block center.
     */
    private static void renderPositionMarker(PoseStack poseStack, BlockPos pos, Optional<Vec3> precisePos) {
        double x, y, z;
        // A precise position is used exactly as given, with no half-block centring and no snapping
        // to the block's bottom.
        if (precisePos.isPresent()) {
            Vec3 p = precisePos.get();
            x = p.x;
            y = p.y;
            z = p.z;
        } else {
            x = pos.getX() + 0.5;
            y = pos.getY();
            z = pos.getZ() + 0.5;
        }
        drawVerticalLine(poseStack, x, y, z, MARKER_HEIGHT, POSITION_LINE_COLOR);
        drawCircle(poseStack, x, y + 0.01, z, CIRCLE_RADIUS, POSITION_LINE_COLOR);
    }

    /**
     * Draw vertical line using direct vertex rendering
     */
    private static void drawVerticalLine(PoseStack poseStack, double x, double y, double z, double height, int color) {
        Minecraft mc = Minecraft.getInstance();
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        VertexConsumer consumer = bufferSource.getBuffer(GLOWING_LINES);

        Matrix4f matrix = poseStack.last().pose();
        // Only the RGB bytes are read; alpha is forced to 1.0, so the colour constants' top byte
        // has no effect. For example, 0xFFFFFF00 gives r=1, g=1, b=0.
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        float a = 1.0f;

        // Line is a single segment from bottom to top
        consumer.addVertex(matrix, (float) x, (float) y, (float) z)
                .setColor(r, g, b, a)
                .setNormal(0f, 1f, 0f);

        consumer.addVertex(matrix, (float) x, (float) (y + height), (float) z)
                .setColor(r, g, b, a)
                .setNormal(0f, 1f, 0f);

        // endBatch flushes every pending batch in the shared buffer source now, so each line,
        // circle and box is its own draw call.
        bufferSource.endBatch();
    }

    /**
     * Draw horizontal circle outline using direct vertex rendering
     */
    private static void drawCircle(PoseStack poseStack, double centerX, double centerY, double centerZ,
            double radius, int color) {
        Minecraft mc = Minecraft.getInstance();
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        // GLOWING_LINE_STRIP is declared further down. That is fine because class initialisation
        // finishes before any static method can run.
        VertexConsumer consumer = bufferSource.getBuffer(GLOWING_LINE_STRIP);

        Matrix4f matrix = poseStack.last().pose();
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        // Draw circle as a closed line strip
        int segments = 32;
        // The loop is inclusive, so it emits 33 vertices. The last one, at angle 2π, lands on the
        // first and closes the strip.
        for (int i = 0; i <= segments; i++) {
            // 32 segments gives a step of 2π/32, which is 11.25° per vertex.
            double angle = 2.0 * Math.PI * i / segments;
            double x = centerX + radius * Math.cos(angle);
            double z = centerZ + radius * Math.sin(angle);

            consumer.addVertex(matrix, (float) x, (float) centerY, (float) z)
                    .setColor(r, g, b, 1.0f)
                    .setNormal((float) -Math.sin(angle), 0f, (float) Math.cos(angle));
        }

        bufferSource.endBatch();
    }

    // Custom RenderType for line strip (circle outline)
    private static final RenderType GLOWING_LINE_STRIP = RenderType.create(
            "glowing_line_strip",
            DefaultVertexFormat.POSITION_COLOR_NORMAL,
            VertexFormat.Mode.LINE_STRIP,
            1536, // bufferSize
            false, // crumbling
            false, // translucent
            RenderType.CompositeState.builder()
                    .setShaderState(RenderStateShard.RENDERTYPE_LINES_SHADER)
                    .setDepthTestState(RenderStateShard.NO_DEPTH_TEST)
                    .setTextureState(RenderStateShard.NO_TEXTURE)
                    .setCullState(RenderStateShard.NO_CULL)
                    .setLightmapState(RenderStateShard.NO_LIGHTMAP)
                    .setWriteMaskState(RenderStateShard.COLOR_WRITE)
                    .setLineState(new RenderStateShard.LineStateShard(OptionalDouble.of(LINE_WIDTH)))
                    .createCompositeState(false));

    /**
     * Draw AABB outline using direct vertex rendering
     */
    private static void drawAABBOutline(PoseStack poseStack, AABB aabb, int color) {
        Minecraft mc = Minecraft.getInstance();
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        VertexConsumer consumer = bufferSource.getBuffer(GLOWING_LINES);

        Matrix4f matrix = poseStack.last().pose();
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        // 12 edges of AABB as GL_LINES
        // Bottom face
        addLine(consumer, matrix, aabb.minX, aabb.minY, aabb.minZ, aabb.maxX, aabb.minY, aabb.minZ, r, g, b);
        addLine(consumer, matrix, aabb.minX, aabb.minY, aabb.maxZ, aabb.maxX, aabb.minY, aabb.maxZ, r, g, b);
        // Top face
        addLine(consumer, matrix, aabb.minX, aabb.maxY, aabb.minZ, aabb.maxX, aabb.maxY, aabb.minZ, r, g, b);
        addLine(consumer, matrix, aabb.minX, aabb.maxY, aabb.maxZ, aabb.maxX, aabb.maxY, aabb.maxZ, r, g, b);
        // Vertical edges
        addLine(consumer, matrix, aabb.minX, aabb.minY, aabb.minZ, aabb.minX, aabb.maxY, aabb.minZ, r, g, b);
        addLine(consumer, matrix, aabb.maxX, aabb.minY, aabb.minZ, aabb.maxX, aabb.maxY, aabb.minZ, r, g, b);
        addLine(consumer, matrix, aabb.minX, aabb.minY, aabb.maxZ, aabb.minX, aabb.maxY, aabb.maxZ, r, g, b);
        addLine(consumer, matrix, aabb.maxX, aabb.minY, aabb.maxZ, aabb.maxX, aabb.maxY, aabb.maxZ, r, g, b);
        // Edges along Z
        addLine(consumer, matrix, aabb.minX, aabb.minY, aabb.minZ, aabb.minX, aabb.minY, aabb.maxZ, r, g, b);
        addLine(consumer, matrix, aabb.maxX, aabb.minY, aabb.minZ, aabb.maxX, aabb.minY, aabb.maxZ, r, g, b);
        addLine(consumer, matrix, aabb.minX, aabb.maxY, aabb.minZ, aabb.minX, aabb.maxY, aabb.maxZ, r, g, b);
        addLine(consumer, matrix, aabb.maxX, aabb.maxY, aabb.minZ, aabb.maxX, aabb.maxY, aabb.maxZ, r, g, b);

        // With GLOWING_LINES each pair of vertices is a separate segment, so the twelve edges need
        // no shared vertices.
        bufferSource.endBatch();
    }

    private static void addLine(VertexConsumer consumer, Matrix4f matrix, double x1, double y1, double z1,
            double x2, double y2, double z2, float r, float g, float b) {
        // The lines shader widens each line across its normal: the normal is the line's direction
        Vec3 n = new Vec3(x2 - x1, y2 - y1, z2 - z1).normalize();
        // Both ends carry the same direction normal, so the shader widens the segment evenly along
        // its length.
        consumer.addVertex(matrix, (float) x1, (float) y1, (float) z1)
                .setColor(r, g, b, 1.0f)
                .setNormal((float) n.x, (float) n.y, (float) n.z);
        consumer.addVertex(matrix, (float) x2, (float) y2, (float) z2)
                .setColor(r, g, b, 1.0f)
                .setNormal((float) n.x, (float) n.y, (float) n.z);
    }
}
