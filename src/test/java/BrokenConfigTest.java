/*
 * Writes a malformed manager.json into the world's mod data before the host starts, then runs
 * three ordered tests. They check that answering no to the startup link screen returns to the
 * title screen without opening anything. They also check that the broken text is kept in
 * manager.json.no while manager.json is replaced by the bundled default, and that a chat notice
 * gives the absolute path with a copy click. Finally, an empty or non-numeric file on a later
 * server start is handled the same way. The world, the host and the start and run helpers come
 * from HostTest.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Job 2's error path (a broken manager.json before start) and job 17 answered no. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BrokenConfigTest extends HostTest {
    /**
     * An array is opened and never closed, so the JSON cannot parse.
     */
    static final String BROKEN = "{\"initial_quantity\": [";
    static Path manager;

    @BeforeAll
    static void up() throws IOException {
        manager = world.resolve(".RALRATOR_ALL_MODDATA/deltaforce/economy/manager.json");
        Files.createDirectories(manager.getParent());
        // Written before start(false), so the mod meets the broken file during server start.
        Files.writeString(manager, BROKEN);
        start(false);
    }

    @Test
    @Order(2)
    void brokenManager() throws IOException {
        // The broken text is kept unchanged beside the file, and the live file now equals the
        // bundled resource byte for byte.
        assertEquals(BROKEN, Files.readString(Path.of(manager + ".no")));
        assertArrayEquals(Files.readAllBytes(Path.of("src/main/resources/.RALRATOR_ALL_MODDATA/deltaforce/economy/manager.json")),
                Files.readAllBytes(manager));
        String out = run("join Steve", "/df test havoc_coin");
        String no = manager.toAbsolutePath() + ".no";
        assertTrue(out.contains("[chat] [DF] 文件 manager.json 损坏，文件路径: " + no + " <click: copies " + no + ">"), out);
        // After the reset, havoc_coin reads 1000, the same default CommandTest sees.
        assertTrue(out.contains("[chat] havoc_coin = 1000\n"), out);
    }

    @Test
    @Order(3)
    void emptyOrNonNumericManagerOnRestart() throws IOException {
        for (String broken : new String[] {"", "{\"max\": [{\"havoc_coin\": \"lots\"}]}"}) {
            Files.writeString(manager, broken);
            // A new server object goes straight to the game bus as a restart would; .no is
            // overwritten each round with the latest broken text.
            NeoForge.EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(world)));
            assertEquals(broken, Files.readString(Path.of(manager + ".no")));
            assertTrue(Files.readString(manager).contains("initial_quantity"));
        }
    }

    // before any join closes the screen
    @Test
    @Order(1)
    void titleNoticeNo() {
        // Order(1) makes this run first, while the link screen from startup is still open.
        assertTrue(host.startupLines().stream().anyMatch(l -> l.startsWith("screen: ConfirmLinkScreen")));
        String out = run("confirm no");
        assertTrue(out.contains("screen: TitleScreen"));
        assertFalse(out.contains("browser opens"));
    }
}
