import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Job 2's error path (a broken manager.json before start) and job 17 answered no. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BrokenConfigTest extends HostTest {
    static final String BROKEN = "{\"initial_quantity\": [";
    static Path manager;

    @BeforeAll
    static void up() throws IOException {
        manager = world.resolve(".RALRATOR_ALL_MODDATA/deltaforce/economy/manager.json");
        Files.createDirectories(manager.getParent());
        Files.writeString(manager, BROKEN);
        start(false);
    }

    @Test
    @Order(2)
    void brokenManager() throws IOException {
        assertEquals(BROKEN, Files.readString(Path.of(manager + ".no")));
        assertArrayEquals(Files.readAllBytes(Path.of("src/main/resources/.RALRATOR_ALL_MODDATA/deltaforce/economy/manager.json")),
                Files.readAllBytes(manager));
        String out = run("join Steve", "/df test havoc_coin");
        String no = manager.toAbsolutePath() + ".no";
        assertTrue(out.contains("[chat] [DF] 文件 manager.json 损坏，文件路径: " + no + " <click: copies " + no + ">"), out);
        assertTrue(out.contains("[chat] havoc_coin = 1000\n"), out);
    }

    // before any join closes the screen
    @Test
    @Order(1)
    void titleNoticeNo() {
        assertTrue(host.startupLines().stream().anyMatch(l -> l.startsWith("screen: ConfirmLinkScreen")));
        assertTrue(run("confirm no").contains("screen: TitleScreen"));
    }
}
