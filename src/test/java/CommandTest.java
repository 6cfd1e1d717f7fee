/*
 * Starts one local host for the whole class and drives /deltaforce and /df through it. The tests
 * cover help and usage texts, /df test with valid and invalid variables and its tab completion,
 * toggling /df game, and /df hp with its rounding and upper bound. Each test joins a different
 * name, so economy and health values from one test do not leak into another; no test order is
 * declared. assertHas checks each expected fragment separately and prints the whole output when
 * one is missing, which makes failures in long multi-command runs readable.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import ralrator.DeltaForce.java.DeltaForce;
import ralrator.DeltaForce.java.dfgame.DFGameManager;

/** Jobs 4 (help), 6 (/df test), 7 (/df game), 8 (/df hp). Each test joins its own player. */
class CommandTest extends HostTest {
    @BeforeAll
    static void up() {
        start(false);
    }

    static void assertHas(String out, String... parts) {
        for (String part : parts) {
            // The message names the missing fragment and shows the full output.
            assertTrue(out.contains(part), part + " in\n" + out);
        }
    }

    @Test
    void help() {
        run("join Hal");
        assertHas(run("/deltaforce"), "[chat] Delta Force commands:\n/deltaforce economy <havoc_coin|delta_coin> add");
        assertHas(run("/df"), "[chat] Delta Force commands (/df is short for /deltaforce):");
        for (String c : List.of("/df economy", "/df economy havoc_coin", "/df economy havoc_coin add", "/df economy havoc_coin take")) {
            assertHas(run(c), "[chat] Usage:\n/df economy <havoc_coin|delta_coin> add <player> <amount>\n");
        }
        assertHas(run("/df test"), "[chat] Usage: /df test <variable> [player]\nVariables: operatortype, operatorname,");
    }

    @Test
    void testVariables() {
        // Uma gets 7 on top of the default 1000. Tess then becomes the joined player, so queries
        // without a name read Tess, while queries naming Uma read 1007.
        String out = run("join Uma", "/df economy havoc_coin add Uma 7", "join Tess", "/df test operatortype", "/df test operatorname",
                "/df test havoc_coin", "/df test delta_coin", "/df test online_friends", "/df test deltaforce:operatorname",
                "/df test havoc_coin Uma", "/df test deltaforce:havoc_coin Uma");
        assertHas(out, "[chat] operatortype = Support\n", "[chat] operatorname = Stinger\n", "[chat] havoc_coin = 1000\n",
                "[chat] delta_coin = 1000\n", "[chat] online_friends = 0\n", "[chat] deltaforce:operatorname = Stinger\n",
                "[chat] havoc_coin = 1007\n", "[chat] deltaforce:havoc_coin = 1007\n");
    }

    @Test
    void testInvalid() {
        // Foreign namespaces and unknown names are rejected per variable, and completion after
        // "/df test " lists the variable names alphabetically.
        String out = run("join Ivo", "/df test other:havoc_coin", "/df test foo", "/df test other:delta_coin Ivo",
                "/df test havoc_coin Nobody", "/df test delta_coin Nobody", "/df test operatortype Nobody",
                "/df test operatorname Nobody", "complete /df test ");
        assertHas(out, "other:havoc_coin = Invalid variable: other:havoc_coin\n", "foo = Invalid variable: foo\n",
                "other:delta_coin = Invalid variable: other:delta_coin\n",
                "havoc_coin = Invalid player: no economy data found\n", "delta_coin = Invalid player: no economy data found\n",
                "operatortype = No operator selected: Nobody\n", "operatorname = No operator selected: Nobody\n",
                "suggestions: [delta_coin, havoc_coin, online_friends, operatorname, operatortype]");
    }

    @Test
    void game() {
        // The game flag is global: "t" turns it on and "f" turns it off.
        assertHas(run("join Gus", "/df game"), "当前状态: False");
        assertHas(run("/df game t"), "[chat] DFGAME 已启用");
        assertTrue(DeltaForce.isDFGameEnabled());
        assertHas(run("/df game"), "当前状态: True");
        assertHas(run("/df game f"), "[chat] DFGAME 已禁用");
        assertFalse(DeltaForce.isDFGameEnabled());
    }

    @Test
    void hp() {
        // The stored health is checked as well as the two-decimal message.
        assertHas(run("join Hank", "/df hp 42.5"), "[chat] 已将 Hank 的血量设置为 42.50");
        assertEquals(42.5, DFGameManager.getHealth("Hank"));
    }

    @Test
    void hpRules() {
        // A name that never joined (Alex) is accepted, 42.567 is rounded to 42.57 in both the
        // message and the stored value, and 150 fails argument parsing because it is above 100.
        String out = run("join Ann", "/df hp 30 Alex", "/df hp 42.567", "/df hp 150");
        assertHas(out, "[chat] 已将 Alex 的血量设置为 30.00", "[chat] 已将 Ann 的血量设置为 42.57",
                "[error] Double must not be more than 100.0, found 150.0");
        assertEquals(30.0, DFGameManager.getHealth("Alex"));
        assertEquals(42.57, DFGameManager.getHealth("Ann"));
    }
}
