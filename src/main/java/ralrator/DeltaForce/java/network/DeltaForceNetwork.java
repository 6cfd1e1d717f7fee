/*
 * Registers the mod's two payloads when NeoForge fires RegisterPayloadHandlersEvent. A
 * C2S_CreateMarker is stored in MarkerManager under the sender's UUID. The whole marker set is
 * then sent to every online player as S2C_SyncMarkers, whose client handler passes the list to
 * ClientMarkerStorage.
 */
package ralrator.DeltaForce.java.network;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "deltaforce")
public class DeltaForceNetwork {

    @SubscribeEvent
    public static void registerPackets(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("deltaforce");

        // 客户端发标记 -> 服务端处理
        registrar.playToServer(C2S_CreateMarker.TYPE, C2S_CreateMarker.CODEC,
                (payload, context) -> {
                    Player player = context.player();
                    if (player != null && player.getServer() != null) {
                        Marker m = payload.marker();
                        // The owner is rebuilt from the sender's UUID instead of taken from the
                        // payload. Because the map is keyed by that UUID, each player holds one
                        // marker, and a newer one replaces the older.
                        MarkerManager.addMarker(player.getUUID(), new Marker(player.getUUID(), m.position(), m.type(),
                                m.createTime(), m.entityType(), m.containerPos(), m.precisePosition()));

                        // 同步给所有客户端
                        MinecraftServer server = player.getServer();
                        // List.copyOf snapshots the map's live values view, so the packet carries
                        // a fixed list even if the map changes while it is being sent.
                        S2C_SyncMarkers syncPacket = new S2C_SyncMarkers(List.copyOf(MarkerManager.getAllMarkers()));
                        server.getPlayerList().getPlayers().forEach(p -> p.connection.send(syncPacket));
                    }
                });

        // 客户端接收同步 -> 更新本地显示
        registrar.playToClient(S2C_SyncMarkers.TYPE, S2C_SyncMarkers.CODEC,
                (payload, context) -> {
                    // 更新本地 markers
                    ClientMarkerStorage.updateMarkers(payload.markers());
                });
    }
}
