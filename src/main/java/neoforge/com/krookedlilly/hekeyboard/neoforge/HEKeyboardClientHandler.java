package neoforge.com.krookedlilly.hekeyboard.neoforge;

import neoforge.com.krookedlilly.hekeyboard.client.AnalogHudOverlay;

import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

@EventBusSubscriber(modid = "hekeyboard", value = Dist.CLIENT)
public final class HEKeyboardClientHandler {

    /**
     * Holds only static event handlers, so it is never instantiated.
     */
    private HEKeyboardClientHandler() {}

    /**
     * Registers the pending analog HUD overlay as a GUI layer above all
     * others. Does nothing if no overlay is pending.
     */
    @SubscribeEvent
    public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        // The overlay must be stored in NeoForgeHud.pending before this event fires; the layer
        // list is built once, so a value set later is never registered.
        AnalogHudOverlay overlay = NeoForgeHud.pending;
        if (overlay == null) return;
        event.registerAboveAll(
            Identifier.fromNamespaceAndPath("hekeyboard", "analog_hud"),
            overlay::render);
    }

}
