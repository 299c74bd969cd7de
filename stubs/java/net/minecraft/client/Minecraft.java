package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

/** Stand-in for the Minecraft client: its font, the open screen, and whether its window has focus. */
public class Minecraft {

    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Screen screen;
    public boolean windowActive = true;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public boolean isWindowActive() {
        return windowActive;
    }

    public void setScreen(Screen screen) {
        // Minecraft also calls the old screen's removed(); this never does.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }
}
