/*
 * Checks the overlay shown when the player looks at a dropped item entity. It covers the name in
 * its colour, the description lines, the player's name and the pickup hint, and checks that raw
 * materials lie on the ground as temp_df. Each look takes the next spot from SPOTS, so no two
 * spawns share a block.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.*;

class GroundItemTest extends HostTest {
    /**
     * Six x/z offsets near the origin at y 64, one per look call; the tests make exactly six
     * calls, and a seventh would run past the array.
     */
    static final int[][] SPOTS = {{1, 0}, {0, 1}, {-2, 0}, {0, -2}, {1, -2}, {-2, 1}};
    /**
     * Index of the next unused spot, shared by all tests through the static field.
     */
    static int spot;

    @BeforeAll
    static void up() {
        start(false);
        run("join Steve");
    }

    // spawns ITEM at a new spot within reach, looks at it and draws frames
    static String look(String item) {
        // The aim target is the block centre just above the ground, at y 64.05.
        int[] p = SPOTS[spot++];
        return run("spawn ground deltaforce:" + item + " " + p[0] + " 64 " + p[1],
                "aim " + (p[0] + 0.5) + " 64.05 " + (p[1] + 0.5), "frame", "frame");
    }

    /**
     * Returns the RRGGBB part of the colour on the last line that draws NAME; the +3 skips '#' and
     * the two alpha digits, so "#FFFFD700" yields "FFD700".
     */
    static String nameColor(String out, String name) {
        int i = out.lastIndexOf("text \"" + name + "\"");
        return out.substring(out.indexOf('#', i) + 3, out.indexOf('\n', i));
    }

    @Test
    void lookAndPickUp() {
        String out = look("gold_bar");
        assertEquals("FFFFFF", nameColor(out, "Gold Bar"));
        assertTrue(out.contains("示例介绍示例介绍示例介绍"), out);
        assertTrue(out.contains("text \"Steve\""), out);
        assertTrue(out.contains("text \"[右键拾取]\""), out);
        assertTrue(out.contains("world: item 1 deltaforce:gold_bar (ground)"), out);
        // Picking up removes the entity and puts the gold bar in the inventory.
        assertTrue(run("pickup").contains("inventory: [1 deltaforce:gold_bar], the entity is gone"));
    }

    @Test
    void rawMaterialAsTempDf() {
        String out = look("cola");
        assertTrue(out.contains("world: item 1 deltaforce:temp_df (ground)"), out);
        assertTrue(out.contains("item 1 deltaforce:temp_df at"), out);
    }

    @Test
    void descriptionsAndAges() {
        String out = look("african_star");
        assertEquals("FFD700", nameColor(out, "Star of Africa"));
        // The description is split into lines, and its tab, quotes and backslash come through as
        // written.
        assertTrue(out.contains("text \"Star\"") && out.contains("text \"of Africa\tgem\"")
                && out.contains("text \"say \"hi\" a\\b\""), out);
        // A file with its own text replaces the default description.
        assertFalse(out.contains("示例介绍"), out);

        assertEquals("00AAFF", nameColor(look("ocean_tear"), "Tear of the Ocean"));

        // an empty file and a file with only the tag line: the default text, the tag's colour kept
        assertTrue(look("gold_coin").contains("示例介绍"));
        out = look("silver_coin");
        assertTrue(out.contains("示例介绍"), out);
        assertEquals("AA00FF", nameColor(out, "Silver Coin"));
    }
}
