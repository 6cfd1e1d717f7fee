/*
 * Registers one creative mode tab in the deltaforce namespace that lists the mod's items by
 * reading the holders in DeltaForceItems. The tab's icon and its contents are both suppliers,
 * evaluated only after item registration, so they can safely call get(). The tab exists only once
 * register() has attached the register to the mod event bus.
 */
package ralrator.DeltaForce.java.item.creative;

import ralrator.DeltaForce.java.item.DeltaForceItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class DeltaForceCreativeTabs {
    /**
     * Uses the same deltaforce namespace as the item register, so the tab id shares the mod's
     * namespace with its items.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "deltaforce");

    /**
     * The tab id is deltaforce:deltaforce, and its title is the translation key tab.deltaforce,
     * which needs an entry in the language files to show as readable text. The icon is the default
     * stack of LOGO_DF.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> DELTAFORCE_TAB = CREATIVE_MODE_TABS.register("deltaforce",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("tab.deltaforce"))
                    .icon(() -> DeltaForceItems.LOGO_DF.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in the order they are accepted here. The order
                        // is 16 inline items, then the 12 cocktails, then the 11 raw ingredients,
                        // 39 in all. LOGO_DF serves only as the icon and is not listed. A new item
                        // in DeltaForceItems shows up here only if an accept line is added for it.
                        output.accept(DeltaForceItems.TEMP_DF.get());
                        output.accept(DeltaForceItems.AFRICAN_STAR.get());
                        output.accept(DeltaForceItems.OCEAN_TEAR.get());
                        output.accept(DeltaForceItems.EXPERIMENTAL_DATA.get());
                        output.accept(DeltaForceItems.CARBON_FIBER_PLATE.get());
                        output.accept(DeltaForceItems.GOLD_BAR.get());
                        output.accept(DeltaForceItems.HIGH_SPEED_DISK_ARRAY.get());
                        output.accept(DeltaForceItems.DESIGN_BLUEPRINT.get());
                        output.accept(DeltaForceItems.GOLD_COIN.get());
                        output.accept(DeltaForceItems.IMPRESSIONIST_PAINTING.get());
                        output.accept(DeltaForceItems.ASARA_CLASSIFIED_DOCS.get());
                        output.accept(DeltaForceItems.SUGAR_TRIANGLE.get());
                        output.accept(DeltaForceItems.DANCING_GIRL.get());
                        output.accept(DeltaForceItems.SILVER_COIN.get());
                        output.accept(DeltaForceItems.COPPER_COIN.get());
                        output.accept(DeltaForceItems.LITTLE_JOKER.get());
                        // The cocktails follow the same order as their declarations in
                        // DeltaForceItems.
                        output.accept(DeltaForceItems.LEISURELY_DANCE.get());
                        output.accept(DeltaForceItems.ASARA_CHARM.get());
                        output.accept(DeltaForceItems.TWINKLING_STARLIGHT.get());
                        output.accept(DeltaForceItems.TULIP.get());
                        output.accept(DeltaForceItems.MOUNTAIN_RAIN.get());
                        output.accept(DeltaForceItems.LONG_FAREWELL.get());
                        output.accept(DeltaForceItems.MOUNTAIN_CROSSING.get());
                        output.accept(DeltaForceItems.HIGHBALL.get());
                        output.accept(DeltaForceItems.WILD_ROSE.get());
                        output.accept(DeltaForceItems.SKY_ISLAND.get());
                        output.accept(DeltaForceItems.MISTY_MORNING.get());
                        output.accept(DeltaForceItems.HEARTBEAT.get());
                        // The raw ingredients are the same eleven that isRawMaterial tests.
                        output.accept(DeltaForceItems.JUNIPER_ESSENCE.get());
                        output.accept(DeltaForceItems.REFRESHING_DRINK.get());
                        output.accept(DeltaForceItems.AMBER_DEW.get());
                        output.accept(DeltaForceItems.HONEY_JUICE.get());
                        output.accept(DeltaForceItems.CRANBERRY_JUICE.get());
                        output.accept(DeltaForceItems.LEMON_JUICE.get());
                        output.accept(DeltaForceItems.ORANGE_JUICE.get());
                        output.accept(DeltaForceItems.COLA.get());
                        output.accept(DeltaForceItems.SYRUP.get());
                        output.accept(DeltaForceItems.SODA_WATER.get());
                        output.accept(DeltaForceItems.TONIC_WATER.get());
                    }).build());

    /**
     * Attaches the tab register to the mod event bus. It must be called during mod construction,
     * like the item register, or the tab is never created.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
