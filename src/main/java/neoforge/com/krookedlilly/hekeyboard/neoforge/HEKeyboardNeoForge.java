package neoforge.com.krookedlilly.hekeyboard.neoforge;

import neoforge.com.krookedlilly.hekeyboard.HEKeyboardCore;
import neoforge.com.krookedlilly.hekeyboard.client.AnalogHudOverlay;
import neoforge.com.krookedlilly.hekeyboard.client.HEKeyboardConfigScreen;
import neoforge.com.krookedlilly.hekeyboard.config.HEKeyboardConfig;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

/**
 * NeoForge client entry point. Installs the NeoForge config store into {@link HEKeyboardConfig}, hands the analog HUD
 * overlay to {@link NeoForgeHud}, hooks {@code ClientTickEvent.Pre}, and registers the config screen for the mod list.
 *
 * <p>A JVM shutdown hook stops the core on exit.
 */
@Mod(value = "hekeyboard", dist = Dist.CLIENT)
public final class HEKeyboardNeoForge {

    public HEKeyboardNeoForge(IEventBus modBus, ModContainer container) {
        // The config store is installed first, because the HUD and tick handlers read config values.
        HEKeyboardConfig.install(new NeoForgeConfigStore());
        // NeoForgeHud only keeps the overlay here; the layer is added later, when GUI layers may
        // be registered.
        new NeoForgeHud().register(new AnalogHudOverlay());
        // Pre, so the analog values are polled at the start of each client tick, before that
        // tick's own work.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Pre.class, event -> HEKeyboardCore.onClientTickPre());
        // Gives the mod list a config button; parent is the screen it was opened from.
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (mod, parent) -> new HEKeyboardConfigScreen(parent));
        // Uninitialises the SDK on JVM exit; stop() does nothing if the SDK never loaded.
        Runtime.getRuntime().addShutdownHook(new Thread(HEKeyboardCore::stop, "hekeyboard-shutdown"));
        HEKeyboardCore.LOGGER.info("HE-Keyboard loaded (NeoForge)");
    }
}
