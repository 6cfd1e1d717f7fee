/*
 * Sets up the mod: the constructor registers items, creative tabs and entity types on the mod
 * event bus and subscribes this instance to the game event bus. It also adds two handler classes
 * on the physical client only. Server hooks then hand the world folder to the data initializer at
 * startup and register the command tree. At each login they prepare the player's economy and
 * operator data and report any economy files that failed to load. After every server tick where
 * MarkerManager.tick() returns true, they push the full marker list to all online players.
 */
package ralrator.DeltaForce.java;

import java.util.List;

import ralrator.DeltaForce.java.Eeconomy.EeconomyManager;
import ralrator.DeltaForce.java.client.dfgame.DFGameDamageEventHandler;
import ralrator.DeltaForce.java.client.dfgame.DFGameGuiEventHandler;
import ralrator.DeltaForce.java.command.DFCommand;
import ralrator.DeltaForce.java.entity.DeltaForceEntities;
import ralrator.DeltaForce.java.item.DeltaForceItems;
import ralrator.DeltaForce.java.item.creative.DeltaForceCreativeTabs;
import ralrator.DeltaForce.java.network.MarkerManager;
import ralrator.DeltaForce.java.network.S2C_SyncMarkers;
import ralrator.DeltaForce.java.operator.OperatorManager;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.LoggerFactory;

@Mod(DeltaForce.MODID)
public class DeltaForce {
    public static final String MODID = "deltaforce";

    /**
     * Set by the constructor, so getInstance returns null until the mod object has been built.
     */
    private static DeltaForce instance;
    /**
     * Starts false on every launch and changes only through setDFGame.
     */
    private static boolean dfGameEnabled = false;

    public DeltaForce(IEventBus modEventBus, ModContainer modContainer) {
        instance = this;
        DeltaForceItems.register(modEventBus);
        DeltaForceCreativeTabs.register(modEventBus);
        DeltaForceEntities.ENTITY_TYPES.register(modEventBus);

        // Registering the instance rather than the class is what routes the non-static
        // @SubscribeEvent methods below to this object.
        NeoForge.EVENT_BUS.register(this);

        // These handlers are registered as classes, so only their static @SubscribeEvent methods
        // are wired, and the dist check keeps them off dedicated servers.
        if (FMLEnvironment.dist.isClient()) {
            NeoForge.EVENT_BUS.register(DFGameGuiEventHandler.class);
            NeoForge.EVENT_BUS.register(DFGameDamageEventHandler.class);
        }
    }

    public static DeltaForce getInstance() {
        return instance;
    }

    public static void setDFGame(boolean enabled) {
        dfGameEnabled = enabled;
    }

    public static boolean isDFGameEnabled() {
        return dfGameEnabled;
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // Runs as the server starts, before players join, and passes the root save folder of the
        // world being loaded.
        DataInitializer.init(event.getServer().getWorldPath(LevelResource.ROOT));
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        DFCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        String playerName = player.getGameProfile().getName();

        // Creates only missing per-currency files with the configured starting amount; existing
        // balances are untouched, so repeat logins change nothing.
        EeconomyManager.getInstance().initPlayerData(playerName);
        OperatorManager.initPlayerData(playerName);

        // 通知重命名过的损坏文件（可复制路径 + 下划线点击复制）
        List<EeconomyManager.FailedFile> failedFiles = EeconomyManager.getInstance().getFailedFiles();
        // Every file recorded so far is listed to each player who logs in. The path plus .no is
        // shown underlined and copied to the clipboard on click, matching the name the manager
        // gave the renamed file.
        if (!failedFiles.isEmpty()) {
            for (EeconomyManager.FailedFile f : failedFiles) {
                player.sendSystemMessage(
                        Component.literal("§c[DF] 文件 ")
                                .append(Component.literal(f.fileName)
                                        .withStyle(style -> style.withUnderlined(true))
                                )
                                .append(Component.literal(" 损坏，文件路径: "))
                                .append(Component.literal(f.filePath + ".no")
                                        .withStyle(style -> style
                                                .withClickEvent(new ClickEvent(
                                                        ClickEvent.Action.COPY_TO_CLIPBOARD,
                                                        f.filePath + ".no"))
                                                .withUnderlined(true))
                                )
                );
                // 同时输出到游戏日志
                LoggerFactory.getLogger(DeltaForce.class).warn("[DF] 文件 {} 损坏，路径(可复制): {}.no", f.fileName, f.filePath);
            }
        }

        // Sent to every player on each login, after any damaged-file notices.
        player.sendSystemMessage(
                Component.literal("§6[DF] §e此模组已与 §bDelta Force Skills §e合并，请前往: ")
                        .append(Component.literal("https://modrinth.com/mod/delta_force_skills")
                                .withStyle(style -> style
                                        .withClickEvent(new ClickEvent(
                                                ClickEvent.Action.OPEN_URL,
                                                "https://modrinth.com/mod/delta_force_skills"))
                                        .withUnderlined(true)
                                        .withColor(0x00AAFF))
                        )
        );

    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // A packet is built only on ticks where tick() returns true. The marker list is copied
        // first so the packet holds a fixed snapshot, and that one packet object is sent to every
        // online player.
        if (MarkerManager.tick()) {
            MinecraftServer server = event.getServer();
            if (server != null) {
                S2C_SyncMarkers packet =
                        new S2C_SyncMarkers(List.copyOf(MarkerManager.getAllMarkers()));
                server.getPlayerList().getPlayers().forEach(p ->
                        p.connection.send(packet)
                );
            }
        }
    }
}
