package neoforge.com.krookedlilly.hekeyboard.neoforge;

import neoforge.com.krookedlilly.hekeyboard.config.ConfigStore;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Keeps the config in {@code hekeyboard.properties} in NeoForge's config folder.
 */
public final class NeoForgeConfigStore implements ConfigStore {

    @Override
    public Path file() {
        // The same file name as the Fabric store, asked of NeoForge's config folder on each call.
        return FMLPaths.CONFIGDIR.get().resolve("hekeyboard.properties");
    }
}
