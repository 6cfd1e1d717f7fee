/*
 * Starts a local host with one joined player, then gives and drinks two cocktails in order,
 * checking the effects list and what remains in the main hand each time.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CocktailTest extends HostTest {
    @BeforeAll
    static void up() {
        start(false);
        run("join Steve");
    }

    @Test
    @Order(1)
    void drinkTulip() {
        // Drinking from a stack of 2 leaves 1.
        String out = run("give deltaforce:tulip 2", "drink");
        assertTrue(out.contains("effects: [minecraft:speed x 6000 amplifier 0, minecraft:haste x 6000 amplifier 0, "
                + "minecraft:strength x 1800 amplifier 0]"), out);
        assertTrue(out.endsWith("main hand: 1 deltaforce:tulip\n"), out);
    }

    @Test
    @Order(2)
    void otherCocktailAndCreative() {
        // Runs after the first test, and creative mode is switched on before giving a single item,
        // so the stack of 1 is still there after drinking.
        String out = run("gamemode creative", "give deltaforce:mountain_crossing", "drink");
        assertTrue(out.contains("minecraft:luck x 6000 amplifier 3, minecraft:weakness x 6000 amplifier 0"), out);
        assertTrue(out.endsWith("main hand: 1 deltaforce:mountain_crossing\n"), out);
    }
}
