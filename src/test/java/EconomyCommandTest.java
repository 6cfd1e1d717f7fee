/*
 * Exercises the /df economy command against the per-player JSON files it writes. It checks chat
 * replies, stored balances, clamping to the manager's limits, the minimum amount of 1, refusal at
 * level 0 and tab completion of player names. Each test joins a player of its own, so no balance
 * carries between tests and their order doesn't matter.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 5: /df economy. Each test joins its own player. */
class EconomyCommandTest extends HostTest {
    /**
     * Root of the mod's data folder inside the temporary world.
     */
    static Path data;

    @BeforeAll
    static void up() {
        start(false);
        data = world.resolve(".RALRATOR_ALL_MODDATA/deltaforce");
    }

    /**
     * Reads the balance stored as a string under the empty key; economy/havoc_coin/Eve.json
     * holding {"": "1250"} gives "1250".
     */
    static String balance(String currency, String name) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve("economy/" + currency + "/" + name + ".json")))
                .getAsJsonObject().get("").getAsString();
    }

    @Test
    void addAndTake() throws IOException {
        // A new player starts at 1000 of each currency, so adding 250 gives 1250 and taking 300
        // gives 700.
        String out = run("join Eve", "/df economy havoc_coin add Eve 250", "/df economy delta_coin take Eve 300");
        assertTrue(out.contains("[chat] Gave Eve 250 Havoc Coin, new balance: 1250\n"), out);
        assertTrue(out.contains("[chat] Took 300 Delta Coin from Eve, new balance: 700\n"), out);
        assertEquals("1250", balance("havoc_coin", "Eve"));
        assertEquals("700", balance("delta_coin", "Eve"));
    }

    // the default manager.json: max 9999999999, min 0
    @Test
    void clampedAndRange() throws IOException {
        String add = "/df economy havoc_coin add Ray 2147483647";
        // From 1000, four adds of 2147483647 reach 8589935588 and a fifth would give 10737419235,
        // so the balance is clamped to 9999999999, beyond the int range.
        assertTrue(run("join Ray", add, add, add, add, add).endsWith("new balance: 9999999999\n"));
        assertEquals("9999999999", balance("havoc_coin", "Ray"));
        // Taking 5000 from the starting 1000 clamps at the minimum 0 instead of going negative.
        assertTrue(run("/df economy delta_coin take Ray 5000").contains("new balance: 0\n"));
        assertEquals("0", balance("delta_coin", "Ray"));
        // The amount argument has a minimum of 1, so 0 is rejected before any change and the
        // clamped balance stays.
        assertTrue(run("/df economy havoc_coin take Ray 0").startsWith("[error] Integer must not be less than 1, found 0"));
        assertEquals("9999999999", balance("havoc_coin", "Ray"));
    }

    @Test
    void levelZero() throws IOException {
        // Joining with level 0 makes the command fail and hides it from completion, while the
        // starting balance file is still written.
        assertTrue(run("join Bob 0", "/df economy havoc_coin add Bob 5").contains("[error] "));
        assertEquals("1000", balance("havoc_coin", "Bob"));
        assertEquals("suggestions: []\n", run("complete /df e"));
        run("join Bob");
        assertEquals("suggestions: [economy]\n", run("complete /df e"));
    }

    @Test
    void completesPlayersFromFiles() throws IOException {
        run("join Cid");
        Files.writeString(data.resolve("operator/player_data/Ghost.json"), "{\"operator_id\": \"stinger\"}");
        Files.writeString(data.resolve("economy/havoc_coin/Ghost.json"), "{\"\": \"1\"}");
        // Ghost never joined; its name can only come from the data files written above.
        String out = run("complete /df economy havoc_coin add ");
        assertTrue(out.contains("Cid") && out.contains("Ghost"), out);
    }
}
