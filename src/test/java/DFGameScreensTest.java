/*
 * Checks which screens the client lets open while the DF game is on. Its own inventory replaces
 * the vanilla one, and chat, pause and a chest's container screen pass. A container screen after
 * using a block outside the tag, and the title screen, are refused and leave no screen. Creative
 * mode or a disabled game brings back the vanilla inventory. The tests run in order on one host
 * and Steve, each first closing the previous screen with keypress 256.
 */
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.debug.GameModeSwitcherScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DFGameScreensTest extends HostTest {
    /**
     * Client instance fetched once after start, used to set screens directly and to read the
     * current one.
     */
    static Minecraft mc;

    @BeforeAll
    static void up() {
        start(false);
        run("join Steve", "/df game t");
        mc = Minecraft.getInstance();
    }

    @Test
    @Order(1)
    void dfScreensWhileOn() {
        assertTrue(run("open inventory").contains("screen: DFInventoryScreen"));
        String out = run("frame");
        assertTrue(out.contains("text \"Delta Force Inventory\""));
        assertTrue(out.contains("text \"Coming soon\""));
        assertTrue(run("open chat").contains("screen: ChatScreen"));
        assertTrue(run("open pause").contains("screen: PauseScreen"));
        run("keypress 256", "place 1 64 1 chest");
        assertTrue(run("use 1 64 1").contains("screen: ContainerScreen"));
    }

    @Test
    @Order(2)
    void containerRefusedAfterBlockNotInTag() {
        run("keypress 256", "place 2 64 2 stone", "use 2 64 2");
        // The stone was the last block used, so a container screen opened now is refused and
        // mc.screen stays null.
        mc.setScreen(new ContainerScreen(Component.literal("C")));
        assertNull(mc.screen);
    }

    @Test
    @Order(3)
    void otherVanillaScreens() {
        run("keypress 256");
        mc.setScreen(new TitleScreen());
        assertNull(mc.screen);
        // The game mode switcher is let through, unlike the title screen.
        mc.setScreen(new GameModeSwitcherScreen());
        assertInstanceOf(GameModeSwitcherScreen.class, mc.screen);
    }

    @Test
    @Order(4)
    void vanillaInventoryInCreativeOrGameOff() {
        run("keypress 256", "gamemode creative");
        assertTrue(run("open inventory").contains("screen: InventoryScreen"));
        run("keypress 256", "gamemode survival", "/df game f");
        assertTrue(run("open inventory").contains("screen: InventoryScreen"));
    }
}
