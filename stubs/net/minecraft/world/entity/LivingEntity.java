// Stand-in for the Minecraft 1.21.1 host (not Mojang's code): written from the DeltaForce mod's calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    public float yBodyRot;
    public int hurtTime;
    private float health = 20.0F;
    private final List<MobEffectInstance> activeEffects = new ArrayList<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private InteractionHand usedHand;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /**
     * Neither this nor the save hook below keeps health or effects, while Minecraft stores both.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        // Capped at a fixed 20 here, where Minecraft caps at the entity's max health.
        this.health = Math.max(0.0F, Math.min(20.0F, health));
    }

    /** Posts the incoming damage event; a cancelled event leaves the health alone. */
    public boolean hurt(DamageSource source, float amount) {
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, amount)).isCanceled()) {
            return false;
        }
        setHealth(health - amount);
        level().broadcastEntityEvent(this, (byte) 2);
        return true;
    }

    public void heal(float amount) {
        LivingHealEvent event = NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount));
        if (!event.isCanceled()) {
            // An entity at zero health is healed too, which Minecraft skips.
            setHealth(health + event.getAmount());
        }
    }

    @Override
    public void handleEntityEvent(byte id) {
        if (id == 2) {
            hurtTime = 10;
        }
    }

    public boolean addEffect(MobEffectInstance effect) {
        // An effect of the same kind is replaced outright; Minecraft merges it into the active
        // one.
        activeEffects.removeIf(e -> e.getEffect().value() == effect.getEffect().value());
        return activeEffects.add(effect);
    }

    public List<MobEffectInstance> getActiveEffects() {
        return activeEffects;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public void startUsingItem(InteractionHand hand) {
        usedHand = hand;
    }

    /** Finishes the item in use at once, as when its use time has run out. */
    public void completeUsingItem() {
        if (usedHand != null) {
            ItemStack stack = getItemInHand(usedHand);
            setItemInHand(usedHand, stack.getItem().finishUsingItem(stack, level(), this));
            usedHand = null;
        }
    }
}
