/*
 * Builds the mod's settings screen. The init method lays out a centred column of widgets, and
 * their callbacks write straight to HEKeyboardConfig setters. Each frame, extractRenderState draws
 * the title and the SDK and device status from HEKeyboardCore above those widgets. The status
 * colours and hint text depend on whether the SDK runtime loaded and how many devices are
 * connected. Closing the screen saves the config and returns to the parent screen. The nested
 * slider maps the actuation threshold between the option's min..max range and the slider's 0..1
 * position.
 */
package neoforge.com.krookedlilly.hekeyboard.client;

import neoforge.com.krookedlilly.hekeyboard.HEKeyboardCore;
import neoforge.com.krookedlilly.hekeyboard.config.ConfigSchema;
import neoforge.com.krookedlilly.hekeyboard.config.HEKeyboardConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Config screen with cycle/slider widgets bound to the persisted {@link HEKeyboardConfig}
 * values, plus SDK and device status lines.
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
        // Widgets start at y 96, or higher on short windows so the five rows (120 pixels with
        // gaps) still fit: a height of 200 gives min(70, 96) = 70.
        int y = Math.min(this.height - 130, 96);

        addRenderableWidget(CycleButton.onOffBuilder(HEKeyboardConfig.enableAnalogMovement())
            .create(x, y, w, h, Component.translatable(ConfigSchema.ENABLE_ANALOG_MOVEMENT.translationKey()),
                (b, v) -> HEKeyboardConfig.setEnableAnalogMovement(v)));
        y += h + gap;

        addRenderableWidget(new ThresholdSlider(x, y, w, h));
        y += h + gap;

        addRenderableWidget(CycleButton.onOffBuilder(HEKeyboardConfig.showHudOverlay())
            .create(x, y, w, h, Component.translatable(ConfigSchema.SHOW_HUD_OVERLAY.translationKey()),
                (b, v) -> HEKeyboardConfig.setShowHudOverlay(v)));
        y += h + gap;

        addRenderableWidget(CycleButton.onOffBuilder(HEKeyboardConfig.debugLogging())
            .create(x, y, w, h, Component.translatable(ConfigSchema.DEBUG_LOGGING.translationKey()),
                (b, v) -> HEKeyboardConfig.setDebugLogging(v)));
        // A double gap separates the Done button from the settings above it.
        y += h + gap * 2;

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> this.onClose())
            .bounds(x, y, w, h)
            .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The super call runs first, so the screen's widgets are drawn before the status text is
        // added.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        int centerX = this.width / 2;
        int y = 20;
        graphics.centeredText(this.font, this.title, centerX, y, 0xFFFFFFFF);
        y += 22;

        // Both values are read again on every frame.
        boolean available = HEKeyboardCore.isSdkAvailable();
        int devices = HEKeyboardCore.deviceCount();

        Component statusLine = available
            ? Component.literal("SDK runtime: ").append(Component.literal("loaded").withStyle(ChatFormatting.GREEN))
            : Component.literal("SDK runtime: ").append(Component.literal("not found").withStyle(ChatFormatting.RED));
        graphics.centeredText(this.font, statusLine, centerX, y, 0xFFFFFFFF);
        y += 12;

        // Green needs the SDK and at least one device, and SDK with zero devices is yellow.
        // Without the SDK, the count is grey whatever its value.
        ChatFormatting deviceColor = available && devices > 0 ? ChatFormatting.GREEN
                : available ? ChatFormatting.YELLOW : ChatFormatting.GRAY;
        Component deviceLine = Component.literal("Devices connected: ")
            .append(Component.literal(Integer.toString(devices)).withStyle(deviceColor));
        graphics.centeredText(this.font, deviceLine, centerX, y, 0xFFFFFFFF);
        y += 16;

        // A missing SDK shows install hints for the current OS. A loaded SDK with no device shows
        // one advice line. Otherwise nothing more is drawn.
        if (!available) {
            for (Component hint : installHints()) {
                graphics.centeredText(this.font, hint, centerX, y, 0xFFAAAAAA);
                y += 11;
            }
        } else if (devices == 0) {
            graphics.centeredText(this.font,
                Component.literal("SDK loaded but no HE keyboard detected. Plug it in and reopen this screen.")
                    .withStyle(ChatFormatting.GRAY),
                centerX, y, 0xFFAAAAAA);
        }
    }

    private static Component[] installHints() {
        // The name is matched by substring after lowercasing, with "mac" checked before "win":
        // "Mac OS X" picks the first branch, "Windows 11" the second, and a name such as "Linux"
        // the last.
        String os = System.getProperty("os.name", "").toLowerCase();
        if (os.contains("mac")) {
            return new Component[] {
                Component.literal("Install libwooting_analog_sdk.dylib and"),
                Component.literal("libwooting_analog_wrapper.dylib into /usr/local/lib/"),
                Component.literal("(see README for the .tar.gz download + xattr step)."),
            };
        } else if (os.contains("win")) {
            return new Component[] {
                Component.literal("Install the Wooting Analog SDK via Wootility"),
                Component.literal("(the wrapper DLL ships with it automatically)."),
            };
        } else {
            return new Component[] {
                Component.literal("Install the wooting-analog-sdk .deb package"),
                Component.literal("(see README for the GitHub releases link)."),
            };
        }
    }

    @Override
    public void onClose() {
        // Saves before switching back to the parent screen.
        HEKeyboardConfig.save();
        if (this.minecraft != null) this.minecraft.setScreen(parent);
    }

    /**
     * Keeps the inherited value field as a 0..1 position. Reading and writing the threshold go
     * through normalise and denormalise.
     */
    private static final class ThresholdSlider extends AbstractSliderButton {
        ThresholdSlider(int x, int y, int width, int height) {
            super(x, y, width, height, Component.empty(),
                normalise(HEKeyboardConfig.actuationThreshold()));
            // The constructor passed an empty label, so this call fills in the option name and
            // current value.
            updateMessage();
        }

        private static double normalise(double raw) {
            ConfigSchema.DoubleOption o = ConfigSchema.ACTUATION_THRESHOLD;
            // For a range of 0.1 to 0.9, a threshold of 0.5 gives (0.5 - 0.1) / 0.8 = 0.5.
            return (o.clamp(raw) - o.min()) / (o.max() - o.min());
        }

        private double denormalise() {
            ConfigSchema.DoubleOption o = ConfigSchema.ACTUATION_THRESHOLD;
            // Inverse of normalise: on that same range, position 0.25 gives 0.1 + 0.25 * 0.8 =
            // 0.3.
            return o.min() + this.value * (o.max() - o.min());
        }

        @Override
        protected void updateMessage() {
            this.setMessage(Component.translatable(ConfigSchema.ACTUATION_THRESHOLD.translationKey())
                .append(Component.literal(String.format(": %.2f", denormalise()))));
        }

        @Override
        protected void applyValue() {
            // Writes the denormalised threshold to the config, where the HUD overlay and the
            // movement mixin read it.
            HEKeyboardConfig.setActuationThreshold(denormalise());
        }
    }
}
