// Test stand-in for the Sable mod's companion (not its code): positions with x >= 100 are in a sub-level, projected to (x - 100 - z, y + 2, z).
package dev.ryanhcode.sable;

import net.minecraft.core.Position;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FakeCompanion {
    public Object projectOutOfSubLevel(Level level, Position p) {
        // Example: (105, 64, 3) is in a sub-level and projects to (2, 66, 3); x below 100 comes
        // back unchanged.
        return p.x() >= 100 ? new Vec3(p.x() - 100 - p.z(), p.y() + 2, p.z()) : new Vec3(p.x(), p.y(), p.z());
    }

    public Object getContaining(Level level, Position p) {
        return p.x() >= 100 ? "sub" : null;
    }
}
