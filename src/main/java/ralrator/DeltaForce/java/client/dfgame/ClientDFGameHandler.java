/*
 * Client-side helpers for a health system kept by DFGameManager, keyed by the local player's name
 * string instead of vanilla health. renderHealthBar reads that stored value and draws a labelled
 * bar near the bottom-left corner. checkDeath reports whether the stored value has reached zero.
 * handleDeath opens DFGUI_MAIN, resets the stored value to MAX_HEALTH, then queues a task that
 * puts back the position and rotation read beforehand.
 */
package ralrator.DeltaForce.java.client.dfgame;

import ralrator.DeltaForce.java.DeltaForce;
import ralrator.DeltaForce.java.client.screen.DFGUI_MAIN;
import ralrator.DeltaForce.java.dfgame.DFGameManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;

public class ClientDFGameHandler {

    /**
     * 渲染血量条
     */
    public static void renderHealthBar(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        if (!DeltaForce.isDFGameEnabled()) {
            return;
        }

        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }

        String playerName = player.getName().getString();
        double health = DFGameManager.getHealth(playerName);
        float healthPercent = (float) (health / DFGameManager.MAX_HEALTH);

        int barX = 10;
        // The bar's top edge is 30 pixels above the screen bottom, and the label is drawn 12
        // pixels above that.
        int barY = screenHeight - 30;
        int barW = 200;
        int barH = 10;

        Font font = Minecraft.getInstance().font;
        String healthText = String.format("%.2f/100", health);
        guiGraphics.drawString(font, healthText, barX, barY - 12, 0xFFFFFFFF, false);

        // Draw order matters: translucent background first, white fill over it, and the outline
        // last on top of both.
        guiGraphics.fill(barX, barY, barX + barW, barY + barH, 0x80333333);

        // Example: health 50 with a MAX_HEALTH of 100 gives 0.5, so fillW = (int) (200 * 0.5) =
        // 100 pixels.
        int fillW = (int) (barW * healthPercent);
        guiGraphics.fill(barX, barY, barX + fillW, barY + barH, 0xFFFFFFFF);

        guiGraphics.renderOutline(barX, barY, barW, barH, 0xFFCCCCCC);
    }

    /**
     * 检查玩家是否死亡
     */
    public static boolean checkDeath() {
        if (!DeltaForce.isDFGameEnabled()) {
            return false;
        }

        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return false;
        }

        String playerName = player.getName().getString();
        double health = DFGameManager.getHealth(playerName);
        // Exactly zero counts as dead, as does any negative value.
        return health <= 0;
    }

    /**
     * 处理玩家死亡
     */
    public static void handleDeath() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        // The position and rotation are captured before the screen change so the queued task can
        // restore them.
        double posX = player.getX();
        double posY = player.getY();
        double posZ = player.getZ();
        float yaw = player.getYRot();
        float pitch = player.getXRot();

        mc.setScreen(new DFGUI_MAIN());

        String playerName = player.getName().getString();
        DFGameManager.setHealth(playerName, DFGameManager.MAX_HEALTH);

        mc.execute(() -> {
            // The player is read again here because it may have become null by the time the queued
            // task runs.
            if (mc.player != null) {
                mc.player.teleportTo(posX, posY, posZ);
                mc.player.setYRot(yaw);
                mc.player.setXRot(pitch);
            }
        });
    }
}
