/*
 * Runs the Fabric build end to end through GameClient. Each test writes analog-keys.txt, whose
 * lines pair a decimal HID code with an analog value (26 is W, 4 is A and 22 is S, per
 * AnalogKeyNames). It then drives ticks and the config screen with run() commands and checks the
 * printed output and the saved properties file. The letters after "tick" are the held keys, and
 * "move x y" is the resulting movement vector.
 */
package fabric.com.krookedlilly.hekeyboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static host.GameClient.run;

import fabric.architectury_inject_hekeyboard261_common_6abe1021ea0243d9898accc9c8c84632_58eb6cd5a88c4f30a12a59f2b5b832f44866f73d1e45f44e6dbc4f0cc2af2a10hekeyboardcommon26111devjar.PlatformMethods;
import fabric.com.krookedlilly.hekeyboard.analog.AnalogKeyNames;

import host.GameClient;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod as the stand-in Fabric loader starts it, driven like the stand-in game client. */
class HEKeyboardFabricTest {

    /**
     * Read back to check what closing the config screen saved.
     */
    private static final Path CONFIG = Path.of("config/hekeyboard.properties");

    @BeforeEach
    void start() throws Exception {
        // Default keyboard: W at 0.8 and A at 0.3, both above the 0.2 default threshold.
        keyboard("26 0.8\n4 0.3\n");
        // Deleted first so every test starts from the schema defaults.
        Files.deleteIfExists(CONFIG);
        Minecraft.getInstance().windowActive = true;
        GameClient.start("fabric");
    }

    static void keyboard(String keys) throws Exception {
        Files.writeString(Path.of("analog-keys.txt"), keys);
    }

    @Test
    void tickMovesByAnalogValuesWithForwardImpulse() throws Exception {
        // A supplies the first component and W the second, each at its analog value.
        assertEquals("move 0.30 0.80 forward true\n", run("tick WA"));
        assertEquals("fabric", PlatformMethods.getCurrentTarget());
    }

    @Test
    void hudShowsPressedKeysOnceTurnedOn() throws Exception {
        assertEquals("move 0.30 0.80 forward true\n", run("tick WA"));
        // click 2 turns the HUD on; keys are listed in HID order, so A (4) comes before W (26).
        assertTrue(run("screen", "click 2", "close", "tick WA").endsWith("hud A     0.30\nhud W     0.80\n"));
    }

    @Test
    void configScreenShowsStatusAndSavesOnClose() throws Exception {
        String screen = run("screen");
        // One device is reported while the keys file exists; the no-keyboard test covers zero.
        assertTrue(screen.contains("SDK runtime: loaded\nDevices connected: 1\n"), screen);
        run("click 0", "close");
        assertTrue(Files.readString(CONFIG).contains("enable_analog_movement=false"));
        // With analog movement switched off by click 0, the WA tick gives the plain diagonal, each
        // component 1/√2 ≈ 0.71.
        assertEquals("move 0.71 0.71 forward true\n", run("tick WA"));
    }

