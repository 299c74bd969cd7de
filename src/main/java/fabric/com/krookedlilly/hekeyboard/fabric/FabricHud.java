package fabric.com.krookedlilly.hekeyboard.fabric;

import fabric.com.krookedlilly.hekeyboard.client.AnalogHudOverlay;
import fabric.com.krookedlilly.hekeyboard.platform.HudBridge;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.resources.Identifier;

/**
 * Fabric-side implementation of {@link HudBridge}. Wraps Fabric API's {@code HudElementRegistry} so the common module
 * never imports {@code net.fabricmc.fabric.api.*}.
 */
public final class FabricHud implements HudBridge {

    @Override
    public void register(AnalogHudOverlay overlay) {
        // Place at the end of the layer list so we draw above the other HUD elements.
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath("hekeyboard", "analog_hud"), overlay::render);
    }
}
