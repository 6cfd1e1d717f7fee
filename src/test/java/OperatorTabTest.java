/*
 * Checks the Operators tab: cards grouped by class, the selected operator's mark, the hover
 * highlight, selection by click saved to the player's file, and horizontal scrolling. Scrolling
 * works by wheel and by drag, stops at both ends, and drag scrolling ends on release. Setup opens
 * the menu and clicks the tab. The tests run in order and share the selection and scroll position.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.stream.Collectors;

import org.junit.jupiter.api.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OperatorTabTest extends HostTest {
    /**
     * Prefix of every operator card texture line in the frame output.
     */
    static final String OP = "texture deltaforce:textures/gui/operator/";

    @BeforeAll
    static void up() {
        start(false);
        run("join Steve", "key debug", "click 170 20");
    }

    /**
     * True when OP's card texture is drawn at x on the card row at y 274.
     */
    static boolean at(String out, String op, int x) {
        return out.contains(op + ".png at " + x + ",274");
    }

    @Test
    @Order(1)
    void listsOperatorsAndClickSelects() throws Exception {
        String out = run("frame");
        // Splitting a line such as ".../operator/assault/stinger.png at ..." by '/' puts the class
        // at index 3, giving one class word per drawn card.
        String groups = out.lines().filter(l -> l.startsWith(OP))
                .map(l -> l.split("/")[3] + " ").collect(Collectors.joining());
        // Sixteen cards in class order: 4 assault, 3 support, 5 engineer and 4 recon.
        assertEquals("assault ".repeat(4) + "support ".repeat(3) + "engineer ".repeat(5) + "recon ".repeat(4), groups);
        for (String type : new String[] {"Assault", "Support", "Engineer", "Recon"}) {
            assertTrue(out.contains("text \"" + type + "\""));
        }
        // Stinger is selected at the start; its card is first, at x 274, and carries the green
        // mark.
        assertTrue(at(out, "stinger", 274) && out.contains("fill 306,280..314,288 #FF00FF00"));
        assertTrue(run("frame 290 300").contains("fill 274,274..320,334 #50FFFFFF"));
        // The click lands on the card at x 328, selecting Gu, and the choice is written to Steve's
        // file.
        run("click 340 300");
        assertTrue(run("/df test operatorname").contains("operatorname = Gu"));
        String file = Files.readString(world.resolve(".RALRATOR_ALL_MODDATA/deltaforce/operator/player_data/Steve.json"));
        assertTrue(file.contains("\"operator_id\": \"gu\""));
        out = run("frame");
        assertTrue(at(out, "gu", 328) && out.contains("fill 360,280..368,288 #FF00FF00"));
        // Only the newly selected card keeps the mark.
        assertFalse(out.contains("fill 306,280..314,288 #FF00FF00"));
    }

    @Test
    @Order(2)
    void wheelScrollsAndStopsAtEnds() {
        run("scroll -1");
        assertTrue(at(run("frame"), "d_wolf", 16));
        // A large scroll stops at the far end with echo at x 550, and scrolling back stops with
        // d_wolf at x 40.
        run("scroll -100");
        assertTrue(at(run("frame"), "echo", 550));
        run("scroll 100");
        assertTrue(at(run("frame"), "d_wolf", 40));
    }

    @Test
    @Order(3)
    void dragScrollsUntilRelease() {
        // Pressing on the row and dragging moves the list; after release, further drags leave it
        // where it was.
        run("click 300 262", "drag 200");
        assertTrue(at(run("frame"), "d_wolf", -60));
        run("release", "drag 100");
        assertTrue(at(run("frame"), "d_wolf", -60));
    }
}
