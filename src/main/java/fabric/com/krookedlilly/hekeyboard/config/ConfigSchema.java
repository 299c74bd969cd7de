/*
 * Declares each option once as a record, so config loading, saving and the screens share one
 * properties key, one translation key and one default per option.
 */
package fabric.com.krookedlilly.hekeyboard.config;

/** The config options: their keys in the config file, translation keys and defaults. */
public final class ConfigSchema {

    private static final String TRANSLATION_PREFIX = "hekeyboard.config.";

    public static final BooleanOption ENABLE_ANALOG_MOVEMENT = new BooleanOption("enable_analog_movement", true);
    /**
     * Defaults to 0.2, with clamp bounding values to 0.1 through 0.9.
     */
    public static final DoubleOption ACTUATION_THRESHOLD = new DoubleOption("actuation_threshold", 0.2, 0.1, 0.9);
    public static final BooleanOption SHOW_HUD_OVERLAY = new BooleanOption("show_hud_overlay", false);
    public static final BooleanOption DEBUG_LOGGING = new BooleanOption("debug_logging", false);

    private ConfigSchema() {}

    public record BooleanOption(String key, boolean defaultValue) {
        public String translationKey() {
            // For example, actuation_threshold gives hekeyboard.config.actuation_threshold.
            return TRANSLATION_PREFIX + key;
        }
    }

    public record DoubleOption(String key, double defaultValue, double min, double max) {
        public String translationKey() {
            return TRANSLATION_PREFIX + key;
        }

        public double clamp(double value) {
            // Pins a value into [min, max]: for the threshold 1.5 gives 0.9, 0.05 gives 0.1 and
            // 0.5 is unchanged.
            return Math.max(min, Math.min(max, value));
        }
    }
}
