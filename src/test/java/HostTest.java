import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;

/** Starts the example host on a new world folder, as `DeltaForceHost WORLD [--remote]` does, and types actions into it. */
abstract class HostTest {
    /**
     * Static, so all tests in one class share one world folder and one host.
     */
    @TempDir
    static Path world;
    static DeltaForceHost host;

    static void start(boolean remote) {
        host = new DeltaForceHost(world, remote);
    }

    /** The lines printed for the actions, one per line. */
    static String run(String... actions) {
        // Lines from every action are joined in order, each ending in '\n', so tests can match
        // across line ends.
        StringBuilder out = new StringBuilder();
        for (String action : actions) {
            for (String line : host.run(action)) {
                out.append(line).append('\n');
            }
        }
        return out.toString();
    }
}
