/*
 * Checks that, while the DF game is on in survival, damage and healing move a separate 0–100
 * health shown on the HUD as "N.NN/100" while vanilla health stays at 20. Reaching zero opens the
 * main DF menu and refills that health to 100. Creative mode or a disabled game leaves vanilla
 * health working alone. The tests share one host and the player Steve, so their @Order matters.
 * The unordered clamp test runs after them under JUnit's order rules and uses a name that never
 * joined.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.*;
import ralrator.DeltaForce.java.dfgame.DFGameManager;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DFGameHealthTest extends HostTest {
    @BeforeAll
    static void up() {
        start(false);
        run("join Steve", "/df game t");
    }

    @Test
    @Order(1)
    void damageAndHealGoToDfHealthAndDeathOpensMenu() {
        // Damage of 30 takes 30 from the DF health of 100, giving the 70.00 shown next, while
        // vanilla health stays at 20.
        assertTrue(run("damage 30").contains("health: 20.0, hurt animation"));
        assertTrue(run("frame").contains("text \"70.00/100\""));
        assertTrue(run("heal 5").contains("health: 20.0"));
        assertTrue(run("frame").contains("text \"75.00/100\""));
        run("aim 5 65 3", "damage 80");
        assertTrue(run("frame").contains("text \"0.00/100\""));
        String out = run("frame");
        assertTrue(out.contains("screen: DFGUI_MAIN"));
        assertTrue(out.contains("player at 0.00 64.00 0.00 facing -59.0 5.2"));
        // Death refilled the DF health for the next life.
        assertEquals(100.0, DFGameManager.getHealth("Steve"));
    }

    @Test
    @Order(2)
    void vanillaHealthInCreativeOrGameOff() {
        // keypress 256 closes the DFGUI_MAIN screen left open by the death in the first test.
        run("keypress 256", "gamemode creative");
        assertTrue(run("damage 5").contains("health: 15.0"));
        assertTrue(run("heal 2").contains("health: 17.0"));
        assertFalse(run("frame").contains("/100"));
        run("gamemode survival", "/df game f");
        assertTrue(run("damage 4").contains("health: 13.0"));
        assertTrue(run("heal 1").contains("health: 14.0"));
        assertEquals(100.0, DFGameManager.getHealth("Steve"));
    }

    @Test
    void setHealthClampsAndRounds() {
        DFGameManager.setHealth("X", -5);
        assertEquals(0.0, DFGameManager.getHealth("X"));
        DFGameManager.setHealth("X", 150);
        assertEquals(100.0, DFGameManager.getHealth("X"));
        // Rounds to two places: 12.345 is read back as 12.35.
        DFGameManager.setHealth("X", 12.345);
        assertEquals(12.35, DFGameManager.getHealth("X"));
    }
}
