/*
 * Makes an item that is drunk like a potion: use starts a 32-tick drink, and when it ends the
 * server applies every listed effect and one item leaves the stack.
 */
package ralrator.DeltaForce.java.item;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * 鸡尾酒：像药水一样饮用，喝完获得列出的效果。
 */
public class CocktailItem extends Item {

    /**
     * Duration is in ticks and amplifier 0 means level I, so an entry of 200 and 1 gives level II
     * for ten seconds.
     */
    public record Effect(Holder<MobEffect> effect, int duration, int amplifier) {
    }

    private final List<Effect> effects;

    public CocktailItem(Item.Properties properties, List<Effect> effects) {
        super(properties);
        this.effects = effects;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        // consume keeps the stack in use; the game calls finishUsingItem once getUseDuration ticks
        // pass without the player letting go.
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide) {
            for (Effect effect : this.effects) {
                entity.addEffect(new MobEffectInstance(effect.effect(), effect.duration(), effect.amplifier()));
            }
        }
        // This runs on both sides, so the client's stack shrinks as well; consume skips the shrink
        // for entities with infinite materials, such as creative players.
        stack.consume(1, entity);
        return stack;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 32;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }
}
