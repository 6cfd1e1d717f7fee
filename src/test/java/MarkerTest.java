/*
 * Checks how the marker key picks a target: a container block, a plain block face, an entity, a
 * nearer block in front of an entity, and a ground item behind a block. For each it checks the
 * outline colour and vertex count drawn. Each new mark replaces the player's last one, so only()
 * can demand a single marker. Markers old enough to expire drop out on the next tick. A separate
 * check covers the projection helper with no sub-level, where coordinates are left as they are.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.*;
import ralrator.DeltaForce.java.compat.SubLevelProjectionHelper;
import ralrator.DeltaForce.java.network.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MarkerTest extends HostTest {
    @BeforeAll
    static void up() {
        start(false);
        run("join Steve");
    }

    /**
     * Copies the client's markers and fails unless exactly one is present, then returns it.
     */
    static Marker only() {
        List<Marker> all = List.copyOf(ClientMarkerStorage.getAllMarkers());
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    @Order(1)
    void container() {
        String out = run("place 3 64 0 chest", "aim 3.5 64.5 0.5", "key marker", "frame");
        assertTrue(out.contains("line vertices: 24 (#FFFF00)"), out);
        Marker m = only();
        assertEquals(MarkerType.CONTAINER, m.type());
        assertEquals(new BlockPos(3, 64, 0), m.position());
        assertEquals(new BlockPos(3, 64, 0), m.containerPos().orElseThrow());
        // The precise hit point lies inside the chest's block.
        assertEquals(new BlockPos(3, 64, 0), BlockPos.containing(m.precisePosition().orElseThrow()));
    }

    @Test
    @Order(2)
    void targets() {
        String out = run("place 0 63 3 stone", "aim 0.5 63.9 3.5", "key marker", "frame");
        // A plain block gives a POSITION marker drawn green with 35 vertices.
        assertTrue(out.contains("line vertices: 35 (#00FF00)"), out);
        assertEquals(MarkerType.POSITION, only().type());
        assertEquals(new BlockPos(0, 63, 3), only().position());
        // Aiming at y 63.9 hits the block's top face, so the precise point sits at y 64 while the
        // block position stays at 63.
        assertEquals(64, only().precisePosition().orElseThrow().y, 1e-9);

        out = run("spawn zombie 0 64 -4", "aim 0.5 65 -3.5", "key marker", "frame");
        // An entity target is drawn red and records its type.
        assertTrue(out.contains("line vertices: 35 (#FF0000)"), out);
        assertEquals(EntityType.ZOMBIE, only().entityType().orElseThrow());
        // The position is the block the zombie stands in.
        assertEquals(new BlockPos(0, 64, -4), only().position());

        // a zombie behind a stone: the nearer block wins
        run("place -2 65 0 stone", "spawn zombie -4 64 0", "aim -3.5 64.5 0.5", "key marker");
        assertEquals(MarkerType.POSITION, only().type());
        assertEquals(new BlockPos(-2, 65, 0), only().position());

        // a ground item behind a stone: the ground item wins
        run("place 1 64 0 stone", "spawn ground deltaforce:gold_bar 3 64 0", "aim 3.5 64.05 0.5", "key marker");
        assertEquals(MarkerType.ENTITY, only().type());
        assertEquals("deltaforce:ground_item", only().entityType().orElseThrow().toString());
    }

    @Test
    @Order(3)
    void expiry() {
        Marker fresh = only();
        // Adds a second marker whose timestamp is 31 seconds in the past.
        ClientMarkerStorage.addMarker(new Marker(UUID.randomUUID(), new BlockPos(0, 0, 0), MarkerType.POSITION,
                System.currentTimeMillis() - 31000));
        assertEquals(2, ClientMarkerStorage.getAllMarkers().size());
        run("tick");
        // The tick drops the old marker and keeps the very same fresh instance.
        assertSame(fresh, only());
    }

    @Test
    void noSable() {
        Vec3 v = new Vec3(100.5, 64, 2);
        BlockPos p = new BlockPos(100, 64, 2);
        // With no sub-level, projection returns the same Vec3 instance and an equal block
        // position.
        assertSame(v, SubLevelProjectionHelper.projectToGlobal(null, v));
        assertEquals(p, SubLevelProjectionHelper.projectToGlobal(null, p));
        AABB box = SubLevelProjectionHelper.projectBlockAABBToGlobal(null, p);
        // The block box is the unit cube starting at the block's corner.
        assertArrayEquals(new double[] {100, 64, 2, 101, 65, 3},
                new double[] {box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ});
        assertFalse(SubLevelProjectionHelper.isInSubLevel(null, v));
        // No sub-level block entity exists, so the result is null.
        assertNull(SubLevelProjectionHelper.getBlockEntityFromSubLevel(null, p));
    }
}
