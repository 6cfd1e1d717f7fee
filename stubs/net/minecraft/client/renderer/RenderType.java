// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType extends RenderStateShard {
    private final VertexFormat.Mode mode;

    private RenderType(String name, VertexFormat.Mode mode) {
        super(name);
        this.mode = mode;
    }

    /**
     * Only the name and mode are kept, and the builder setters drop their shards; in Minecraft the
     * returned type also holds the format, buffer size, flags and full composite state.
     */
    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, mode);
    }

    public VertexFormat.Mode mode() {
        return mode;
    }

    public static class CompositeState {
        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            public Builder setShaderState(RenderStateShard shard) {
                return this;
            }

            public Builder setDepthTestState(RenderStateShard shard) {
                return this;
            }

            public Builder setTextureState(RenderStateShard shard) {
                return this;
            }

            public Builder setCullState(RenderStateShard shard) {
                return this;
            }

            public Builder setLightmapState(RenderStateShard shard) {
                return this;
            }

            public Builder setWriteMaskState(RenderStateShard shard) {
                return this;
            }

            public Builder setLineState(RenderStateShard shard) {
                return this;
            }

            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState();
            }
        }
    }
}
