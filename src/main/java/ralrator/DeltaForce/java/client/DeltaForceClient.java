/*
 * Client-side setup that registers the ground item renderer, a HUD overlay and two key bindings on
 * the mod bus, then handles tick, render and screen events on the game bus. Each client tick drops
 * expired markers, posts a one-time chat notice after joining a world, toggles the main screen on
 * one key, and turns each press of the other key into a ray cast that builds a Marker. While the
 * main screen is open the GUI scale is forced to 3, and savedGuiScale carries the user's own value
 * from the opening event to the closing event. Markers are drawn once per frame after translucent
 * blocks.
 */
package ralrator.DeltaForce.java.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Optional;
import java.util.UUID;

import ralrator.DeltaForce.java.client.overlay.GroundItemOverlay;
import ralrator.DeltaForce.java.client.renderer.GroundItemRenderer;
import ralrator.DeltaForce.java.client.renderer.MarkerRenderer;
import ralrator.DeltaForce.java.client.screen.DFGUI_MAIN;
import ralrator.DeltaForce.java.compat.SubLevelProjectionHelper;
import ralrator.DeltaForce.java.entity.DeltaForceEntities;
import ralrator.DeltaForce.java.entity.GroundItemEntity;
import ralrator.DeltaForce.java.network.C2S_CreateMarker;
import ralrator.DeltaForce.java.network.ClientMarkerStorage;
import ralrator.DeltaForce.java.network.Marker;
import ralrator.DeltaForce.java.network.MarkerType;

import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loaded only on the physical client, so nothing here runs on a dedicated server.
 */
@Mod(value = "deltaforce", dist = Dist.CLIENT)
public class DeltaForceClient
{
    /**
     * Toggles the main screen and defaults to the keyboard Y key. Its presses are drained in
     * onClientTick.
     */
    private static final KeyMapping DFMAIN_KEY = new KeyMapping(
        "key.deltaforce.debug",
        GLFW.GLFW_KEY_Y,
        "key.categories.deltaforce"
    );

    /**
     * Bound to the middle mouse button rather than a keyboard key. Each click becomes one marker
     * attempt.
     */
    private static final KeyMapping MARKER_KEY = new KeyMapping(
        "key.deltaforce.marker",
        InputConstants.Type.MOUSE,
        GLFW.GLFW_MOUSE_BUTTON_MIDDLE,
        "key.categories.deltaforce"
    );

    /**
     * GUI scale forced while DFGUI_MAIN is shown. When it is closed, the scale returns to
     * savedGuiScale.
     */
    private static final int MAIN_MENU_GUI_SCALE = 3;

    /**
     * -1 means no scale is saved. It is set on the first opening of the main screen and reset to
     * -1 after the scale is restored on close.
     */
    private int savedGuiScale = -1;
    /**
     * Starts true so the notice is sent on the first tick that has a player. It goes back to true
     * whenever the player is gone, so the notice repeats once per world join.
     */
    private boolean wasPlayerNull = true;
    /**
     * Per-instance and never reset, so the title screen is intercepted at most once per game
     * session.
     */
    private boolean hasShownTitleMergeNotice = false;

    /**
     * Registration events go to the mod bus, while per-tick, per-frame and screen events go to the
     * global NeoForge bus.
     */
    public DeltaForceClient(IEventBus modEventBus) {
        modEventBus.addListener(this::registerEntityRenderers);
        modEventBus.addListener(this::registerGuiLayers);
        modEventBus.addListener(this::registerKeyMappings);

        NeoForge.EVENT_BUS.addListener(this::onClientTick);
        NeoForge.EVENT_BUS.addListener(this::onRenderLevel);
        NeoForge.EVENT_BUS.addListener(this::onScreenOpening);
        NeoForge.EVENT_BUS.addListener(this::onScreenClosing);
    }

