// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;

/**
 * The blocks, block entities and entities of one world. The client's level is a view of the
 * server's (one JVM holds both sides), so both see the same world.
 */
public class Level {
    public final boolean isClientSide;
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final List<Entity> entities;

    public Level(MinecraftServer server) {
        this(false, server, new HashMap<>(), new HashMap<>(), new CopyOnWriteArrayList<>());
    }

    private Level(boolean isClientSide, MinecraftServer server, Map<BlockPos, BlockState> blocks,
                  Map<BlockPos, BlockEntity> blockEntities, List<Entity> entities) {
        this.isClientSide = isClientSide;
        this.server = server;
        this.blocks = blocks;
        this.blockEntities = blockEntities;
        this.entities = entities;
    }

    public Level clientView() {
        return new Level(true, null, blocks, blockEntities, entities);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Flags are ignored and no neighbour updates run; the block entity is always replaced, and
     * true comes back even for an unchanged state, where Minecraft returns false.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        BlockEntity blockEntity = state.getBlock().newBlockEntity(pos, state);
        if (blockEntity != null) {
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** No mod here provides capabilities. */
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return null;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && entity.getBoundingBox().intersects(box) && filter.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    /**
     * Runs the entity's handler directly on the same object, where Minecraft's server level sends
     * a packet to clients instead.
     */
    public void broadcastEntityEvent(Entity entity, byte id) {
        entity.handleEntityEvent(id);
    }

    /** The nearest block whose cube the segment crosses, else a miss at the end. */
    public BlockHitResult clip(Vec3 from, Vec3 to) {
        BlockHitResult best = BlockHitResult.miss(to, BlockPos.containing(to));
        double bestDistance = Double.MAX_VALUE;
        for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
            if (block.getValue().isAir()) {
                continue;
            }
            Optional<Vec3> hit = new AABB(block.getKey()).clip(from, to);
            if (hit.isPresent() && from.distanceToSqr(hit.get()) < bestDistance) {
                bestDistance = from.distanceToSqr(hit.get());
                best = new BlockHitResult(hit.get(), block.getKey(), false);
            }
        }
        return best;
    }
}
