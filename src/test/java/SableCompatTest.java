/*
 * With a fake Sable helper installed before the host starts, checks that a marker on a sub-level
 * stores a projected world position. It also checks how the projection helper maps points, blocks
 * and block boxes. Only x >= 100 counts as inside a sub-level.
 */
import static org.junit.jupiter.api.Assertions.*;

import dev.ryanhcode.sable.FakeCompanion;
import dev.ryanhcode.sable.Sable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.*;
import ralrator.DeltaForce.java.compat.SubLevelProjectionHelper;
import ralrator.DeltaForce.java.network.ClientMarkerStorage;
import ralrator.DeltaForce.java.network.Marker;

// Sable present: the fake companion projects x >= 100 to (x - 100 - z, y + 2, z).
class SableCompatTest extends HostTest {
    @BeforeAll
    static void up() {
        // Set before start, so the helper is in place when the host comes up.
        Sable.HELPER = new FakeCompanion();
        start(false);
        run("join Steve");
    }

    @Test
    void markerProjected() {
        String out = run("place 103 64 0 chest", "aim 103.5 64.5 0.5", "key marker", "frame");
        assertTrue(out.contains("line vertices: 24"), out);
        Marker m = ClientMarkerStorage.getAllMarkers().iterator().next();
        // The chest at (103, 64, 0) projects to (103 - 100 - 0, 64 + 2, 0) = (3, 66, 0), while
        // containerPos keeps the local block.
        assertEquals(new BlockPos(3, 66, 0), m.position());
        assertEquals(new BlockPos(103, 64, 0), m.containerPos().orElseThrow());
        assertTrue(m.precisePosition().orElseThrow().y > 66);
    }

    @Test
    void projection() {
        // 100.5 - 100 - 2 gives -1.5, and y 64 + 2 gives 66.
        assertEquals(new Vec3(-1.5, 66, 2), SubLevelProjectionHelper.projectToGlobal(null, new Vec3(100.5, 64, 2)));
        assertEquals(new BlockPos(-1, 66, 2), SubLevelProjectionHelper.projectToGlobal(null, new BlockPos(101, 64, 2)));
        AABB box = SubLevelProjectionHelper.projectBlockAABBToGlobal(null, new BlockPos(100, 64, 2));
        // The box spans x 100..101 and z 2..3, so x - 100 - z runs from 100 - 100 - 3 = -3 to 101
        // - 100 - 2 = -1.
        assertArrayEquals(new double[] {-3, 66, 2, -1, 67, 3},
                new double[] {box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ});
        assertTrue(SubLevelProjectionHelper.isInSubLevel(null, new Vec3(100.5, 64, 2)));
        assertFalse(SubLevelProjectionHelper.isInSubLevel(null, new Vec3(5, 64, 2)));
    }
}
