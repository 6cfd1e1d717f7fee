/*
 * When the DF game is enabled, damage and healing aimed at a non-creative player are applied to a
 * separate health value that DFGameManager keeps, keyed by the player's display name. The vanilla
 * event is then cancelled, so the entity's own health never changes. Damage also plays the hurt
 * sound and broadcasts an entity event.
 */
package ralrator.DeltaForce.java.client.dfgame;

import ralrator.DeltaForce.java.DeltaForce;
import ralrator.DeltaForce.java.dfgame.DFGameManager;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class DFGameDamageEventHandler {

    @SubscribeEvent
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        if (!DeltaForce.isDFGameEnabled()) {
            return;
        }

        if (event.getEntity() instanceof Player player) {

            // Creative players keep vanilla handling: the event is left uncancelled and the custom
            // health is untouched.
            if (player.getAbilities().instabuild) {
                return; 
            }

            String playerName = player.getName().getString();
            double currentHealth = DFGameManager.getHealth(playerName);
            double customDamage = event.getAmount();
            // The amount is applied exactly as the event reports it, for example custom health 20
            // and amount 6 store 14.
            double newHealth = currentHealth - customDamage;

            DFGameManager.setHealth(playerName, newHealth);
            // Cancelling stops vanilla from also lowering the entity's health, so only the custom
            // value moves.
            event.setCanceled(true);

            player.playSound(SoundEvents.PLAYER_HURT, 1.0F, 1.0F);
            player.level().broadcastEntityEvent(player, (byte) 2);
        }
    }

    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        if (!DeltaForce.isDFGameEnabled()) {
            return;
        }

        if (event.getEntity() instanceof Player player) {

            if (player.getAbilities().instabuild) {
                return; // 创造模式不受控制
            }

            String playerName = player.getName().getString();
            double currentHealth = DFGameManager.getHealth(playerName);
            double customHeal = event.getAmount();
            // This mirrors the damage path: for example, health 14 healed by 4 stores 18.
            double newHealth = currentHealth + customHeal;

            DFGameManager.setHealth(playerName, newHealth);
            event.setCanceled(true);
        }
    }
}
