package neoforge.com.krookedlilly.hekeyboard.neoforge;

import neoforge.com.krookedlilly.hekeyboard.client.AnalogHudOverlay;
import neoforge.com.krookedlilly.hekeyboard.platform.HudBridge;

/**
 * NeoForge-side implementation of {@link HudBridge}. GUI layers can only be added while
 * {@code RegisterGuiLayersEvent} fires, so the overlay waits here until {@link HEKeyboardClientHandler} registers it.
 */
public final class NeoForgeHud implements HudBridge {

    /**
     * Static so code in this package can pick it up later; only the last overlay handed in is
     * kept, and it is null until register().
     */
    static AnalogHudOverlay pending;

    @Override
    public void register(AnalogHudOverlay overlay) {
        pending = overlay;
    }
}
