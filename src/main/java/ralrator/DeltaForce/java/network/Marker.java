/*
 * Immutable record of one marker: owner, block position, kind and creation time in epoch
 * milliseconds, plus optional entity type, container position and exact position for kinds that
 * need them.
 */
package ralrator.DeltaForce.java.network;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public record Marker(
        UUID owner,
        BlockPos position,
        MarkerType type,
        long createTime,
        Optional<EntityType<?>> entityType,    // 可选
        Optional<BlockPos> containerPos,       // 可选
        Optional<Vec3> precisePosition         // 可选
) {
    // ========== 4参数构造 ==========
    public Marker(UUID owner, BlockPos position, MarkerType type, long createTime) {
        // Fills all three optional details with Optional.empty() rather than null, which the
        // packet encoder relies on when it calls isPresent().
        this(owner, position, type, createTime,
                Optional.empty(),
                Optional.empty(),
                Optional.empty());
    }
}
