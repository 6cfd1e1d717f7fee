/*
 * Drives the main DF menu opened by the debug key. It checks the menu's scale, the coin amounts
 * with abbreviation and a full-value tooltip, closing by key, the friends counter and the
 * remembered tab. The ordered tests share Steve and the menu state, so each relies on what the
 * previous one left. The unordered abbreviation test needs no state.
 */
import static org.junit.jupiter.api.Assertions.*;
import static ralrator.DeltaForce.java.client.screen.StartGameScreen.formatAbbreviated;

import org.junit.jupiter.api.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainMenuTest extends HostTest {
    @BeforeAll
    static void up() {
        start(false);
        // Players start at 1000 of each coin, so these adds leave 12,345 Delta Coin and 1,500,000
        // Havoc Coin.
        run("join Steve", "/df economy delta_coin add Steve 11345", "/df economy havoc_coin add Steve 1499000");
    }

    @Test
    @Order(1)
    void yOpensMenuAtScale3AndYOrEscCloses() {
        run("aim 10 70 10");
        assertTrue(run("key debug").contains("screen: DFGUI_MAIN"));
        String out = run("frame 0 0");
        assertTrue(out.contains("gui 640x360 (scale 3)"));
        assertTrue(out.contains("text \"12,345\""));
        // 1,500,000 is at least a million, so it is shown divided by 1000 as 1500K.
        assertTrue(out.contains("text \"1500K\""));
        assertFalse(out.contains("Havoc Coin"));
        // Key code 89 is the debug key's mapping, so pressing it again closes the menu.
        assertTrue(run("keypress 89").contains("screen: none"));
        // closing restores the facing the menu reset
        assertTrue(run("frame").contains("facing -45.0 -17.5\nhud, gui 480x270"));
        run("key debug");
        assertTrue(run("keypress 256").contains("screen: none"));
        assertTrue(run("frame").contains("hud, gui 480x270"));
        run("key debug");
        // With the menu open, the debug key toggles it closed.
        assertTrue(run("key debug").contains("screen: none"));
        assertTrue(run("frame").contains("facing -45.0 -17.5"));
    }

    @Test
    @Order(2)
    void coinTooltipShowsFullAmounts() {
        run("key debug");
        // Hovering near the top right shows a tooltip with both coin names and the unabbreviated
        // amounts.
        String out = run("frame 500 20");
        assertTrue(out.contains("text \"Delta Coin\""));
        assertTrue(out.contains("text \"12,345\" at 488,53"));
        assertTrue(out.contains("text \"Havoc Coin\""));
        assertTrue(out.contains("text \"1,500,000\""));
    }

    @Test
    @Order(3)
    void friendsButtonCountsUpAndDown() {
        // Two left clicks add one each and the right click takes one away, leaving 1.
        run("click 520 350", "click 520 350", "click 520 350 right");
        assertTrue(run("/df test online_friends").contains("online_friends = 1"));
        assertTrue(run("frame").contains("text \"1\" at 532,348"));
    }

    @Test
    @Order(4)
    void tabClickSwitchesAndIsRemembered() {
        run("click 170 20");
        // The selected tab's label is drawn white, while the unselected Start Game label is grey.
        assertTrue(run("frame").contains("text \"Operators\" at 153,17 #FFFFFFFF"));
        // Closing and reopening keeps the Operators tab selected.
        run("keypress 89", "key debug");
        String out = run("frame");
        assertTrue(out.contains("text \"Operators\" at 153,17 #FFFFFFFF"));
        assertTrue(out.contains("text \"Start Game\" at 14,17 #FFAAAAAA"));
    }

    @Test
    void abbreviationThresholds() {
        // Below a million, the amount is grouped with commas.
        assertEquals("999,999", formatAbbreviated(999_999));
        assertEquals("1000K", formatAbbreviated(1_000_000));
        assertEquals("1000.5K", formatAbbreviated(1_000_500));
        // 999,999,999 / 1000 is 999999.999, which rounds at one decimal to 1000000, so it stays in
        // K below a billion.
        assertEquals("1000000K", formatAbbreviated(999_999_999));
        // From a billion the unit becomes M, and from a trillion B; a whole result drops its
        // decimal, as 1000K shows.
        assertEquals("1000M", formatAbbreviated(1_000_000_000));
        assertEquals("1000000M", formatAbbreviated(999_999_999_999L));
        assertEquals("1000B", formatAbbreviated(1_000_000_000_000L));
    }
}
