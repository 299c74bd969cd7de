package neoforge.architectury_inject_hekeyboard261_common_6abe1021ea0243d9898accc9c8c84632_58eb6cd5a88c4f30a12a59f2b5b832f44866f73d1e45f44e6dbc4f0cc2af2a10hekeyboardcommon26111devjar;

/**
 * Reports the loader platform this build targets.
 */
public final class PlatformMethods {
    /**
     * Always reports the NeoForge loader, whatever environment calls it.
     */
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
