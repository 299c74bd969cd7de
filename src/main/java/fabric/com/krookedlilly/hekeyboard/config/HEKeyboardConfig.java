/*
 * Holds the four option values as static fields that start at the schema defaults. install() binds
 * a store and overwrites every field from its file. The setters change memory only, and save()
 * writes all four values back through the store as one file. install must run before save, since
 * save writes through the store that install sets.
 */
package fabric.com.krookedlilly.hekeyboard.config;

import java.util.Properties;

/** The config values, loaded from the installed {@link ConfigStore}; the defaults until then. */
public final class HEKeyboardConfig {

    /**
     * Null until install runs; save dereferences it.
     */
    private static ConfigStore store;
    private static boolean enableAnalogMovement = ConfigSchema.ENABLE_ANALOG_MOVEMENT.defaultValue();
    private static double actuationThreshold = ConfigSchema.ACTUATION_THRESHOLD.defaultValue();
    private static boolean showHudOverlay = ConfigSchema.SHOW_HUD_OVERLAY.defaultValue();
    private static boolean debugLogging = ConfigSchema.DEBUG_LOGGING.defaultValue();

    private HEKeyboardConfig() {}

    /** Loads the saved values; a missing file or key keeps the default, and the threshold is kept as saved. */
    public static void install(ConfigStore configStore) {
        store = configStore;
        Properties saved = configStore.load();
        enableAnalogMovement = get(saved, ConfigSchema.ENABLE_ANALOG_MOVEMENT);
        // A missing key gives the 0.2 default; a saved text that Double.parseDouble cannot read
        // throws NumberFormatException out of install.
        actuationThreshold = Double.parseDouble(saved.getProperty(ConfigSchema.ACTUATION_THRESHOLD.key(),
                String.valueOf(ConfigSchema.ACTUATION_THRESHOLD.defaultValue())));
        showHudOverlay = get(saved, ConfigSchema.SHOW_HUD_OVERLAY);
        debugLogging = get(saved, ConfigSchema.DEBUG_LOGGING);
    }

    private static boolean get(Properties saved, ConfigSchema.BooleanOption option) {
        // Boolean.parseBoolean is true only for "true" in any case, so a saved "yes" or "1" reads
        // as false; only an absent key gets the default.
        return Boolean.parseBoolean(saved.getProperty(option.key(), String.valueOf(option.defaultValue())));
    }

    public static void save() {
        // A fresh Properties holds exactly the four current values, so keys outside the schema are
        // gone from the file after a save.
        Properties properties = new Properties();
        properties.setProperty(ConfigSchema.ENABLE_ANALOG_MOVEMENT.key(), String.valueOf(enableAnalogMovement));
        // String.valueOf writes the double in full decimal form, which install parses back
        // unchanged.
        properties.setProperty(ConfigSchema.ACTUATION_THRESHOLD.key(), String.valueOf(actuationThreshold));
        properties.setProperty(ConfigSchema.SHOW_HUD_OVERLAY.key(), String.valueOf(showHudOverlay));
        properties.setProperty(ConfigSchema.DEBUG_LOGGING.key(), String.valueOf(debugLogging));
        store.save(properties);
    }

    public static boolean enableAnalogMovement() {
        return enableAnalogMovement;
    }

    public static void setEnableAnalogMovement(boolean value) {
        enableAnalogMovement = value;
    }

    public static double actuationThreshold() {
        return actuationThreshold;
    }

    public static void setActuationThreshold(double value) {
        // Neither clamped nor saved here; the value lasts across restarts only once save() runs.
        actuationThreshold = value;
    }

    public static boolean showHudOverlay() {
        return showHudOverlay;
    }

    public static void setShowHudOverlay(boolean value) {
        showHudOverlay = value;
    }

    public static boolean debugLogging() {
        return debugLogging;
    }

    public static void setDebugLogging(boolean value) {
        debugLogging = value;
    }
}
