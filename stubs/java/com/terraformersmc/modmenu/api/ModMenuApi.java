package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's entry point, which hands Mod Menu the mod's config screen. */
public interface ModMenuApi {
    /**
     * Mod Menu's own method is a default whose factory gives null; here it must be implemented.
     */
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
