/*
 * Checks the per-world data folder: its layout and copied manager.json on a new world, the files
 * made for a joining player and the notice sent on each join. It also checks that files are kept
 * on rejoin, that broken balance files are recovered, and that data switches to another world when
 * a server starts there. Tests share one host and world, and each uses its own player.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 2 (world data on a new world) and 3 (player join). */
class WorldDataTest extends HostTest {
    /**
     * Chat text of the clickable link in the notice, counted per join.
     */
    static final String LINK = "<click: opens https://modrinth.com/mod/delta_force_skills>";
    static Path data;

    @BeforeAll
    static void up() {
        start(false);
        data = world.resolve(".RALRATOR_ALL_MODDATA/deltaforce");
    }

    /**
     * Compares parsed JSON, so spacing and key order don't matter; the file name is the failure
     * message.
     */
    static void assertJson(String expected, String file) throws IOException {
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(Files.readString(data.resolve(file))), file);
    }

    /**
     * split with -1 keeps trailing empty pieces, so "a x b x" split on "x" gives 3 pieces and a
     * count of 2. PART is a regex, so the dots in LINK also match any character.
     */
    static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    void newWorld() throws IOException {
        for (String dir : List.of("economy/delta_coin", "economy/havoc_coin", "operator/all_operator", "operator/player_data")) {
            assertTrue(Files.isDirectory(data.resolve(dir)), dir);
        }
        // manager.json must be a byte-for-byte copy of the bundled one.
        assertArrayEquals(Files.readAllBytes(Path.of("src/main/resources/.RALRATOR_ALL_MODDATA/deltaforce/economy/manager.json")),
                Files.readAllBytes(data.resolve("economy/manager.json")));
    }

    @Test
    void join() throws IOException {
        // one notice from the server's login, one from the client's first tick
        assertEquals(2, count(run("join Dana"), LINK));
        assertJson("{\"\": \"1000\"}", "economy/havoc_coin/Dana.json");
        assertJson("{\"\": \"1000\"}", "economy/delta_coin/Dana.json");
        assertJson("{\"operator_id\": \"stinger\"}", "operator/player_data/Dana.json");
        // Later ticks send no further notice.
        assertEquals(0, count(run("tick 3"), LINK));
    }

    @Test
    void rejoinKeepsFiles() throws IOException {
        run("join Rex", "/df economy havoc_coin add Rex 5");
        // Rejoining sends the two notices again and leaves the earlier 1005 balance untouched.
        assertEquals(2, count(run("join Rex"), LINK));
        assertJson("{\"\": \"1005\"}", "economy/havoc_coin/Rex.json");
    }

    @Test
    void brokenPlayerFile() throws IOException {
        // not a number, empty, no balance key
        String[][] cases = {{"Carl", "{\"\": \"abc\"}"}, {"Cora", ""}, {"Cid", "{}"}};
        for (String[] c : cases) {
            Path file = data.resolve("economy/havoc_coin/" + c[0] + ".json");
            // Each file is broken before the player's first join.
            Files.writeString(file, c[1]);
            assertTrue(run("join " + c[0], "/df test havoc_coin").contains("[chat] havoc_coin = 1000\n"), c[0]);
            // The broken content is moved aside, unchanged, to the same name plus ".no".
            assertEquals(c[1], Files.readString(Path.of(file + ".no")));
            assertJson("{\"\": \"1000\"}", "economy/havoc_coin/" + c[0] + ".json");
            String no = file.toAbsolutePath() + ".no";
            // On the next join the player gets a chat line naming the file and the absolute .no
            // path, with a click that copies the path.
            assertTrue(run("join " + c[0]).contains("[chat] [DF] 文件 " + c[0] + ".json 损坏，文件路径: " + no + " <click: copies " + no + ">"));
        }
    }

    @Test
    void anotherWorldReadsItsOwnData(@TempDir Path other) throws IOException {
        run("join Ivy", "/df economy havoc_coin add Ivy 5");
        Path manager = other.resolve(".RALRATOR_ALL_MODDATA/deltaforce/economy/manager.json");
        Files.createDirectories(manager.getParent());
        // An empty manager gives no initial quantity, so new balances start at 0.
        Files.writeString(manager, "{}");
        // Posting a ServerStartingEvent for the other folder makes the data root follow that
        // world.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(other)));
        try {
            // no balance or initial quantity carried over from the first world
            assertTrue(run("join Ivy", "/df test havoc_coin").contains("[chat] havoc_coin = 0\n"));
        } finally {
            // Switches back, so later tests in this class read the first world again.
            NeoForge.EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(world)));
        }
    }
}
