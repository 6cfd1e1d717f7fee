// Example host (not Minecraft or NeoForge): does the loader's and the game's part so the mod can be run from the command line.

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ralrator.DeltaForce.java.DeltaForce;
import ralrator.DeltaForce.java.client.DeltaForceClient;
import ralrator.DeltaForce.java.entity.GroundItemEntity;
import ralrator.DeltaForce.java.network.DeltaForceNetwork;

import net.minecraft.Util;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.lwjgl.glfw.GLFW;

/**
 * DeltaForceHost [WORLD_DIR] [--remote]: loads the mod, starts the integrated server on WORLD_DIR,
 * opens the title screen, then reads one action a line and prints what the player sees.
 */
public class DeltaForceHost {
    /**
     * Reach limits for updateCrosshair: blocks are picked up to 4.5 away and entities up to 3.0.
     * ENTITY_REACH also sets the end of the entity ray, the search box and the squared cut-off
     * (3.0 * 3.0 = 9.0).
     */
    private static final double BLOCK_REACH = 4.5;
    private static final double ENTITY_REACH = 3.0;
    /**
     * Ignores its argument and always reports a partial tick of 1.0F, so every render event and
     * GUI layer draws as if a full tick had passed.
     */
    private static final DeltaTracker DELTA = runsNormally -> 1.0F;

    private final Minecraft mc;
    private final MinecraftServer server;
    /**
     * Empty until the constructor posts RegisterCommandsEvent; both slash commands and "complete"
     * parse against it.
     */
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /**
     * Filled by RegisterGuiLayersEvent; insertion order is kept, so frame draws HUD layers in the
     * order they were registered.
     */
    private final Map<ResourceLocation, LayeredDraw.Layer> guiLayers = new LinkedHashMap<>();
    /**
     * Permission level per player name, written by join and read by source(); names not in the map
     * get level 0.
     */
    private final Map<String, Integer> permissionLevels = new HashMap<>();
    /**
     * Lines gathered while constructing; main prints them before reading the first action.
     */
    private final List<String> startup = new ArrayList<>();
    /**
     * Null until the first join; actions such as gamemode, damage, use and aim dereference it, so
     * they need a join first.
     */
    private ServerPlayer serverPlayer;
    /**
     * Last pointer position, kept between actions: scroll, drag and release act where the previous
     * frame or click left it.
     */
    private int mouseX;
    private int mouseY;

