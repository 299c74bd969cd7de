package fabric.com.krookedlilly.hekeyboard.fabric;

import fabric.com.krookedlilly.hekeyboard.config.ConfigStore;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Keeps the config in {@code hekeyboard.properties} in Fabric's config folder.
 */
public final class FabricConfigStore implements ConfigStore {

    @Override
    public Path file() {
        // Asked of Fabric on each call, so the path follows the loader's config folder.
        return FabricLoader.getInstance().getConfigDir().resolve("hekeyboard.properties");
    }
}
