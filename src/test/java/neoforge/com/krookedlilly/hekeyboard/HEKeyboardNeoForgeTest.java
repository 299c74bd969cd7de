/*
 * Runs the NeoForge build through GameClient with the same starting keyboard as the Fabric tests:
 * W (HID 26) at 0.8 and A (4) at 0.3, with the config file deleted first. It checks analog
 * movement, cancelling by the opposing key, the HUD listing, and the config screen's status and
 * save-on-close. It also checks that the platform target reports neoforge.
 */
package neoforge.com.krookedlilly.hekeyboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static host.GameClient.run;

import neoforge.architectury_inject_hekeyboard261_common_6abe1021ea0243d9898accc9c8c84632_58eb6cd5a88c4f30a12a59f2b5b832f44866f73d1e45f44e6dbc4f0cc2af2a10hekeyboardcommon26111devjar.PlatformMethods;

import host.GameClient;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod as the stand-in NeoForge loader starts it, driven like the stand-in game client. */
class HEKeyboardNeoForgeTest {

    private static final Path CONFIG = Path.of("config/hekeyboard.properties");

    @BeforeEach
    void start() throws Exception {
        Files.writeString(Path.of("analog-keys.txt"), "26 0.8\n4 0.3\n");
        Files.deleteIfExists(CONFIG);
        GameClient.start("neoforge");
    }

    @Test
    void tickMovesByAnalogValuesWithForwardImpulse() throws Exception {
        assertEquals("move 0.30 0.80 forward true\n", run("tick WA"));
        Files.writeString(Path.of("analog-keys.txt"), "26 0.8\n22 0.3\n");
        // S (HID 22) at 0.3 against W at 0.8 leaves 0.50 forward.
        assertEquals("move 0.00 0.50 forward false\n", run("tick WS"));
        assertEquals("neoforge", PlatformMethods.getCurrentTarget());
    }

    @Test
    void hudShowsPressedKeysOnceTurnedOn() throws Exception {
        assertEquals("move 0.30 0.80 forward true\n", run("tick WA"));
        // click 2 turns the HUD on; keys appear in HID order, A before W.
        assertTrue(run("screen", "click 2", "close", "tick WA").endsWith("hud A     0.30\nhud W     0.80\n"));
    }

    @Test
    void configScreenShowsStatusAndSavesOnClose() throws Exception {
        String screen = run("screen");
        assertTrue(screen.contains("SDK runtime: loaded\nDevices connected: 1\n"), screen);
        run("click 0", "close");
        // click 0 switched analog movement off, and closing the screen wrote that to the file.
        assertTrue(Files.readString(CONFIG).contains("enable_analog_movement=false"));
        // With analog movement off, the WA tick gives the plain 0.71 diagonal.
        assertEquals("move 0.71 0.71 forward true\n", run("tick WA"));
    }
}
