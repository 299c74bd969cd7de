package fabric.com.krookedlilly.hekeyboard.fabric;

import fabric.com.krookedlilly.hekeyboard.HEKeyboardCore;
import fabric.com.krookedlilly.hekeyboard.client.AnalogHudOverlay;
import fabric.com.krookedlilly.hekeyboard.config.HEKeyboardConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Fabric client entry point. Installs the Fabric config store into {@link HEKeyboardConfig}, registers the analog HUD
 * overlay, and hooks the client tick via Fabric's {@code ClientTickEvents.START_CLIENT_TICK}.
 *
 * <p>A JVM shutdown hook stops the core on exit.
 */
public class HEKeyboardFabric implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // The config store is installed first, because the HUD and tick handlers read config
        // values.
        HEKeyboardConfig.install(new FabricConfigStore());
        new FabricHud().register(new AnalogHudOverlay());
        // Runs at the start of each client tick, before the input handling that the keyboard mixin
        // hooks.
        ClientTickEvents.START_CLIENT_TICK.register(client -> HEKeyboardCore.onClientTickPre());
        // Stopping the core from a shutdown hook means it also runs when the game exits without a
        // normal close.
        Runtime.getRuntime().addShutdownHook(new Thread(HEKeyboardCore::stop, "hekeyboard-shutdown"));
        HEKeyboardCore.LOGGER.info("HE-Keyboard loaded (Fabric)");
    }
}
