/*
 * Binds the native analog library through JNA the first time any public accessor runs. The result
 * is kept in two static fields: sdk is non-null only after a successful initialise, and input
 * wraps that same wrapper. Each tick call polls the service and, when debug logging is on, logs
 * every key with a nonzero value. stop() releases the library and clears both fields; because
 * loaded stays true, nothing loads it again afterwards.
 */
package fabric.com.krookedlilly.hekeyboard;

import fabric.com.krookedlilly.hekeyboard.analog.AnalogInputService;
import fabric.com.krookedlilly.hekeyboard.analog.AnalogKeyNames;
import fabric.com.krookedlilly.hekeyboard.analog.WootingAnalogWrapper;
import fabric.com.krookedlilly.hekeyboard.config.HEKeyboardConfig;

import com.sun.jna.Native;
import com.sun.jna.Pointer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Owns the keyboard SDK: loads it on first use, polls it once a client tick into the {@link AnalogInputService}, and
 * uninitialises it on shutdown.
 */
public final class HEKeyboardCore {

    /**
     * The config store uses this logger too, for its read and write failures.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("hekeyboard");

    /**
     * Set before the load attempt, so a missing or failing library is tried only once per run, and
     * stop() never resets it.
     */
    private static boolean loaded;
    /**
     * isSdkAvailable() reports exactly whether this is non-null.
     */
    private static WootingAnalogWrapper sdk;
    private static AnalogInputService input;

    private HEKeyboardCore() {}

    /** Without the SDK the mod keeps vanilla behaviour, so a failure to load it is logged, not thrown. */
    private static synchronized void load() {
        if (loaded) {
            return;
        }
        // Marking first means a failed initialise or a missing library is not retried on every
        // later call.
        loaded = true;
        try {
            WootingAnalogWrapper wrapper = Native.load("wooting_analog_wrapper", WootingAnalogWrapper.class);
            int result = wrapper.wooting_analog_initialise();
            // Negative return codes are errors and leave sdk and input null; zero or above enables
            // analog input.
            if (result < 0) {
                LOGGER.warn("Analog SDK failed to initialise (error {}); analog input is off", result);
                return;
            }
            sdk = wrapper;
            input = new AnalogInputService(wrapper);
        } catch (UnsatisfiedLinkError e) {
            LOGGER.warn("Analog SDK not found; analog input is off ({})", e.getMessage());
        }
    }

    public static boolean isSdkAvailable() {
        load();
        return sdk != null;
    }

    public static int deviceCount() {
        if (!isSdkAvailable()) {
            return 0;
        }
        // A fresh eight-slot buffer is passed each call; a negative error code from the SDK is
        // reported as zero devices.
        return Math.max(0, sdk.wooting_analog_get_connected_devices_info(new Pointer[8], 8));
    }

    public static AnalogInputService input() {
        load();
        return input;
    }

    public static void onClientTickPre() {
        // input() runs the lazy load, so if nothing asked earlier the first tick opens the SDK.
        AnalogInputService service = input();
        if (service == null) {
            return;
        }
        service.poll();
        if (HEKeyboardConfig.debugLogging()) {
            StringBuilder keys = new StringBuilder();
            // Threshold 0 lists every key above zero, in HID order; with HID 26 at 0.8 and 4 at
            // 0.3 the line reads "Analog keys: A=0.30 W=0.80".
            service.forEachPressed(0f, (hid, value) ->
                    keys.append(' ').append(AnalogKeyNames.get(hid)).append(String.format("=%.2f", value)));
            // No line is logged when no key reads above zero.
            if (keys.length() > 0) {
                LOGGER.info("Analog keys:{}", keys);
            }
        }
    }

    public static synchronized void stop() {
        // A second stop, or a stop when the SDK never loaded, does nothing.
        if (sdk != null) {
            sdk.wooting_analog_uninitialise();
            sdk = null;
            input = null;
        }
    }
}
