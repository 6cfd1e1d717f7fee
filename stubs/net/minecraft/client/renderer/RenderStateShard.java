// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.client.renderer;

import java.util.OptionalDouble;

public class RenderStateShard {
    public static final RenderStateShard RENDERTYPE_LINES_SHADER = new RenderStateShard("rendertype_lines");
    public static final RenderStateShard NO_DEPTH_TEST = new RenderStateShard("no_depth_test");
    public static final RenderStateShard NO_TEXTURE = new RenderStateShard("no_texture");
    public static final RenderStateShard NO_CULL = new RenderStateShard("no_cull");
    public static final RenderStateShard NO_LIGHTMAP = new RenderStateShard("no_lightmap");
    public static final RenderStateShard COLOR_WRITE = new RenderStateShard("color_write");

    protected final String name;

    protected RenderStateShard(String name) {
        this.name = name;
    }

    public static class LineStateShard extends RenderStateShard {
        /**
         * The width is ignored here; in Minecraft this shard keeps it and sets the line width
         * whenever the shard is applied.
         */
        public LineStateShard(OptionalDouble width) {
            super("line_width");
        }
    }
}
