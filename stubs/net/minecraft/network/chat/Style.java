// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.network.chat;

/** Only the click event is kept: nothing is drawn underlined or coloured. */
public final class Style {
    public static final Style EMPTY = new Style(null);

    private final ClickEvent clickEvent;

    private Style(ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }

    /**
     * Ignored; Minecraft returns an underlined copy.
     */
    public Style withUnderlined(Boolean underlined) {
        return this;
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(clickEvent);
    }

    public Style withColor(int rgb) {
        return this;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }
}
