/*
 * Builds the options screen as one centred column of vanilla widgets. Each widget writes its
 * change straight through a HEKeyboardConfig setter, and onClose saves the config and returns to
 * the parent screen. Each render pass adds the title, the SDK runtime status, the connected-device
 * count and, when needed, OS-specific install hints or a "no keyboard" notice. ThresholdSlider
 * maps between the threshold option's min..max range and the slider's 0..1 position.
 */
package fabric.com.krookedlilly.hekeyboard.client;

import fabric.com.krookedlilly.hekeyboard.HEKeyboardCore;
import fabric.com.krookedlilly.hekeyboard.config.ConfigSchema;
import fabric.com.krookedlilly.hekeyboard.config.HEKeyboardConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Native config screen for HE-Keyboard. Built entirely from vanilla widgets; shows the SDK and device status above
 * the options.
 */
public final class HEKeyboardConfigScreen extends Screen {

    private static final Component TITLE = Component.literal("HE-Keyboard");

    private final Screen parent;

    public HEKeyboardConfigScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int w = 220;
        int h = 20;
        int gap = 4;
        int x = centerX - w / 2;
        // Starts the column at 96 but raises it on short screens so all of it fits. The column
        // spans 120 px: four rows of 24, an extra 4 px gap, then the 20 px Done button. So at
        // height 200, y is 70 and Done ends 10 px above the bottom.
        int y = Math.min(this.height - 130, 96);

        addRenderableWidget(CycleButton
                .onOffBuilder(HEKeyboardConfig.enableAnalogMovement())
                .create(x, y, w, h, Component.translatable(ConfigSchema.ENABLE_ANALOG_MOVEMENT.translationKey()),
                        (button, value) -> HEKeyboardConfig.setEnableAnalogMovement(value)));
        y += h + gap;

        addRenderableWidget(new ThresholdSlider(x, y, w, h));
        y += h + gap;

        addRenderableWidget(CycleButton
                .onOffBuilder(HEKeyboardConfig.showHudOverlay())
                .create(x, y, w, h, Component.translatable(ConfigSchema.SHOW_HUD_OVERLAY.translationKey()),
                        (button, value) -> HEKeyboardConfig.setShowHudOverlay(value)));
        y += h + gap;

        addRenderableWidget(CycleButton
                .onOffBuilder(HEKeyboardConfig.debugLogging())
                .create(x, y, w, h, Component.translatable(ConfigSchema.DEBUG_LOGGING.translationKey()),
                        (button, value) -> HEKeyboardConfig.setDebugLogging(value)));
        // The doubled gap sets the Done button apart from the options.
        y += h + gap * 2;

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(x, y, w, h)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        int centerX = this.width / 2;
        int y = 20;
        graphics.centeredText(this.font, this.title, centerX, y, 0xFFFFFFFF);
        y += 22;

        boolean available = HEKeyboardCore.isSdkAvailable();
        int devices = HEKeyboardCore.deviceCount();

        // SDK runtime + connected-device status drive most diagnostics. Surface them as two separate lines so users
        // can tell "SDK missing" apart from "SDK works, no keyboard plugged in".
        Component statusLine = available
                ? Component.literal("SDK runtime: ").append(Component.literal("loaded").withStyle(ChatFormatting.GREEN))
                : Component.literal("SDK runtime: ").append(Component.literal("not found").withStyle(ChatFormatting.RED));
        graphics.centeredText(this.font, statusLine, centerX, y, 0xFFFFFFFF);
        y += 12;

        // Green means the SDK is loaded and at least one device is found, yellow means the SDK is
        // loaded with zero devices, and gray means the SDK is missing.
        ChatFormatting deviceColor = available && devices > 0 ? ChatFormatting.GREEN
                : (available ? ChatFormatting.YELLOW : ChatFormatting.GRAY);
        Component deviceLine = Component.literal("Devices connected: ")
                .append(Component.literal(Integer.toString(devices)).withStyle(deviceColor));
        graphics.centeredText(this.font, deviceLine, centerX, y, 0xFFFFFFFF);
        y += 16;