    @Test
    void debugLoggingLogsTheKeysRead() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // The first tick runs before click 3 turns debug logging on, so only the second tick
            // logs; A is listed although only W is held, because logging covers every key above
            // zero.
            run("tick W", "screen", "click 3", "close", "tick W");
        } finally {
            System.setErr(err);
        }
        // split with limit -1 keeps trailing empty parts, so the part count minus one is exactly
        // the number of matches.
        assertEquals(1, log.toString().split("Analog keys: A=0.30 W=0.80", -1).length - 1, log.toString());
    }

    @Test
    void thresholdGatesEachKey() throws Exception {
        keyboard("26 0.2\n4 0.19\n");
        // W at 0.2 meets the threshold and counts, while A at 0.19 falls below it and gives 0.
        assertEquals("move 0.00 0.20 forward true\n", run("tick W"));
        keyboard("26 0.19\n");
        // W below the threshold no longer counts as analog, so the held W counts as a full 1.00
        // press.
        assertEquals("move 0.00 1.00 forward true\n", run("tick W"));
    }

    @Test
    void opposingKeysCancelAndOnlyLongVectorsAreScaled() throws Exception {
        keyboard("26 0.8\n22 0.3\n");
        // W at 0.8 against S at 0.3 leaves 0.50 forward.
        assertEquals("move 0.00 0.50 forward false\n", run("tick WS"));
        keyboard("26 1.0\n4 1.0\n");
        // Both keys at 1.0 give length √2, so each is scaled down to 0.71.
        assertEquals("move 0.71 0.71 forward true\n", run("tick WA"));
        keyboard("26 0.3\n4 0.5\n");
        // The length √(0.5² + 0.3²) ≈ 0.58 is under 1, so the values stay as read.
        assertEquals("move 0.50 0.30 forward true\n", run("tick WA"));
    }

    @Test
    void keyWithoutAnalogValueFallsBackToItsPress() throws Exception {
        keyboard("26 0.5\n");
        // D has no analog value, so it counts as 1.0: (−1, 0.5) has length ≈ 1.118 and scales to
        // (−0.89, 0.45).
        assertEquals("move -0.89 0.45 forward true\n", run("tick WD"));
    }

    @Test
    void openScreenOrInactiveWindowKeepsVanillaVector() throws Exception {
        run("screen");
        // While a screen is open, the analog values are ignored and WA gives the plain 0.71
        // diagonal.
        assertEquals("move 0.71 0.71 forward true\n", run("tick WA"));
        run("close");
        Minecraft.getInstance().windowActive = false;
        // The same holds when the window is inactive.
        assertEquals("move 0.71 0.71 forward true\n", run("tick WA"));
    }

    @Test
    void sliderMapsThresholdRangeOntoZeroToOne() throws Exception {
        // Slider positions 0 and 1 map to the schema bounds 0.10 and 0.90.
        assertTrue(run("screen", "slide 1 0").contains("[1] Actuation threshold: 0.10\n"));
        assertTrue(run("slide 1 1").contains("[1] Actuation threshold: 0.90\n"));
        // Position 0.25 of the 0.10 to 0.90 span is 0.30, and closing the screen saves it.
        run("slide 1 0.25", "close");
        assertTrue(Files.readString(CONFIG).contains("actuation_threshold=0.30"));
    }

    @Test
    void noKeyboardShowsNoDevicesAndTheHint() throws Exception {
        // Without the keys file no device is connected, while the SDK still loads.
        Files.delete(Path.of("analog-keys.txt"));
        String screen = run("screen");
        assertTrue(screen.contains("Devices connected: 0\nSDK loaded but no HE keyboard detected."), screen);
    }

    @Test
    void savedValuesLoadBackAfterRestartAndMissingFileGivesDefaults() throws Exception {
        // Turns movement off, the HUD on and the threshold to 0.90, then saves by closing.
        run("screen", "click 0", "click 2", "slide 1 1", "close");
        GameClient.start("fabric");
        String screen = run("screen");
        assertTrue(screen.contains("Analog movement: OFF\n[1] Actuation threshold: 0.90\n[2] Show HUD overlay: ON\n"));
        Files.delete(CONFIG);
        // With the file gone, a restart falls back to the ConfigSchema defaults: ON, 0.20 and OFF.
        GameClient.start("fabric");
        screen = run("screen");
        assertTrue(screen.contains("Analog movement: ON\n[1] Actuation threshold: 0.20\n[2] Show HUD overlay: OFF\n"));
    }

    @Test
    void keyNames() {
        // 0x1A is 22 letters past A (0x04), which is W; 0x99 has no name and prints as hex.
        assertEquals("W", AnalogKeyNames.get(0x1A));
        assertEquals("0x99", AnalogKeyNames.get(0x99));
    }
}
