/*
 * Keeps one item stack in synced entity data, so clients see the stack the server sets. A
 * right-click moves the stack into the player's inventory, and that pickup runs on the server
 * only. The stack is saved to and loaded from the save tag under the key Item.
 */
package ralrator.DeltaForce.java.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 地面物品实体：平放在地面上的单个物品，右键拾取。
 */
public class GroundItemEntity extends Entity {

    private static final EntityDataAccessor<ItemStack> DATA_ITEM =
            SynchedEntityData.defineId(GroundItemEntity.class, EntityDataSerializers.ITEM_STACK);

    public GroundItemEntity(EntityType<? extends GroundItemEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_ITEM, ItemStack.EMPTY);
    }

    public ItemStack getItem() {
        return this.getEntityData().get(DATA_ITEM);
    }

    public void setItem(ItemStack stack) {
        this.getEntityData().set(DATA_ITEM, stack);
    }

    /**
     * Without this, the crosshair ray skips the entity and interact is never reached.
     */
    @Override
    public boolean isPickable() {
        return true;
    }

    // 右键拾取：物品放入玩家背包并移除实体
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // add lowers the count of the stack it receives, so it gets a copy and the synced stack
        // stays intact; if add returns false, as with a full inventory, the entity stays.
        if (!this.level().isClientSide && player.getInventory().add(this.getItem().copy())) {
            this.discard();
        }
        return InteractionResult.sidedSuccess(this.level().isClientSide);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Item")) {
            this.setItem(ItemStack.parseOptional(this.registryAccess(), tag.getCompound("Item")));
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // ItemStack.save throws on an empty stack; with no Item key, loading keeps the default
        // EMPTY.
        if (!this.getItem().isEmpty()) {
            tag.put("Item", this.getItem().save(this.registryAccess()));
        }
    }
}
