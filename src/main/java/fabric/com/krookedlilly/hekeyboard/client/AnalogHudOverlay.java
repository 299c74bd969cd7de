/*
 * Draws a debug box listing each HE key whose analog reading reaches the actuation threshold. On
 * each render call it checks the HUD option and the input service and stops early if either is off
 * or missing. It then rebuilds a reused list of text lines from the pressed keys, sizes a
 * translucent box to the widest line, and anchors that box to the bottom-right corner. Nothing is
 * drawn when no key reaches the threshold.
 */
package fabric.com.krookedlilly.hekeyboard.client;

import fabric.com.krookedlilly.hekeyboard.HEKeyboardCore;
import fabric.com.krookedlilly.hekeyboard.analog.AnalogInputService;
import fabric.com.krookedlilly.hekeyboard.analog.AnalogKeyNames;
import fabric.com.krookedlilly.hekeyboard.config.HEKeyboardConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Debug HUD overlay that draws each currently-pressed HE key and its analog value in the bottom-right corner of the
 * screen. Toggled by the {@code showHudOverlay} config option.
 */
public class AnalogHudOverlay {

    private static final int LINE_HEIGHT = 10;
    private static final int PADDING = 4;
    private static final int MARGIN = 6;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int BG_COLOR = 0x80000000;

    /**
     * Reused across frames and cleared at the start of each render, so it only ever holds the
     * current frame's keys.
     */
    private final List<String> lines = new ArrayList<>(8);

    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (!HEKeyboardConfig.showHudOverlay()) {
            return;
        }
        AnalogInputService input = HEKeyboardCore.input();
        if (input == null) {
            return;
        }

        float threshold = (float) HEKeyboardConfig.actuationThreshold();
        lines.clear();
        input.forEachPressed(threshold,
                (hid, value) -> lines.add(String.format("%-5s %.2f", AnalogKeyNames.get(hid), value)));
        if (lines.isEmpty()) {
            return;
        }

        Font font = Minecraft.getInstance().font;
        int boxW = 0;
        for (String line : lines) {
            boxW = Math.max(boxW, font.width(line));
        }
        // Padding is added on both sides, and the height follows the line count; for example,
        // three lines with a widest width of 40 px give a 48 by 38 box.
        boxW += PADDING * 2;
        int boxH = lines.size() * LINE_HEIGHT + PADDING * 2;

        int screenW = graphics.guiWidth();
        int screenH = graphics.guiHeight();
        // The box's right and bottom edges sit MARGIN pixels inside the GUI-scaled screen edges.
        int x = screenW - boxW - MARGIN;
        int y = screenH - boxH - MARGIN;
        graphics.fill(x, y, x + boxW, y + boxH, BG_COLOR);

        for (int i = 0; i < lines.size(); i++) {
            graphics.text(font, lines.get(i), x + PADDING, y + PADDING + i * LINE_HEIGHT, TEXT_COLOR);
        }
    }
}
