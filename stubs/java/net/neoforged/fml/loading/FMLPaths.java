package net.neoforged.fml.loading;

import java.nio.file.Path;

/** Stand-in for FML's folders: the config folder is {@code config} in the game folder. */
public enum FMLPaths {
    /**
     * FML has more folders, such as GAMEDIR and MODSDIR.
     */
    CONFIGDIR;

    public Path get() {
        return Path.of("config").toAbsolutePath();
    }
}
