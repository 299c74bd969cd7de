/*
 * Draws a translucent box in the bottom-right corner that lists each key the analog input service
 * reports as pressed for the configured actuation threshold, one line per key. Each render call
 * rebuilds the line list, sizes the box to the widest line and anchors it MARGIN pixels from the
 * right and bottom edges.
 */
package neoforge.com.krookedlilly.hekeyboard.client;

import java.util.ArrayList;
import java.util.List;

import neoforge.com.krookedlilly.hekeyboard.HEKeyboardCore;
import neoforge.com.krookedlilly.hekeyboard.analog.AnalogInputService;
import neoforge.com.krookedlilly.hekeyboard.analog.AnalogKeyNames;
import neoforge.com.krookedlilly.hekeyboard.config.HEKeyboardConfig;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * HUD overlay that prints all currently-pressed keys with their analog values in the
 * bottom-right corner of the screen.
 *
 * <p>Draws nothing unless {@code show_hud_overlay} is enabled in config.
 */
public class AnalogHudOverlay {

    private static final int LINE_HEIGHT = 10;
    private static final int PADDING = 4;
    private static final int MARGIN = 6;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int BG_COLOR = 0x80000000;

    /**
     * Kept as a field and cleared at the start of each render, so one list is reused across
     * frames.
     */
    private final List<String> lines = new ArrayList<>(8);

    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (!HEKeyboardConfig.showHudOverlay()) return;
        AnalogInputService input = HEKeyboardCore.input();
        if (input == null) return;

        float threshold = (float) HEKeyboardConfig.actuationThreshold();
        lines.clear();
        input.forEachPressed(threshold, (hid, value) ->
            lines.add(String.format("%-5s %.2f", AnalogKeyNames.get(hid), value))
        );

        if (lines.isEmpty()) return;

        Font font = Minecraft.getInstance().font;
        int boxW = 0;
        for (String line : lines) boxW = Math.max(boxW, font.width(line));
        boxW += PADDING * 2;
        // Height grows by LINE_HEIGHT per line plus top and bottom padding: three keys give 3 * 10
        // + 8 = 38 pixels.
        int boxH = lines.size() * LINE_HEIGHT + PADDING * 2;

        int screenW = graphics.guiWidth();
        int screenH = graphics.guiHeight();
        // Subtracting the box size and the margin puts the box's bottom-right corner MARGIN pixels
        // inside the screen's edges.
        int x = screenW - boxW - MARGIN;
        int y = screenH - boxH - MARGIN;

        graphics.fill(x, y, x + boxW, y + boxH, BG_COLOR);
        for (int i = 0; i < lines.size(); i++) {
            graphics.text(font, lines.get(i), x + PADDING, y + PADDING + i * LINE_HEIGHT, TEXT_COLOR);
        }
    }
}
