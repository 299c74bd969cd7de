package fabric.com.krookedlilly.hekeyboard.platform;

import fabric.com.krookedlilly.hekeyboard.client.AnalogHudOverlay;

/** Registers the HUD overlay with the loader's HUD, so the shared code never imports a loader's API. */
public interface HudBridge {
    /**
     * An implementation may hold the overlay until its loader allows registration.
     */
    void register(AnalogHudOverlay overlay);
}
