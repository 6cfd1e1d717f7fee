/*
 * Client-side handlers that run only while the DF game is enabled and only for non-creative
 * players. Each frame with no screen open, the custom health bar is drawn through
 * ClientDFGameHandler and death is checked. Screen openings are filtered: some screens pass, the
 * vanilla inventory is swapped for DFInventoryScreen, containers open only from tagged blocks, and
 * all other screens are cancelled. onRightClickBlock records the clicked block state, and
 * onScreenOpening reads and clears it, so the click must be handled before its container screen
 * opens.
 */
package ralrator.DeltaForce.java.client.dfgame;

import ralrator.DeltaForce.java.DeltaForce;
import ralrator.DeltaForce.java.client.screen.DFInventoryScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.debug.GameModeSwitcherScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class DFGameGuiEventHandler {

    /**
     * Block tag deltaforce:dfgame. Container screens opened from blocks in this tag are the only
     * ones allowed through.
     */
    public static final TagKey<Block> DFGAME_BLOCK_TAG = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("deltaforce", "dfgame")
    );
    /**
     * Written by onRightClickBlock and cleared by onScreenOpening whenever a ContainerScreen is
     * handled; null means no click is pending.
     */
    private static BlockState lastRightClickedState = null;

    @SubscribeEvent
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
        if (!DeltaForce.isDFGameEnabled()) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        if (player.getAbilities().instabuild) {
            return;
        }

        // The HUD and the death check are both skipped while any screen is open.
        if (mc.screen != null) {
            return;
        }

        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        GuiGraphics guiGraphics = event.getGuiGraphics();

        ClientDFGameHandler.renderHealthBar(guiGraphics, screenWidth, screenHeight);

        if (ClientDFGameHandler.checkDeath()) {
            ClientDFGameHandler.handleDeath();
        }
    }

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        if (!DeltaForce.isDFGameEnabled()) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) {
            return;
        }

        if (player.getAbilities().instabuild) {
            return;
        }

        Screen screen = event.getNewScreen();

        // A null new screen means a screen is closing, which is always let through.
        if (screen == null) {
            return;
        }

        if (isDeltaForceScreen(screen)) {
            return;
        }

        if (screen instanceof ChatScreen) {
            return;
        }

        if (screen instanceof PauseScreen) {
            return;
        }

        if (screen instanceof GameModeSwitcherScreen) {
            return;
        }

        // The vanilla inventory is replaced rather than cancelled, so the inventory key still
        // opens a screen.
        if (screen instanceof InventoryScreen) {
            event.setNewScreen(new DFInventoryScreen());
            return;
        }

        // Any other screen type, including container screens that are not ContainerScreen, reaches
        // the final cancel below.
        if (screen instanceof ContainerScreen) {
            // The stored state is cleared in both branches, so one click allows at most one
            // container to open; a later opening with no new click finds null and is blocked.
            if (lastRightClickedState != null && lastRightClickedState.is(DFGAME_BLOCK_TAG)) {
                lastRightClickedState = null;
                return;
            }

            lastRightClickedState = null;
            // The player's container is closed as well as the screen being cancelled, so no menu
            // stays open without a screen.
            player.closeContainer();
            event.setCanceled(true);
            return;
        }

        // Catch-all: every screen not allowed above is blocked.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!DeltaForce.isDFGameEnabled()) {
            return;
        }

        // State is recorded only on the client side, because only the client screen handler reads
        // it.
        if (!event.getSide().isClient()) {
            return;
        }

        Player player = event.getEntity();
        if (player == null || player.getAbilities().instabuild) {
            return;
        }

        BlockPos pos = event.getHitVec().getBlockPos();
        // The block state is stored rather than the position, so the later tag check uses the
        // block as it was when clicked.
        lastRightClickedState = event.getLevel().getBlockState(pos);
    }

    private static boolean isDeltaForceScreen(Screen screen) {
        // Matching on the package prefix lets every screen in that package, including
        // DFInventoryScreen, open unchanged, so the replacement screen is never cancelled or
        // replaced again.
        return screen.getClass().getName().startsWith("ralrator.DeltaForce.java.client.screen.");
    }
}
