/*
 * Declares every item of the deltaforce namespace through one deferred register. There are three
 * kinds: bare items registered inline, cocktails built by cocktail() with a fixed list of
 * CocktailItem.Effect entries, and eleven raw ingredients built by plainItem(). Each static field
 * holds a DeferredHolder whose supplier runs only once register() has attached ITEMS to the mod
 * event bus and the item registry is built. Until then get() on any holder is not usable, and that
 * includes the calls inside isRawMaterial. The creative tab class reads these same holders to fill
 * its contents.
 */
package ralrator.DeltaForce.java.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class DeltaForceItems {
    /**
     * This must stay the first static field. Static initializers run in source order, and every
     * holder below calls ITEMS.register, so moving this line lower would leave ITEMS null when
     * those calls run.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "deltaforce");

    /**
     * Each name passed to register becomes the path of an id in the deltaforce namespace, so names
     * must be unique within this register. The supplier builds a bare Item with default
     * properties.
     */
    public static final DeferredHolder<Item, Item> TEMP_DF = ITEMS.register("temp_df", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> LOGO_DF = ITEMS.register("logo_df", () -> new Item(new Item.Properties()));

    /**
     * These inline items are built the same way as the plainItem ones, but isRawMaterial leaves
     * them out because it tests only the eleven holders that plainItem creates.
     */
    public static final DeferredHolder<Item, Item> AFRICAN_STAR = ITEMS.register("african_star", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> OCEAN_TEAR = ITEMS.register("ocean_tear", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> EXPERIMENTAL_DATA = ITEMS.register("experimental_data", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> CARBON_FIBER_PLATE = ITEMS.register("carbon_fiber_plate", () -> new Item(new Item.Properties()));

    public static final DeferredHolder<Item, Item> GOLD_BAR = ITEMS.register("gold_bar", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> HIGH_SPEED_DISK_ARRAY = ITEMS.register("high_speed_disk_array", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> DESIGN_BLUEPRINT = ITEMS.register("design_blueprint", () -> new Item(new Item.Properties()));

    public static final DeferredHolder<Item, Item> GOLD_COIN = ITEMS.register("gold_coin", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> IMPRESSIONIST_PAINTING = ITEMS.register("impressionist_painting", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> ASARA_CLASSIFIED_DOCS = ITEMS.register("asara_classified_docs", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SUGAR_TRIANGLE = ITEMS.register("sugar_triangle", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> DANCING_GIRL = ITEMS.register("dancing_girl", () -> new Item(new Item.Properties()));

    public static final DeferredHolder<Item, Item> SILVER_COIN = ITEMS.register("silver_coin", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> COPPER_COIN = ITEMS.register("copper_coin", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> LITTLE_JOKER = ITEMS.register("little_joker", () -> new Item(new Item.Properties()));

    /**
     * The effects list is built once when the class loads and is captured by the supplier, so
     * every CocktailItem that supplier creates receives this same immutable List.of instance.
     * List.of also throws on a null element at this point, during class loading.
     */
    public static final DeferredHolder<Item, Item> LEISURELY_DANCE = cocktail("leisurely_dance", List.of(
            new CocktailItem.Effect(MobEffects.REGENERATION, 3600, 0),
            new CocktailItem.Effect(MobEffects.DAMAGE_RESISTANCE, 3600, 0)));

    public static final DeferredHolder<Item, Item> ASARA_CHARM = cocktail("asara_charm", List.of(
            new CocktailItem.Effect(MobEffects.REGENERATION, 2400, 0),
            new CocktailItem.Effect(MobEffects.DAMAGE_RESISTANCE, 3600, 0)));

    public static final DeferredHolder<Item, Item> TWINKLING_STARLIGHT = cocktail("twinkling_starlight", List.of(
            new CocktailItem.Effect(MobEffects.NIGHT_VISION, 3600, 0)));

    /**
     * Entries reach CocktailItem in the order written, because List.of keeps insertion order.
     */
    public static final DeferredHolder<Item, Item> TULIP = cocktail("tulip", List.of(
            new CocktailItem.Effect(MobEffects.MOVEMENT_SPEED, 6000, 0),
            new CocktailItem.Effect(MobEffects.DIG_SPEED, 6000, 0),
            new CocktailItem.Effect(MobEffects.DAMAGE_BOOST, 1800, 0)));

    public static final DeferredHolder<Item, Item> MOUNTAIN_RAIN = cocktail("mountain_rain", List.of(
            new CocktailItem.Effect(MobEffects.MOVEMENT_SPEED, 6000, 1),
            new CocktailItem.Effect(MobEffects.DIG_SPEED, 6000, 2),
            new CocktailItem.Effect(MobEffects.DAMAGE_BOOST, 1800, 2)));

    public static final DeferredHolder<Item, Item> LONG_FAREWELL = cocktail("long_farewell", List.of(
            new CocktailItem.Effect(MobEffects.SATURATION, 2100, 2)));

    public static final DeferredHolder<Item, Item> MOUNTAIN_CROSSING = cocktail("mountain_crossing", List.of(
            new CocktailItem.Effect(MobEffects.LUCK, 6000, 3),
            new CocktailItem.Effect(MobEffects.WEAKNESS, 6000, 0)));

    public static final DeferredHolder<Item, Item> HIGHBALL = cocktail("highball", List.of(
            new CocktailItem.Effect(MobEffects.LUCK, 6000, 1),
            new CocktailItem.Effect(MobEffects.SATURATION, 6000, 2)));

    public static final DeferredHolder<Item, Item> WILD_ROSE = cocktail("wild_rose", List.of(
            new CocktailItem.Effect(MobEffects.LUCK, 6000, 3),
            new CocktailItem.Effect(MobEffects.CONFUSION, 6000, 3)));

    public static final DeferredHolder<Item, Item> SKY_ISLAND = cocktail("sky_island", List.of(
            new CocktailItem.Effect(MobEffects.MOVEMENT_SPEED, 6000, 2),
            new CocktailItem.Effect(MobEffects.DAMAGE_BOOST, 6000, 1),
            new CocktailItem.Effect(MobEffects.JUMP, 3600, 1)));

    public static final DeferredHolder<Item, Item> MISTY_MORNING = cocktail("misty_morning", List.of(
            new CocktailItem.Effect(MobEffects.REGENERATION, 1200, 0),
            new CocktailItem.Effect(MobEffects.DAMAGE_RESISTANCE, 3600, 0)));

    public static final DeferredHolder<Item, Item> HEARTBEAT = cocktail("heartbeat", List.of(
            new CocktailItem.Effect(MobEffects.MOVEMENT_SPEED, 2400, 3),
            new CocktailItem.Effect(MobEffects.DAMAGE_BOOST, 3600, 2)));

    /**
     * Registers, under the given name, a supplier that builds a CocktailItem with default
     * properties and the given effects. Because this is a static method, field initializers above
     * its position can call it; they only need ITEMS to be set already.
     */
    private static DeferredHolder<Item, Item> cocktail(String name, List<CocktailItem.Effect> effects) {
        return ITEMS.register(name, () -> new CocktailItem(new Item.Properties(), effects));
    }

    /**
     * These are the raw ingredient items. isRawMaterial names their holders by hand rather than
     * tracking plainItem calls, so a new ingredient added here is not treated as raw until it is
     * also added there.
     */
    public static final DeferredHolder<Item, Item> JUNIPER_ESSENCE = plainItem("juniper_essence");
    public static final DeferredHolder<Item, Item> REFRESHING_DRINK = plainItem("refreshing_drink");
    public static final DeferredHolder<Item, Item> AMBER_DEW = plainItem("amber_dew");
    public static final DeferredHolder<Item, Item> HONEY_JUICE = plainItem("honey_juice");
    public static final DeferredHolder<Item, Item> CRANBERRY_JUICE = plainItem("cranberry_juice");
    public static final DeferredHolder<Item, Item> LEMON_JUICE = plainItem("lemon_juice");
    public static final DeferredHolder<Item, Item> ORANGE_JUICE = plainItem("orange_juice");
    public static final DeferredHolder<Item, Item> COLA = plainItem("cola");
    public static final DeferredHolder<Item, Item> SYRUP = plainItem("syrup");
    public static final DeferredHolder<Item, Item> SODA_WATER = plainItem("soda_water");
    public static final DeferredHolder<Item, Item> TONIC_WATER = plainItem("tonic_water");

    /**
     * Builds the same bare Item as the inline fields above; items are routed through this helper
     * only to group the raw ingredients.
     */
    private static DeferredHolder<Item, Item> plainItem(String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties()));
    }

    /**
     * Returns true when the stack holds any of the eleven plainItem items, testing them one by one
     * and stopping at the first match. An empty stack matches none of them and yields false. Each
     * get() resolves a holder, so this must only run after item registration.
     */
    public static boolean isRawMaterial(ItemStack stack) {
        return stack.is(JUNIPER_ESSENCE.get()) || stack.is(REFRESHING_DRINK.get())
                || stack.is(AMBER_DEW.get()) || stack.is(HONEY_JUICE.get())
                || stack.is(CRANBERRY_JUICE.get()) || stack.is(LEMON_JUICE.get())
                || stack.is(ORANGE_JUICE.get()) || stack.is(COLA.get())
                || stack.is(SYRUP.get()) || stack.is(SODA_WATER.get())
                || stack.is(TONIC_WATER.get());
    }

    /**
     * Attaches ITEMS to the mod event bus so the suppliers above run when the item registry is
     * built. Call it once during mod construction, before that registry event fires.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
