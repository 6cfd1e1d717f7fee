/*
 * Checks what start-up registers: 40 items in the deltaforce namespace, 12 of them cocktails, the
 * ground item entity, the two marker payloads, the key mappings and the overlay layer. It also
 * checks the creative tab's contents and order, and the notice screen shown at start-up together
 * with its yes answer.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import ralrator.DeltaForce.java.item.CocktailItem;

/** Jobs 1 (loading) and 17 (title notice, answered yes). */
class LoadingTest extends HostTest {
    /**
     * Expected creative tab ids in display order, without the namespace; there are 39 names, one
     * fewer than the registered items.
     */
    static final String TAB = "temp_df african_star ocean_tear experimental_data carbon_fiber_plate gold_bar"
            + " high_speed_disk_array design_blueprint gold_coin impressionist_painting asara_classified_docs"
            + " sugar_triangle dancing_girl silver_coin copper_coin little_joker leisurely_dance asara_charm"
            + " twinkling_starlight tulip mountain_rain long_farewell mountain_crossing highball wild_rose sky_island"
            + " misty_morning heartbeat juniper_essence refreshing_drink amber_dew honey_juice cranberry_juice"
            + " lemon_juice orange_juice cola syrup soda_water tonic_water";

    @BeforeAll
    static void up() {
        start(false);
    }

    /**
     * Builds an id in the deltaforce namespace.
     */
    static ResourceLocation df(String path) {
        return ResourceLocation.fromNamespaceAndPath("deltaforce", path);
    }

    @Test
    void registrations() {
        var items = BuiltInRegistries.ITEM.entries().entrySet().stream()
                .filter(e -> e.getKey().getNamespace().equals("deltaforce")).toList();
        assertEquals(40, items.size());
        assertEquals(12, items.stream().filter(e -> e.getValue() instanceof CocktailItem).count());
        assertNotNull(BuiltInRegistries.ENTITY_TYPE.get(df("ground_item")));
        // The two marker payloads are expected with opposite values of the isRegistered flag.
        assertTrue(PayloadRegistrar.isRegistered(df("create_marker"), true));
        assertTrue(PayloadRegistrar.isRegistered(df("sync_markers"), false));
        assertTrue(host.startupLines().contains("key mappings [key.deltaforce.debug=KEYSYM 89, key.deltaforce.marker=MOUSE 2],"
                + " gui layers [deltaforce:ground_item_overlay]"));
    }

    @Test
    void creativeTab() {
        // The first line is the header, and each later line is one item.
        String[] lines = run("creative-tab").split("\n");
        assertEquals("Delta Force (icon deltaforce:logo_df), 39 items:", lines[0]);
        // Each item line is trimmed, its first word taken and the 11-character "deltaforce:"
        // prefix cut, so "deltaforce:gold_bar ..." becomes "gold_bar".
        List<String> ids = Arrays.stream(lines).skip(1).map(l -> l.trim().split(" ")[0].substring(11)).toList();
        // List equality also checks the order.
        assertEquals(List.of(TAB.split(" ")), ids);
    }

    @Test
    void titleNotice() {
        // The notice is already on screen from start-up, before any action.
        assertTrue(host.startupLines().contains(
                "screen: ConfirmLinkScreen \"[Delta Force] 此模组已与 Delta Force Skills 合并，请前往 Modrinth 查看\""));
        assertTrue(run("frame").contains("text \"https://modrinth.com/mod/delta_force_skills\""));
        // the title screen opened by the answer is not replaced again
        String out = run("confirm yes");
        assertTrue(out.contains("browser opens https://modrinth.com/mod/delta_force_skills\nscreen: TitleScreen"), out);
    }
}
