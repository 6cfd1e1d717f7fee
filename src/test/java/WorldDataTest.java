import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 2 (world data on a new world) and 3 (player join). */
class WorldDataTest extends HostTest {
    static final String LINK = "<click: opens https://modrinth.com/mod/delta_force_skills>";
    static Path data;

    @BeforeAll
    static void up() {
        start(false);
        data = world.resolve(".RALRATOR_ALL_MODDATA/deltaforce");
    }

    static void assertJson(String expected, String file) throws IOException {
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(Files.readString(data.resolve(file))), file);
    }

    static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    void newWorld() throws IOException {
        for (String dir : List.of("economy/delta_coin", "economy/havoc_coin", "operator/all_operator", "operator/player_data")) {
            assertTrue(Files.isDirectory(data.resolve(dir)), dir);
        }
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
        assertEquals(0, count(run("tick 3"), LINK));
    }

    @Test
    void rejoinKeepsFiles() throws IOException {
        run("join Rex", "/df economy havoc_coin add Rex 5");
        assertEquals(2, count(run("join Rex"), LINK));
        assertJson("{\"\": \"1005\"}", "economy/havoc_coin/Rex.json");
    }

    @Test
    void brokenPlayerFile() throws IOException {
        Path file = data.resolve("economy/havoc_coin/Carl.json");
        Files.writeString(file, "{\"\": \"abc\"}");
        assertTrue(run("join Carl", "/df test havoc_coin").contains("[chat] havoc_coin = 1000\n"));
        assertEquals("{\"\": \"abc\"}", Files.readString(Path.of(file + ".no")));
        assertJson("{\"\": \"1000\"}", "economy/havoc_coin/Carl.json");
        String no = file.toAbsolutePath() + ".no";
        assertTrue(run("join Carl").contains("[chat] [DF] 文件 Carl.json 损坏，文件路径: " + no + " <click: copies " + no + ">"));
    }
}