    /**
     * Order matters: the side is set before any mod code runs, every constructor and subscriber is
     * on the mod bus before the registration events go out, and commands are registered only after
     * the server exists.
     */
    public DeltaForceHost(Path worldDir, boolean remote) {
        // The loader: the mod bus, the mod's constructors, its subscribers, then the registration events.
        FMLEnvironment.dist = net.neoforged.api.distmarker.Dist.CLIENT;
        // The flag passed is true unless --remote was given.
        mc = new Minecraft(!remote);
        IEventBus modBus = BusBuilder.builder().build();
        new DeltaForce(modBus, new ModContainer());
        new DeltaForceClient(modBus);
        // Registers the class's static handlers only when its @EventBusSubscriber names this mod.
        // The class must carry the annotation, since getAnnotation returns null without it.
        if (DeltaForce.MODID.equals(DeltaForceNetwork.class.getAnnotation(EventBusSubscriber.class).modid())) {
            modBus.register(DeltaForceNetwork.class);
        }
        // Items, then entity types, then creative tabs, so a later registry can refer to entries
        // of an earlier one.
        modBus.post(new RegisterEvent(Registries.ITEM));
        modBus.post(new RegisterEvent(Registries.ENTITY_TYPE));
        modBus.post(new RegisterEvent(Registries.CREATIVE_MODE_TAB));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent(mc.options));
        modBus.post(new RegisterGuiLayersEvent(guiLayers));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(mc.getEntityRenderDispatcher()));
        // Only ids in the mod's namespace are counted or listed, so game ids never appear in this
        // line.
        startup.add("loaded " + DeltaForce.MODID + ": " + countIn(BuiltInRegistries.ITEM.entries().keySet()) + " items, "
                + "entity types " + idsOf(BuiltInRegistries.ENTITY_TYPE.entries().keySet()) + ", "
                + "creative tabs " + idsOf(BuiltInRegistries.CREATIVE_MODE_TAB.entries().keySet()));
        List<String> keys = new ArrayList<>();
        for (KeyMapping key : mc.options.keyMappings) {
            // Each entry reads as name=TYPE code, for example a mouse mapping with its GLFW button
            // number.
            keys.add(key.getName() + "=" + key.getKey().type() + " " + key.getKey().value());
        }
        startup.add("key mappings " + keys + ", gui layers " + guiLayers.keySet());

        // The integrated server.
        server = new MinecraftServer(worldDir);
        // Both events go on the game bus, not the mod bus; the dispatcher stays empty until the
        // second one is handled.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        startup.add("server started on " + server.getWorldPath(net.minecraft.world.level.storage.LevelResource.ROOT).toAbsolutePath()
                + (remote ? " (client on a remote server)" : ""));

        mc.setScreen(new TitleScreen());
        // Reports whatever mc.screen holds after the call, which need not be the title screen;
        // BrokenConfigTest expects a ConfirmLinkScreen here.
        startup.add("screen: " + describeScreen());
    }

    private static int countIn(Iterable<ResourceLocation> ids) {
        // Counts ids whose namespace equals the mod id, so minecraft:stone is skipped; an empty
        // iterable yields 0.
        int count = 0;
        for (ResourceLocation id : ids) {
            if (id.getNamespace().equals(DeltaForce.MODID)) {
                count++;
            }
        }
        return count;
    }

    private static List<String> idsOf(Iterable<ResourceLocation> ids) {
        // Same namespace filter as countIn, keeping the full "namespace:path" form in iteration
        // order.
        List<String> found = new ArrayList<>();
        for (ResourceLocation id : ids) {
            if (id.getNamespace().equals(DeltaForce.MODID)) {
                found.add(id.toString());
            }
        }
        return found;
    }

    public List<String> startupLines() {
        // Returns the live list itself, not a copy.
        return startup;
    }

    /** Runs one action and returns the lines the player sees. */
    public List<String> run(String line) {
        List<String> out = new ArrayList<>();
        // Trims, then splits on runs of whitespace; a line of only spaces gives a[0] == "", which
        // falls to "unknown action".
        String[] a = line.trim().split("\\s+");
        try {
            // Tests the untrimmed line, so " /df" with a leading space is not a command: it
            // reaches action as "/df" and is reported unknown.
            if (line.startsWith("/")) {
                command(line.trim().substring(1), out);
            } else if (a[0].equals("complete")) {
                // The partial command keeps its trailing space: completing the next word.
                String partial = line.stripLeading().substring("complete".length()).stripLeading().substring(1);
                List<String> texts = new ArrayList<>();
                // join() blocks until brigadier has built the suggestions.
                for (Suggestion s : dispatcher.getCompletionSuggestions(dispatcher.parse(partial, source())).join().getList()) {
                    texts.add(s.getText());
                }
                out.add("suggestions: " + texts);
            } else {
                action(a, out);
            }
        } catch (RuntimeException e) {
            out.add("error: " + e);
        }
        // Runs even after an error, so chat posted before the failure still appears, after the
        // action's own lines.
        drainChat(out);
        return out;
    }

    private void action(String[] a, List<String> out) {
        // Arguments come from a[1] onward; for example "join Steve 2" sets permission level 2, and
        // plain "join Steve" uses 4.
        switch (a[0]) {
            case "join" -> join(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 4);
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "key" -> {
                // "key marker" clicks the middle mouse button and any other word clicks Y. The
                // client tick that follows lets tick handlers consume the click.
                KeyMapping.click(a[1].equals("marker")
                        ? InputConstants.Type.MOUSE.getOrCreate(GLFW.GLFW_MOUSE_BUTTON_MIDDLE)
                        : InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_Y));
                NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                out.add("screen: " + describeScreen());
            }
            case "frame" -> {
                // "frame X Y" moves the pointer first; a bare "frame" draws at the previous
                // position.
                if (a.length > 2) {
                    mouseX = Integer.parseInt(a[1]);
                    mouseY = Integer.parseInt(a[2]);
                }
                frame(out);
            }
            case "click" -> {
                mouseX = Integer.parseInt(a[1]);
                mouseY = Integer.parseInt(a[2]);
                // Draws once into a discarded list so the screen has rendered at the new pointer
                // before it gets the click. "right" maps to button 1; anything else is button 0.
                frame(new ArrayList<>());
                if (mc.screen != null) {
                    mc.screen.mouseClicked(mouseX, mouseY, a.length > 3 && a[3].equals("right") ? 1 : 0);
                }
                out.add("screen: " + describeScreen());
            }
            case "scroll" -> {
                frame(new ArrayList<>());
                if (mc.screen != null) {
                    // a[1] is the vertical amount; horizontal scroll is always 0.
                    mc.screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(a[1]));
                }
            }
            case "drag" -> {
                // Only X moves. From mouseX 100, "drag 130" gives dragX 30 and mouseX 130, with Y
                // and the Y delta unchanged.
                int dragX = Integer.parseInt(a[1]) - mouseX;
                mouseX += dragX;
                frame(new ArrayList<>());
                if (mc.screen != null) {
                    mc.screen.mouseDragged(mouseX, mouseY, 0, dragX, 0);
                }
            }
            case "release" -> {
                frame(new ArrayList<>());
                if (mc.screen != null) {
                    mc.screen.mouseReleased(mouseX, mouseY, 0);
                }
            }
            case "keypress" -> {
                if (mc.screen != null) {
                    // a[1] is a GLFW key code; scancode and modifiers are passed as 0.
                    mc.screen.keyPressed(Integer.parseInt(a[1]), 0, 0);
                }
                out.add("screen: " + describeScreen());
            }
            case "gamemode" -> {
                // Only instabuild is switched, on both the server and the client player; any word
                // but "creative" turns it off.
                boolean creative = a[1].equals("creative");
                serverPlayer.getAbilities().instabuild = creative;
                mc.player.getAbilities().instabuild = creative;
                out.add("game mode: " + a[1]);
            }
            case "damage" -> {
                serverPlayer.hurt(new DamageSource("generic"), Float.parseFloat(a[1]));
                // The hurt note shows while hurtTime is above 0; tick() counts it down by one per
                // tick.
                out.add("health: " + serverPlayer.getHealth() + (serverPlayer.hurtTime > 0 ? ", hurt animation" : ""));
            }
            case "heal" -> {
                serverPlayer.heal(Float.parseFloat(a[1]));
                out.add("health: " + serverPlayer.getHealth());
            }
            case "place" -> {
                BlockPos pos = blockPos(a, 1);
                // a[4] == "chest" places a chest and any other word places stone.
                server.overworld().setBlock(pos, (a[4].equals("chest") ? Blocks.CHEST : Blocks.STONE).defaultBlockState(), 3);
                out.add("placed " + server.overworld().getBlockState(pos) + " at " + pos);
            }
            case "use" -> use(blockPos(a, 1), out);
            case "open" -> {
                // "inventory" and "chat" pick their screens; any other word opens the pause
                // screen.
                mc.setScreen(switch (a[1]) {
                    case "inventory" -> new InventoryScreen(mc.player);
                    case "chat" -> new ChatScreen("");
                    default -> new PauseScreen(true);
                });
                out.add("screen: " + describeScreen());
            }
            case "spawn" -> spawn(a, out);
            case "aim" -> {
                aim(new Vec3(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3])));
                out.add("looking at: " + describeHit(mc.hitResult));
            }
            case "pickup" -> {
                // Recomputed first, because entities may have moved or been added since the last
                // crosshair update.
                updateCrosshair();
                if (mc.hitResult instanceof EntityHitResult hit) {
                    // The interaction runs against the server player, so the inventory printed is
                    // the server's.
                    hit.getEntity().interact(serverPlayer, InteractionHand.MAIN_HAND);
                    out.add("inventory: " + serverPlayer.getInventory().items + (hit.getEntity().isRemoved() ? ", the entity is gone" : ""));
                } else {
                    out.add("nothing to pick up");
                }
            }
            case "give" -> {
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(a[1]));
                // Replaces whatever is in the main hand; the count defaults to 1.
                serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, a.length > 2 ? Integer.parseInt(a[2]) : 1));
                out.add("main hand: " + serverPlayer.getItemInHand(InteractionHand.MAIN_HAND));
            }
            case "drink" -> {
                ItemStack stack = serverPlayer.getItemInHand(InteractionHand.MAIN_HAND);
                // use is followed at once by completeUsingItem, so the item finishes without
                // waiting out any use duration. CocktailTest sees a stack of 2 go down to 1.
                stack.getItem().use(serverPlayer.level(), serverPlayer, InteractionHand.MAIN_HAND);
                serverPlayer.completeUsingItem();
                out.add("effects: " + serverPlayer.getActiveEffects());
                out.add("main hand: " + serverPlayer.getItemInHand(InteractionHand.MAIN_HAND));
            }
            case "creative-tab" -> {
                // The tab id uses the mod id as both namespace and path.
                CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath(DeltaForce.MODID, DeltaForce.MODID));
                List<ItemStack> items = tab.getDisplayItems();
                out.add(tab.getDisplayName().getString() + " (icon " + tab.getIconItem().getItem() + "), " + items.size() + " items:");
                for (ItemStack stack : items) {
                    out.add("  " + stack.getItem() + "  " + stack.getHoverName().getString());
                }
            }
            case "confirm" -> {
                if (mc.screen instanceof ConfirmLinkScreen confirm) {
                    // Only a ConfirmLinkScreen is answered: "yes" passes true and any other word
                    // false.
                    confirm.callback.accept(a[1].equals("yes"));
                }
                Util.getPlatform().openedUris.forEach(uri -> out.add("browser opens " + uri));
                // Cleared after printing, so each URI the platform records is reported once.
                Util.getPlatform().openedUris.clear();
                out.add("screen: " + describeScreen());
            }
            default -> out.add("unknown action: " + a[0]);
        }
    }

    private CommandSourceStack source() {
        // Before any join the source has a null player and permission level 0.
        String name = serverPlayer == null ? "" : serverPlayer.getGameProfile().getName();
        return new CommandSourceStack(serverPlayer, permissionLevels.getOrDefault(name, 0));
    }

    private void command(String command, List<String> out) {
        try {
            dispatcher.execute(command, source());
        } catch (CommandSyntaxException e) {
            out.add("[error] " + e.getMessage());
        }
    }

    private void join(String name, int level) {
        if (mc.player != null) {
            // Leaving the old world: the client has no player for a tick.
            serverPlayer.connection = new ServerGamePacketListenerImpl(null);
            mc.player = null;
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
        // The UUID is derived from "OfflinePlayer:" plus the name, so the same name always gets
        // the same UUID across joins.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        Level world = server.overworld();
        // Drops an earlier server player with the same name so the list never holds two of them;
        // players with other names stay.
        server.getPlayerList().getPlayers().removeIf(p -> p.getGameProfile().getName().equals(name));
        serverPlayer = new ServerPlayer(world, profile);
        serverPlayer.setPos(0, 64, 0);
        LocalPlayer player = new LocalPlayer(world.clientView(), profile);
        player.setPos(0, 64, 0);
        // The connection links the server player to its client player, which packets and handlers
        // depend on.
        serverPlayer.connection = new ServerGamePacketListenerImpl(player);
        server.getPlayerList().getPlayers().add(serverPlayer);
        permissionLevels.put(name, level);
        mc.level = player.level();
        mc.player = player;
        mc.setConnection(new ClientPacketListener(serverPlayer));
        // Clears any screen, such as the title screen, so play starts on the HUD.
        mc.setScreen(null);
        // Posted only after level, player, connection and permission are all in place; the
        // following tick lets tick handlers see the new player.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
        tick(1);
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            // The server tick is posted before the client tick in each round.
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            if (serverPlayer != null && serverPlayer.hurtTime > 0) {
                serverPlayer.hurtTime--;
            }
            try {
                // 50 ms is one tick at 20 ticks a second. After an interrupt the flag stays set,
                // so later sleeps throw at once and the remaining ticks run without pausing.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static BlockPos blockPos(String[] a, int from) {
        // Reads three integers from a[from] to a[from + 2]; for "place 1 64 2 chest", from 1 gives
        // (1, 64, 2).
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private void use(BlockPos pos, List<String> out) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), pos, false);
        // The client-side event is posted first. Only the server-side event's cancellation decides
        // whether a container screen opens.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(mc.player, hit));
        PlayerInteractEvent.RightClickBlock onServer = NeoForge.EVENT_BUS.post(
                new PlayerInteractEvent.RightClickBlock(serverPlayer, hit));
        // Any block entity that is a Container opens the screen, always titled "Chest".
        if (!onServer.isCanceled() && server.overworld().getBlockEntity(pos) instanceof Container) {
            mc.setScreen(new ContainerScreen(Component.literal("Chest")));
        }
        out.add("screen: " + describeScreen());
    }

    private void spawn(String[] a, List<String> out) {
        // Two forms: "spawn ground ITEM X Y Z", where coordinates start at a[3], and "spawn
        // ENTITY_ID X Y Z", where they start at a[2].
        int at = a[1].equals("ground") ? 3 : 2;
        double x = Double.parseDouble(a[at]);
        double y = Double.parseDouble(a[at + 1]);
        double z = Double.parseDouble(a[at + 2]);
        // As /summon does: a whole X or Z is the centre of that block.
        x = a[at].contains(".") ? x : x + 0.5;
        // "spawn minecraft:pig 3 64 -2" puts the pig at 3.5, 64, -1.5, while "3.0" stays 3.0
        // because it has a dot. Y is never shifted.
        z = a[at + 2].contains(".") ? z : z + 0.5;
        Entity entity;
        if (a[1].equals("ground")) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath(DeltaForce.MODID, "ground_item"));
            // The ground_item type in the mod's namespace is cast to GroundItemEntity and given
            // one of the named item.
            GroundItemEntity ground = (GroundItemEntity) type.create(server.overworld());
            ground.setItem(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(a[2]))));
            entity = ground;
        } else {
            entity = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(a[1])).create(server.overworld());
        }
        entity.setPos(x, y, z);
        server.overworld().addFreshEntity(entity);
        // Updated so the new entity can be targeted by pickup or aim straight away.
        updateCrosshair();
        out.add("spawned " + entity);
    }

    private void aim(Vec3 target) {
        // Each player turns from its own eye position, so the server and client views point at the
        // same target. Both players must exist.
        for (Entity player : List.of(serverPlayer, mc.player)) {
            Vec3 d = target.subtract(player.getEyePosition());
            // Yaw is -atan2(dx, dz) in degrees: a target straight along +X gives atan2(1, 0) = 90,
            // so the yaw is -90.
            player.setYRot((float) -Math.toDegrees(Math.atan2(d.x, d.z)));
            // Pitch comes from the height over the horizontal distance, negated: a target above
            // the eye gives a negative pitch.
            player.setXRot((float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
        }
        updateCrosshair();
    }

    /** The crosshair target: the nearer of the block and the entity in reach. */
    private void updateCrosshair() {
        if (mc.player == null) {
            mc.hitResult = null;
            return;
        }
        Vec3 eye = mc.player.getEyePosition();
        Vec3 look = mc.player.getLookAngle();
        // The block pick never returns null here; when nothing is in reach its type is MISS, which
        // the comparison below relies on.
        HitResult block = mc.player.pick(BLOCK_REACH, 1.0F, false);
        Vec3 end = eye.add(look.x * ENTITY_REACH, look.y * ENTITY_REACH, look.z * ENTITY_REACH);
        EntityHitResult entity = ProjectileUtil.getEntityHitResult(mc.player, eye, end,
                mc.player.getBoundingBox().expandTowards(look.scale(ENTITY_REACH)).inflate(1.0),
                e -> !e.isSpectator() && e.isPickable(), ENTITY_REACH * ENTITY_REACH);
        // The entity wins only when the block pick missed or the entity's hit point is strictly
        // closer; on a tie the block wins.
        boolean entityNearer = entity != null && (block.getType() == HitResult.Type.MISS
                || eye.distanceToSqr(entity.getLocation()) < eye.distanceToSqr(block.getLocation()));
        mc.hitResult = entityNearer ? entity : block;
    }

    private String describeHit(HitResult hit) {
        if (hit instanceof EntityHitResult e) {
            return "entity " + e.getEntity();
        }
        // A missed BlockHitResult is still a BlockHitResult, so the type check is what makes it
        // read as "nothing".
        if (hit instanceof BlockHitResult b && hit.getType() == HitResult.Type.BLOCK) {
            return "block " + server.overworld().getBlockState(b.getBlockPos()) + " at " + b.getBlockPos();
        }
        return "nothing";
    }

    private void frame(List<String> out) {
        updateCrosshair();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        // Counters and lists are reset first, so the lines below cover this frame only.
        buffers.lineVertices = 0;
        buffers.drawn.clear();
        buffers.lineColors.clear();
        if (mc.level != null && mc.player != null) {
            Vec3 eye = mc.player.getEyePosition();
            PoseStack pose = new PoseStack();
            // The level stage event uses a camera at the player's eye, and each entity is drawn at
            // its offset from that eye, for example an entity 2 blocks ahead of the eye is drawn
            // at a distance of 2.
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, pose, new Camera(eye), DELTA));
            for (Entity entity : mc.level.getAllEntities()) {
                mc.getEntityRenderDispatcher().render(entity, entity.getX() - eye.x, entity.getY() - eye.y, entity.getZ() - eye.z,
                        entity.getYRot(), 1.0F, pose, buffers, 15728880);
            }
        }
        if (mc.player != null) {
            out.add(String.format("player at %.2f %.2f %.2f facing %.1f %.1f", mc.player.getX(), mc.player.getY(), mc.player.getZ(),
                    mc.player.getYRot(), mc.player.getXRot()));
        }
        GuiGraphics graphics = new GuiGraphics(mc);
        if (mc.screen != null) {
            out.add("screen: " + describeScreen() + ", gui " + mc.getWindow().getGuiScaledWidth() + "x" + mc.getWindow().getGuiScaledHeight()
                    + " (scale " + mc.getWindow().getGuiScale() + ")");
            mc.screen.render(graphics, mouseX, mouseY, 1.0F);
        } else {
            out.add("hud, gui " + mc.getWindow().getGuiScaledWidth() + "x" + mc.getWindow().getGuiScaledHeight());
            for (LayeredDraw.Layer layer : guiLayers.values()) {
                layer.render(graphics, DELTA);
            }
            NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, DELTA));
        }
        // Output order is fixed: fills, texts, textures, items, world draws, then the line
        // summary. Colours print as eight hex digits.
        for (GuiGraphics.Drawn fill : graphics.fills) {
            out.add(String.format("fill %d,%d..%s #%08X", fill.x(), fill.y(), fill.what(), fill.color()));
        }
        for (GuiGraphics.Drawn text : graphics.texts) {
            out.add(String.format("text \"%s\" at %d,%d #%08X", strip(text.what()), text.x(), text.y(), text.color()));
        }
        for (GuiGraphics.Drawn texture : graphics.textures) {
            out.add("texture " + texture.what() + " at " + texture.x() + "," + texture.y());
        }
        for (GuiGraphics.Drawn item : graphics.items) {
            out.add("item " + item.what() + " at " + item.x() + "," + item.y());
        }
        for (String drawn : buffers.drawn) {
            out.add("world: " + drawn);
        }
        StringBuilder colors = new StringBuilder();
        for (int color : buffers.lineColors) {
            // With colours 0xFF0000 and 0x00FF00 this builds " (#FF0000, #00FF00" and the close
            // bracket is added below; with no colours no brackets appear.
            colors.append(colors.isEmpty() ? " (" : ", ").append(String.format("#%06X", color));
        }
        out.add("line vertices: " + buffers.lineVertices + (colors.isEmpty() ? "" : colors + ")"));
    }

    private String describeScreen() {
        if (mc.screen == null) {
            return "none";
        }
        // Simple class name plus the title with formatting codes removed, e.g. TitleScreen "…".
        return mc.screen.getClass().getSimpleName() + " \"" + strip(mc.screen.getTitle().getString()) + "\"";
    }

    private void drainChat(List<String> out) {
        for (Component message : mc.chat) {
            StringBuilder text = new StringBuilder("[chat] ");
            describe(message, text);
            // Multi-line messages become several output lines, and only the first carries the
            // "[chat]" prefix.
            for (String part : text.toString().split("\n")) {
                out.add(part);
            }
        }
        // Cleared after reading, so a message is reported by one action only.
        mc.chat.clear();
    }

    private static void describe(Component component, StringBuilder text) {
        // Depth-first: a component's own text and click note come before those of its siblings,
        // each of which is handled the same way.
        text.append(strip(component.getContents()));
        ClickEvent click = component.getStyle().getClickEvent();
        if (click != null) {
            // OPEN_URL prints "opens"; every other action prints "copies". BrokenConfigTest
            // expects "<click: copies PATH>".
            text.append(" <click: ").append(click.getAction() == ClickEvent.Action.OPEN_URL ? "opens " : "copies ").append(click.getValue()).append('>');
        }
        for (Component sibling : component.getSiblings()) {
            describe(sibling, text);
        }
    }

    private static String strip(String text) {
        // Removes each "§" together with the character after it: "§aHi" becomes "Hi".
        return text.replaceAll("§.", "");
    }

    public static void main(String[] args) throws Exception {
        // UTF-8 with autoflush, so non-ASCII chat prints correctly and each line appears as soon
        // as it is written.
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        System.setOut(out);
        Path world = Path.of("run/world");
        boolean remote = false;
        // "--remote" sets the flag and any other argument is the world directory; if several are
        // given, the last wins. Without one the default is run/world.
        for (String arg : args) {
            if (arg.equals("--remote")) {
                remote = true;
            } else {
                world = Path.of(arg);
            }
        }
        DeltaForceHost host = new DeltaForceHost(world, remote);
        host.startupLines().forEach(out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isBlank()) {
                continue;
            }
            // Each non-blank line is echoed before its output; "quit" is echoed too, then ends the
            // loop, as end of input does.
            out.println("> " + line);
            if (line.trim().equals("quit")) {
                break;
            }
            host.run(line).forEach(out::println);
        }
        // Exits explicitly, so any threads still running cannot keep the process alive.
        System.exit(0);
    }
}
