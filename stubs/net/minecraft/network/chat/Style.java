// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.network.chat;

public final class Style {
    public static final Style EMPTY = new Style(null, null, null);

    private final Boolean underlined;
    private final ClickEvent clickEvent;
    private final Integer color;

    private Style(Boolean underlined, ClickEvent clickEvent, Integer color) {
        this.underlined = underlined;
        this.clickEvent = clickEvent;
        this.color = color;
    }

    public Style withUnderlined(Boolean underlined) {
        return new Style(underlined, clickEvent, color);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(underlined, clickEvent, color);
    }

    public Style withColor(int rgb) {
        return new Style(underlined, clickEvent, rgb);
    }

    public boolean isUnderlined() {
        return Boolean.TRUE.equals(underlined);
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    public Integer getColor() {
        return color;
    }
}