    private void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(DeltaForceEntities.GROUND_ITEM.get(), GroundItemRenderer::new);
    }

    private void registerGuiLayers(RegisterGuiLayersEvent event) {
        event.registerAboveAll(
            ResourceLocation.fromNamespaceAndPath("deltaforce", "ground_item_overlay"),
            GroundItemOverlay.OVERLAY
        );
    }

    private void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(DFMAIN_KEY);
        event.register(MARKER_KEY);
    }

    private void onClientTick(ClientTickEvent.Post event) {
        ClientMarkerStorage.cleanExpired();

        Minecraft mc = Minecraft.getInstance();

        // Fires only on the null-to-present transition. The flag is cleared before sending, so
        // later ticks in the same world skip this block.
        if (mc.player != null && wasPlayerNull) {
            wasPlayerNull = false;
            mc.player.sendSystemMessage(
                Component.literal("§6[DF] §e此模组已与 §bDelta Force Skills §e合并，请前往: ")
                    .append(Component.literal("https://modrinth.com/mod/delta_force_skills")
                        .withStyle(style -> style
                            .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://modrinth.com/mod/delta_force_skills"))
                            .withUnderlined(true)
                            .withColor(0x00AAFF)))
            );
        }
        // Checked after the send block, so leaving a world re-arms the notice for the next join.
        if (mc.player == null) {
            wasPlayerNull = true;
        }

        // consumeClick is drained in a loop so presses queued within one tick are all handled.
        // With two queued presses, the first opens DFGUI_MAIN and the second sees it as the
        // current screen and closes it.
        while (DFMAIN_KEY.consumeClick()) {
            if (mc.screen instanceof DFGUI_MAIN) {
                mc.screen.onClose();
            } else {
                mc.setScreen(new DFGUI_MAIN());
            }
        }

        while (MARKER_KEY.consumeClick()) {
            createMarkerFromHitResult();
        }
    }

    /**
     * Runs for every screen about to open. The title-screen branch returns early, so the GUI scale
     * logic is never reached for that event.
     */
    private void onScreenOpening(ScreenEvent.Opening event) {
        if (!hasShownTitleMergeNotice && event.getNewScreen() instanceof TitleScreen) {
            hasShownTitleMergeNotice = true;
            // Swaps the pending TitleScreen for a confirmation screen. The callback opens the link
            // if the player accepts, then opens a fresh TitleScreen either way; because the flag
            // is already set, that second opening passes through unchanged.
            event.setNewScreen(new ConfirmLinkScreen(
                result -> {
                    if (result) Util.getPlatform().openUri("https://modrinth.com/mod/delta_force_skills");
                    Minecraft.getInstance().setScreen(new TitleScreen());
                },
                Component.literal("§6[Delta Force] §e此模组已与 §bDelta Force Skills §e合并，请前往 Modrinth 查看"),
                "https://modrinth.com/mod/delta_force_skills",
                true
            ));
            return;
        }

        if (event.getNewScreen() instanceof DFGUI_MAIN) {
            Minecraft mc = Minecraft.getInstance();
            Logger logger = LoggerFactory.getLogger(DeltaForceClient.class);

            // Saved only when nothing is stored yet. If DFGUI_MAIN opens again before a close, the
            // forced value 3 is not mistaken for the user's scale.
            if (savedGuiScale == -1) {
                savedGuiScale = mc.options.guiScale().get();
                logger.info("[DF] 检测到三角洲主界面打开，记录原 GUI Scale: {}", savedGuiScale);
            }

            int currentScale = mc.options.guiScale().get();
            if (currentScale != MAIN_MENU_GUI_SCALE) {
                logger.info("[DF] 设置三角洲主界面 GUI Scale 为 {} (当前: {})", MAIN_MENU_GUI_SCALE, currentScale);
                mc.options.guiScale().set(MAIN_MENU_GUI_SCALE);
            } else {
                logger.info("[DF] 三角洲主界面 GUI Scale 已为 {}", MAIN_MENU_GUI_SCALE);
            }
        }
    }

    /**
     * Example: with a user scale of 2, opening saves 2 and sets 3; closing here sets 2 back and
     * clears the saved value to -1.
     */
    private void onScreenClosing(ScreenEvent.Closing event) {
        if (event.getScreen() instanceof DFGUI_MAIN) {
            Minecraft mc = Minecraft.getInstance();
            Logger logger = LoggerFactory.getLogger(DeltaForceClient.class);

            if (savedGuiScale != -1) {
                logger.info("[DF] 检测到三角洲主界面关闭，还原 GUI Scale 为 {}", savedGuiScale);
                mc.options.guiScale().set(savedGuiScale);
                savedGuiScale = -1;
            } else {
                logger.warn("[DF] 三角洲主界面关闭但 savedGuiScale 未初始化，跳过还原");
            }
        }
    }

    /**
     * Casts a 1000-block ray from the player's eyes. It picks either an entity or a block, builds
     * a Marker in global coordinates, then stores or sends it. It does nothing without a player
     * and level, or when nothing is hit.
     */
    private void createMarkerFromHitResult() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            return;
        }

        double maxDistance = 1000.0;
        
        Vec3 eyePos = mc.player.getEyePosition();
        Vec3 lookVec = mc.player.getLookAngle();
        Vec3 endPos = eyePos.add(lookVec.x * maxDistance, lookVec.y * maxDistance, lookVec.z * maxDistance);

        // The search box is the player's box stretched 1000 blocks along the look vector and grown
        // by 1. The last argument is the squared range, 1000 * 1000 = 1,000,000.
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(
            mc.player,
            eyePos,
            endPos,
            mc.player.getBoundingBox().expandTowards(lookVec.scale(maxDistance)).inflate(1.0),
            e -> !e.isSpectator() && e.isPickable(),
            maxDistance * maxDistance
        );

        // Partial tick 0 and false, so fluids are not hit and only solid block outlines stop the
        // ray.
        HitResult blockHit = mc.player.pick(maxDistance, 0.0f, false);

        HitResult hitResult = null;
        
        // When both rays hit, dropped items (ItemEntity or GroundItemEntity) always win, even
        // behind a wall. Other entities win only when not farther: an entity at squared distance
        // 100 loses to a block at 64, and a tie goes to the entity.
        if (entityHit != null && blockHit.getType() != HitResult.Type.MISS) {
            double entityDist = entityHit.getLocation().distanceToSqr(eyePos);
            double blockDist = blockHit.getLocation().distanceToSqr(eyePos);
            
            Entity entity = entityHit.getEntity();
            // 只优先地面物品实体(GroundItemEntity或ItemEntity)，其他实体与方块取较近者
            boolean isGroundItemEntity = entity instanceof ItemEntity || entity instanceof GroundItemEntity;
            if (isGroundItemEntity) {
                // 直接选择地面物品实体
                hitResult = entityHit;
            } else if (entityDist <= blockDist) {
                // 其他情况，选择较近的
                hitResult = entityHit;
            } else {
                hitResult = blockHit;
            }
        } else if (entityHit != null) {
            hitResult = entityHit;
        } else {
            hitResult = blockHit;
        }

        // The null check covers a null blockHit. A MISS here means neither ray found anything, so
        // no marker is made.
        if (hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
            return;
        }

        UUID playerUUID = mc.player.getUUID();
        long currentTime = System.currentTimeMillis();

        Marker marker = null;

        switch (hitResult.getType()) {
            case ENTITY -> {
                EntityHitResult entityResult = (EntityHitResult) hitResult;
                Entity entity = entityResult.getEntity();
                // Uses the entity's own position rather than the ray's hit point.
                // BlockPos.containing floors each axis, so (10.7, 64.0, -3.2) maps to block (10,
                // 64, -4).
                Vec3 precisePos = entity.position();
                precisePos = SubLevelProjectionHelper.projectToGlobal(mc.level, precisePos);

                marker = new Marker(
                    playerUUID,
                    BlockPos.containing(precisePos),
                    MarkerType.ENTITY,
                    currentTime,
                    Optional.of(entity.getType()),
                    Optional.empty(),
                    Optional.of(precisePos)
                );
            }
            case BLOCK -> {
                BlockHitResult blockResult = (BlockHitResult) hitResult;
                BlockPos pos = blockResult.getBlockPos();
                Vec3 preciseLocation = blockResult.getLocation();

                // When the normal level has no block entity at this position, the lookup falls
                // back to the sub-level helper.
                BlockEntity blockEntity = mc.level.getBlockEntity(pos);
                if (blockEntity == null) {
                    blockEntity = SubLevelProjectionHelper.getBlockEntityFromSubLevel(mc.level, pos);
                }
                
                // The main position and the precise location are converted to global coordinates.
                // The container marker also keeps the unconverted pos as its extra block field.
                BlockPos worldPos = SubLevelProjectionHelper.projectToGlobal(mc.level, pos);
                Vec3 worldLocation = SubLevelProjectionHelper.projectToGlobal(mc.level, preciseLocation);

                if (blockEntity != null && isContainer(blockEntity)) {
                    marker = new Marker(
                        playerUUID,
                        worldPos,
                        MarkerType.CONTAINER,
                        currentTime,
                        Optional.empty(),
                        Optional.of(pos),
                        Optional.of(worldLocation)
                    );
                } else {
                    marker = new Marker(
                        playerUUID,
                        worldPos,
                        MarkerType.POSITION,
                        currentTime,
                        Optional.empty(),
                        Optional.empty(),
                        Optional.of(worldLocation)
                    );
                }
            }
            // Reached for any other hit type. marker stays null, so nothing is stored or sent.
            default -> {
            }
        }

        // On an integrated server the marker goes straight into ClientMarkerStorage. Otherwise it
        // is sent as C2S_CreateMarker and is not added locally here.
        if (marker != null) {
            if (mc.isLocalServer()) {
                ClientMarkerStorage.addMarker(marker);
            } else {
                PacketDistributor.sendToServer(new C2S_CreateMarker(marker));
            }
        }
    }

    /**
     * Returns true at the first match among the vanilla container interfaces and
     * IItemHandlerModifiable. As a last step it asks the block's level for an item handler
     * capability at the block's position with a null side.
     */
    private boolean isContainer(BlockEntity blockEntity) {
        if (blockEntity instanceof Container) {
            return true;
        }
        if (blockEntity instanceof WorldlyContainer) {
            return true;
        }
        if (blockEntity instanceof IItemHandlerModifiable) {
            return true;
        }
        IItemHandler capability = blockEntity.getLevel().getCapability(
            Capabilities.ItemHandler.BLOCK,
            blockEntity.getBlockPos(),
            null
        );
        if (capability != null) {
            return true;
        }
        return false;
    }

    /**
     * Other stages are ignored, so markers are drawn once per frame, after translucent blocks,
     * using the frame's partial tick for interpolation.
     */
    private void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            MarkerRenderer.renderAllMarkers(
                event.getPoseStack(),
                event.getCamera(),
                event.getPartialTick().getGameTimeDeltaPartialTick(false)
            );
        }
    }
}
