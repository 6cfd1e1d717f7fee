/*
 * Runs the host with a separate server to check marker syncing. The server keeps one marker per
 * player and every client shows all of them, and a new mark replaces the sender's previous one.
 * Expired markers vanish on both sides after a tick, and a marker naming another owner is filed
 * under its sender. A last test round-trips markers through both payload codecs. The ordered tests
 * share Steve, Alex and their markers.
 */
import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;
import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;
import ralrator.DeltaForce.java.network.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RemoteMarkerTest extends HostTest {
    /**
     * Steve's offline-mode UUID, built from "OfflinePlayer:" and the name.
     */
    static final UUID STEVE = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes());

    @BeforeAll
    static void up() {
        start(true);
    }

    /**
     * Keys the client's markers by owner; with one marker per owner, no entry is lost.
     */
    static Map<UUID, Marker> client() {
        Map<UUID, Marker> m = new HashMap<>();
        ClientMarkerStorage.getAllMarkers().forEach(k -> m.put(k.owner(), k));
        return m;
    }

    @Test
    @Order(1)
    void twoPlayers() {
        // Each join makes that player the one whose actions follow, so this key press marks for
        // Steve.
        run("join Steve", "place 3 64 0 chest", "aim 3.5 64.5 0.5", "key marker");
        assertEquals(MarkerType.CONTAINER, client().get(STEVE).type());
        String out = run("join Alex", "place 0 63 3 stone", "aim 0.5 63.9 3.5", "key marker", "frame");
        // Both outlines are drawn: 24 vertices for Steve's container plus 35 for Alex's block
        // makes 59.
        assertTrue(out.contains("line vertices: 59"), out);
        assertEquals(2, client().size());
        assertEquals(2, MarkerManager.getAllMarkers().size());

        // Steve marks again, so his chest marker is replaced and the count stays at two on both
        // sides.
        run("join Steve", "aim 0.5 63.9 3.5", "key marker");
        assertEquals(2, client().size());
        assertEquals(new BlockPos(0, 63, 3), client().get(STEVE).position());
        assertEquals(2, MarkerManager.getAllMarkers().size());
    }

    @Test
    @Order(2)
    void expiry() {
        // Replaces Steve's server marker with one stamped 31 seconds ago; the client still shows
        // two until the tick.
        MarkerManager.addMarker(STEVE, new Marker(STEVE, new BlockPos(0, 63, 3), MarkerType.POSITION,
                System.currentTimeMillis() - 31000));
        assertEquals(2, client().size());
        run("tick");
        assertEquals(1, MarkerManager.getAllMarkers().size());
        assertEquals(1, client().size());
        assertFalse(client().containsKey(STEVE));
    }

    @Test
    @Order(3)
    void markerKeptUnderItsSender() {
        UUID alex = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes());
        Marker alexs = client().get(alex);
        // Steve's client sends a marker that names Alex as its owner
        PacketDistributor.sendToServer(new C2S_CreateMarker(new Marker(alex, new BlockPos(9, 9, 9), MarkerType.POSITION,
                System.currentTimeMillis())));
        // Steve joined last, so the marker naming Alex leaves Alex's entry unchanged and lands
        // under Steve with the sent position.
        assertEquals(alexs, client().get(alex));
        assertEquals(new BlockPos(9, 9, 9), client().get(STEVE).position());
    }

    @Test
    void codecs() {
        // full fills every optional field and uses negative coordinates; bare uses the
        // four-argument constructor.
        Marker full = new Marker(STEVE, new BlockPos(1, -2, 3), MarkerType.CONTAINER, 12345L,
                Optional.of(EntityType.ZOMBIE), Optional.of(new BlockPos(4, 5, -6)), Optional.of(new Vec3(1.25, 2.5, -3.75)));
        Marker bare = new Marker(UUID.randomUUID(), new BlockPos(7, 8, 9), MarkerType.POSITION, 6L);
        for (Marker m : List.of(full, bare)) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            C2S_CreateMarker.CODEC.encode(buf, new C2S_CreateMarker(m));
            // Each marker must decode equal to what was encoded, optional fields included.
            assertEquals(m, C2S_CreateMarker.CODEC.decode(buf).marker());
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        // The sync payload also keeps the list order.
        S2C_SyncMarkers.CODEC.encode(buf, new S2C_SyncMarkers(List.of(full, bare)));
        assertEquals(List.of(full, bare), S2C_SyncMarkers.CODEC.decode(buf).markers());
    }
}
