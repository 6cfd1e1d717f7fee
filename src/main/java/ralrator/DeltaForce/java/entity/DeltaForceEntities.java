/*
 * Registers the ground item entity type in the deltaforce namespace through a deferred register.
 * The builder supplier runs only when the registry event is processed, and it gives a 0.5 by 0.1
 * block hitbox in the MISC category.
 */
package ralrator.DeltaForce.java.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class DeltaForceEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "deltaforce");

    public static final DeferredHolder<EntityType<?>, EntityType<GroundItemEntity>> GROUND_ITEM = ENTITY_TYPES.register("ground_item",
            () -> EntityType.Builder.<GroundItemEntity>of(GroundItemEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.1F)
                    .build("ground_item"));
}
