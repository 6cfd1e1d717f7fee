// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.client;

/** A 1920x1080 window; the GUI size is the window divided by the GUI scale. */
public class Window {
    private static final int WIDTH = 1920;
    private static final int HEIGHT = 1080;
    private final Options options;

    public Window(Options options) {
        this.options = options;
    }

    public int getGuiScale() {
        int scale = options.guiScale().get();
        // A set scale is used as is; Minecraft's stops at the largest that fits.
        if (scale == 0) {
            scale = 1;
            while (WIDTH / (scale + 1) >= 320 && HEIGHT / (scale + 1) >= 240) {
                scale++;
            }
        }
        return scale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil((double) WIDTH / getGuiScale());
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil((double) HEIGHT / getGuiScale());
    }
}
