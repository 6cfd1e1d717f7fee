/*
 * Projects positions from an optional sub-level library into world space through reflection, and
 * falls back to the inputs unchanged when that library is absent. Every public method first calls
 * init(), which looks up the library's companion object and method handles once and stores them in
 * static fields that all later calls share. Vec3 projection is the core path: the BlockPos and
 * AABB variants build on it. Containment checks and block-entity lookup walk a separate chain:
 * containing sub-level, then plot, then local chunk, then block entity. Every failure ends as a
 * debug log and a neutral result.
 */
package ralrator.DeltaForce.java.compat;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Position;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sable模组的子世界坐标投影兼容工具类
 * 使用反射避免强依赖Sable模组
 * 
 * 使用方法：
 * Vec3 globalPos = SubLevelProjectionHelper.projectToGlobal(level, localVec3);
 * 
 * 如果Sable未安装，方法会直接返回原始坐标
 */
public class SubLevelProjectionHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger("DeltaForce-SubLevelCompat");

    /**
     * Set before the lookup runs, so the lookup is attempted only once per class load and a failed
     * attempt is never retried.
     */
    private static boolean initialized = false;
    /**
     * True only after the companion and both the projection and containment methods resolved; the
     * plot and chunk handles below can still be null while this is true.
     */
    private static boolean sableDetected = false;
    /**
     * Receiver for every reflective companion call; if the static field holds null, the detection
     * branch is skipped and the helper stays disabled.
     */
    private static Object sableCompanionInstance = null;
    private static Method projectOutOfSubLevelMethod = null;
    private static Method getContainingMethod = null;
    /**
     * These handles serve only getBlockEntityFromSubLevel; they are resolved in a nested try so
     * that, if they are missing, projection still works.
     */
    private static Method subLevelGetPlotMethod = null;
    private static Method plotToLocalMethod = null;
    private static Method plotGetChunkMethod = null;
    private static Method chunkGetBlockEntityMethod = null;
    private static Constructor<?> chunkPosCtor = null;

    /**
     * 初始化反射，检测Sable是否存在
     */
    private static synchronized void init() {
        // Because the method is synchronized, concurrent first calls cannot resolve the handles
        // twice; later calls return here at once.
        if (initialized) return;
        initialized = true;

        try {
            // 0. 获取 SableCompanion 实例（HELPER 字段）
            Class<?> sableClass = Class.forName("dev.ryanhcode.sable.Sable");
            Field helperField = sableClass.getField("HELPER");
            sableCompanionInstance = helperField.get(null);
            
            // Detection only proceeds when the companion object exists; otherwise all handles stay
            // null and every public method takes its fallback branch.
            if (sableCompanionInstance != null) {
                Class<?> companionClass = sableCompanionInstance.getClass();

                // 1. projectOutOfSubLevel(Level, Position) -> Position
                projectOutOfSubLevelMethod = companionClass.getMethod("projectOutOfSubLevel", Level.class, Position.class);

                // 2. getContaining(Level, Position) -> 所在子世界
                getContainingMethod = companionClass.getMethod("getContaining", Level.class, Position.class);

                // 3. SubLevel 相关初始化
                try {
                    Class<?> subLevelClass = Class.forName("dev.ryanhcode.sable.sublevel.SubLevel");
                    subLevelGetPlotMethod = subLevelClass.getMethod("getPlot");

                    Class<?> levelPlotClass = Class.forName("dev.ryanhcode.sable.sublevel.plot.LevelPlot");
                    plotToLocalMethod = levelPlotClass.getMethod("toLocal", ChunkPos.class);
                    plotGetChunkMethod = levelPlotClass.getMethod("getChunk", ChunkPos.class);

                    chunkGetBlockEntityMethod = LevelChunk.class.getMethod("getBlockEntity", BlockPos.class);
                    chunkPosCtor = ChunkPos.class.getConstructor(int.class, int.class);
                } catch (Exception ignored) {
                    // 反射获取内部方法失败不影响基本投影
                }

                // 4. 获取到投影方法后即视为检测通过
                sableDetected = true;
                LOGGER.info("Sable模组已检测到，子世界坐标投影功能已启用");
            }
        } catch (Exception e) {
            // Sable未安装或版本不兼容，静默处理
            LOGGER.debug("Sable模组未检测到，子世界坐标投影功能未启用");
            // Reached if a lookup throws after the companion was read; clearing these makes the
            // guards in every public method see an undetected state, and sableDetected is still
            // false here.
            sableCompanionInstance = null;
            projectOutOfSubLevelMethod = null;
            getContainingMethod = null;
        }
    }

    /**
     * 将局部坐标投影到全局坐标
     * 
     * @param level 世界
     * @param localPos 局部坐标
     * @return 全局坐标，如果Sable未安装则返回原始坐标
     */
    public static Vec3 projectToGlobal(Level level, Vec3 localPos) {
        init();
        
        // With no projection handle, the input is returned, so callers need no separate check for
        // whether the library is installed.
        if (!sableDetected || projectOutOfSubLevelMethod == null) {
            // Sable未安装或初始化失败，直接返回原始坐标
            return localPos;
        }

        try {
            // 反射调用: SableCompanion.projectOutOfSubLevel(Level, Position)
            Object result = projectOutOfSubLevelMethod.invoke(sableCompanionInstance, level, localPos);
            // Vec3 实现了 Position 接口
            if (!(result instanceof Vec3)) {
                // A null result, or a Position that is not a Vec3, falls back to the unprojected
                // input.
                return localPos;
            }
            return (Vec3) result;
        } catch (Exception e) {
            LOGGER.debug("坐标投影反射调用失败", e);
            return localPos;
        }
    }

    /**
     * 将局部坐标投影到全局坐标（BlockPos版本）
     * 
     * @param level 世界
     * @param localPos 局部坐标
     * @return 全局坐标，如果Sable未安装则返回原始坐标
     */
    public static BlockPos projectToGlobal(Level level, BlockPos localPos) {
        // The block centre is projected and then floored; for example (3,64,-2) becomes
        // (3.5,64.5,-1.5), and if projection leaves it unchanged it floors back to (3,64,-2).
        Vec3 global = projectToGlobal(level, Vec3.atCenterOf(localPos));
        return BlockPos.containing(global);
    }

    /**
     * 计算子世界方块的全局AABB边界框
     * 将方块的8个角点投影后取边界
     * 
     * @param level 世界
     * @param localPos 方块的局部坐标
     * @return 全局AABB，如果Sable未安装则返回默认单格AABB
     */
    public static AABB projectBlockAABBToGlobal(Level level, BlockPos localPos) {
        init();
        
        // Returns the unit cube from (x,y,z) to (x+1,y+1,z+1), which is also the result when each
        // corner projects to itself.
        if (!sableDetected || projectOutOfSubLevelMethod == null) {
            // Sable未安装，返回原始方块边界框
            return new AABB(localPos);
        }

        try {
            // 投影方块的8个角点
            double x = localPos.getX();
            double y = localPos.getY();
            double z = localPos.getZ();
            
            // Projecting all eight corners lets a rotated or moved block still fit inside the box;
            // if any single corner falls back to its local value, that corner is mixed into the
            // bounds unprojected.
            Vec3 c000 = projectToGlobal(level, new Vec3(x, y, z));
            Vec3 c001 = projectToGlobal(level, new Vec3(x, y, z + 1));
            Vec3 c010 = projectToGlobal(level, new Vec3(x, y + 1, z));
            Vec3 c011 = projectToGlobal(level, new Vec3(x, y + 1, z + 1));
            Vec3 c100 = projectToGlobal(level, new Vec3(x + 1, y, z));
            Vec3 c101 = projectToGlobal(level, new Vec3(x + 1, y, z + 1));
            Vec3 c110 = projectToGlobal(level, new Vec3(x + 1, y + 1, z));
            Vec3 c111 = projectToGlobal(level, new Vec3(x + 1, y + 1, z + 1));

            // 计算边界
            double minX = Math.min(Math.min(c000.x, c001.x), Math.min(c010.x, c011.x));
            minX = Math.min(minX, Math.min(Math.min(c100.x, c101.x), Math.min(c110.x, c111.x)));
            
            double minY = Math.min(Math.min(c000.y, c001.y), Math.min(c010.y, c011.y));
            minY = Math.min(minY, Math.min(Math.min(c100.y, c101.y), Math.min(c110.y, c111.y)));
            
            double minZ = Math.min(Math.min(c000.z, c001.z), Math.min(c010.z, c011.z));
            minZ = Math.min(minZ, Math.min(Math.min(c100.z, c101.z), Math.min(c110.z, c111.z)));

            double maxX = Math.max(Math.max(c000.x, c001.x), Math.max(c010.x, c011.x));
            maxX = Math.max(maxX, Math.max(Math.max(c100.x, c101.x), Math.max(c110.x, c111.x)));
            
            double maxY = Math.max(Math.max(c000.y, c001.y), Math.max(c010.y, c011.y));
            maxY = Math.max(maxY, Math.max(Math.max(c100.y, c101.y), Math.max(c110.y, c111.y)));
            
            double maxZ = Math.max(Math.max(c000.z, c001.z), Math.max(c010.z, c011.z));
            maxZ = Math.max(maxZ, Math.max(Math.max(c100.z, c101.z), Math.max(c110.z, c111.z)));

            return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
        } catch (Exception e) {
            LOGGER.debug("计算子世界方块AABB失败", e);
            return new AABB(localPos);
        }
    }

    /**
     * 检查坐标是否在子世界中
     * 
     * @param level 世界
     * @param pos 坐标
     * @return 如果在子世界中返回true，否则返回false（Sable未安装也返回false）
     */
    public static boolean isInSubLevel(Level level, Vec3 pos) {
        init();
        
        // Returns false, not an exception, when the library is absent.
        if (!sableDetected || getContainingMethod == null) return false;

        try {
            // A non-null containing sub-level means the position lies inside one.
            Object subLevel = getContainingMethod.invoke(sableCompanionInstance, level, pos);
            return subLevel != null;
        } catch (Exception e) {
            return false;
        }
    }

    // 通过所在子世界的区块直接查找 BlockEntity，找不到时返回 null
    public static BlockEntity getBlockEntityFromSubLevel(Level level, BlockPos pos) {
        init();
        // Only these handles are checked here; if a later handle is null, the invoke throws inside
        // the try, and the catch turns that into null.
        if (!sableDetected || getContainingMethod == null || subLevelGetPlotMethod == null) return null;

        try {
            // The block centre is used for the containment test, so the block is matched by the
            // sub-level that holds its middle.
            Object subLevel = getContainingMethod.invoke(sableCompanionInstance, level, Vec3.atCenterOf(pos));
            if (subLevel == null) return null;

            Object plot = subLevelGetPlotMethod.invoke(subLevel);
            if (plot == null) return null;

            // Block coordinates are shifted right by four to get chunk coordinates; for example,
            // x=35 gives chunk 2 and z=-1 gives chunk -1.
            Object globalChunkPos = chunkPosCtor.newInstance(SectionPos.blockToSectionCoord(pos.getX()), 
                                                             SectionPos.blockToSectionCoord(pos.getZ()));
            // The plot maps this chunk position to its own local chunk position; a null result
            // means the plot has no such chunk.
            Object localChunkPos = plotToLocalMethod.invoke(plot, globalChunkPos);
            if (localChunkPos == null) return null;

            Object chunk = plotGetChunkMethod.invoke(plot, localChunkPos);
            if (chunk == null) return null;

            // The original block position is passed to the chunk unchanged.
            Object blockEntity = chunkGetBlockEntityMethod.invoke(chunk, pos);
            // Pattern matching rejects both null and any object that is not a BlockEntity.
            if (!(blockEntity instanceof BlockEntity be)) return null;
            return be;
        } catch (Exception e) {
            LOGGER.debug("通过SubLevel直接查找BlockEntity失败", e);
            return null;
        }
    }
}
