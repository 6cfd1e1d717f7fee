/*
 * Checks the game mode selection screen reached from the main DF menu. Its big button label
 * follows whether the DF game is on, and clicking it toggles the game and closes all screens.
 * Several inputs return to the main menu, and its friends button counts like the menu's. Tests run
 * in order, each starting from the screen the previous one left.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.*;
import ralrator.DeltaForce.java.DeltaForce;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ModeSelectionTest extends HostTest {
    /**
     * Expected report lines for the two screens.
     */
    static final String MODES = "screen: GameModeSelectionScreen";
    static final String MAIN = "screen: DFGUI_MAIN";

    @BeforeAll
    static void up() {
        start(false);
        run("join Steve");
    }

    @Test
    @Order(1)
    void bigButtonSwitchesDfGame() {
        run("key debug");
        assertTrue(run("click 500 320").contains(MODES));
        assertTrue(run("frame 0 0").contains("text \"Start Alpha\""));
        // Clicking the big button turns the game on, as both the flag and /df game show, and
        // closes every screen.
        assertTrue(run("click 240 135").contains("screen: none"));
        assertTrue(DeltaForce.isDFGameEnabled());
        assertTrue(run("/df game").contains("True"));
        run("key debug");
        assertTrue(run("click 500 260").contains(MODES));
        assertTrue(run("frame 0 0").contains("text \"Close Alpha\""));
        assertTrue(run("click 240 135").contains("screen: none"));
        assertFalse(DeltaForce.isDFGameEnabled());
    }

    @Test
    @Order(2)
    void backToMainMenu() {
        run("key debug", "click 500 320");
        // Esc, the debug key and a click at 100,260 each return to the main menu. After a click at
        // 20,20 the report still names the selection screen, and 100,20 then goes back.
        assertTrue(run("keypress 256").contains(MAIN));
        run("click 500 320");
        assertTrue(run("keypress 89").contains(MAIN));
        run("click 500 320");
        assertTrue(run("click 100 260").contains(MAIN));
        run("click 500 320");
        assertTrue(run("click 20 20").contains(MODES));
        assertTrue(run("click 100 20").contains(MAIN));
    }

    @Test
    @Order(3)
    void friendsButtonCounts() {
        // Two left clicks and one right click leave the count at 1.
        run("click 500 320", "click 360 260", "click 360 260", "click 360 260 right");
        assertTrue(run("/df test online_friends").contains("online_friends = 1"));
        assertTrue(run("frame").contains("text \"1\" at 372,258"));
    }
}
