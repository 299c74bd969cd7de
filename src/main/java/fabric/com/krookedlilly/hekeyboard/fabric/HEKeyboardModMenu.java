package fabric.com.krookedlilly.hekeyboard.fabric;

import fabric.com.krookedlilly.hekeyboard.client.HEKeyboardConfigScreen;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu entry point: opens the config screen from the mod list.
 */
public final class HEKeyboardModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu supplies the current screen as parent; each open builds a new config screen.
        return parent -> new HEKeyboardConfigScreen(parent);
    }
}