        // Install hints are shown only when the SDK is missing; the plug-in notice is shown only
        // when the SDK is loaded but reports zero devices.
        if (!available) {
            for (Component hint : installHints()) {
                graphics.centeredText(this.font, hint, centerX, y, 0xFFAAAAAA);
                y += 11;
            }
        } else if (devices == 0) {
            graphics.centeredText(this.font,
                    Component.literal("SDK loaded but no HE keyboard detected. "
                            + "Plug it in and reopen this screen.").withStyle(ChatFormatting.GRAY),
                    centerX, y, 0xFFAAAAAA);
        }
    }

    private static Component[] installHints() {
        // A missing os.name becomes an empty string, so any name without "mac" or "win" falls
        // through to the .deb hint.
        String os = System.getProperty("os.name", "").toLowerCase();
        if (os.contains("mac")) {
            return new Component[] {
                    Component.literal("Install libwooting_analog_sdk.dylib and"),
                    Component.literal("libwooting_analog_wrapper.dylib into /usr/local/lib/"),
                    Component.literal("(see README for the .tar.gz download + xattr step).")
            };
        }
        if (os.contains("win")) {
            return new Component[] {
                    Component.literal("Install the Wooting Analog SDK via Wootility"),
                    Component.literal("(the wrapper DLL ships with it automatically).")
            };
        }
        return new Component[] {
                Component.literal("Install the wooting-analog-sdk .deb package"),
                Component.literal("(see README for the GitHub releases link).")
        };
    }

    @Override
    public void onClose() {
        // Both the Done button and the screen's own close path come here, so every option change
        // is saved once on leaving.
        HEKeyboardConfig.save();
        // Returns to the screen that opened this one; the null check skips navigation when no
        // client is attached.
        if (this.minecraft != null) {
            this.minecraft.setScreen(parent);
        }
    }

    /**
     * Slider for the actuation threshold, mapping the option's min..max range onto the slider's 0..1 value.
     */
    private static final class ThresholdSlider extends AbstractSliderButton {

        ThresholdSlider(int x, int y, int width, int height) {
            // Starts the slider at the saved threshold, clamped and normalised, then builds the
            // label, because the widget is created with an empty message.
            super(x, y, width, height, Component.empty(), normalise(HEKeyboardConfig.actuationThreshold()));
            updateMessage();
        }

        private static double normalise(double raw) {
            ConfigSchema.DoubleOption o = ConfigSchema.ACTUATION_THRESHOLD;
            double clamped = o.clamp(raw);
            // Clamping first keeps the position within 0..1; for example, with a range of 0.1 to
            // 0.9, a raw 0.3 maps to (0.3 - 0.1) / 0.8 = 0.25.
            return (clamped - o.min()) / (o.max() - o.min());
        }

        private double denormalise() {
            ConfigSchema.DoubleOption o = ConfigSchema.ACTUATION_THRESHOLD;
            // This is the inverse of normalise, so position 0.25 on the 0.1 to 0.9 range gives
            // back 0.1 + 0.25 * 0.8 = 0.3.
            return o.min() + this.value * (o.max() - o.min());
        }

        @Override
        protected void updateMessage() {
            // The label shows the option's translated name followed by the threshold in real
            // units, such as ": 0.30", rather than the slider's 0..1 position.
            this.setMessage(Component.translatable(ConfigSchema.ACTUATION_THRESHOLD.translationKey())
                    .append(Component.literal(String.format(": %.2f", denormalise()))));
        }

        @Override
        protected void applyValue() {
            // Runs as the slider moves and stores the real threshold, which the HUD overlay and
            // movement code read on their next pass; nothing is written to disk until onClose.
            HEKeyboardConfig.setActuationThreshold(denormalise());
        }
    }
}
