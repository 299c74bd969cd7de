/*
 * Pressing flips the value and calls back, but create ignores the position and size it is given,
 * and the message is always "caption: ON" or "caption: OFF".
 */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's on/off button: pressing it flips the value and calls back. */
public class CycleButton extends AbstractWidget {

    private boolean value;
    private final OnValueChange onValueChange;

    private CycleButton(Component caption, boolean value, OnValueChange onValueChange) {
        super(caption);
        this.value = value;
        this.onValueChange = onValueChange;
    }

    public static Builder onOffBuilder(boolean initial) {
        return new Builder(initial);
    }

    @Override
    public Component getMessage() {
        return Component.literal(super.getMessage().getString() + ": " + (value ? "ON" : "OFF"));
    }

    @Override
    public void onPress() {
        value = !value;
        onValueChange.onValueChange(this, value);
    }

    public interface OnValueChange {
        void onValueChange(CycleButton button, boolean value);
    }

    public record Builder(boolean initial) {

        public CycleButton create(int x, int y, int width, int height, Component caption,
                OnValueChange onValueChange) {
            return new CycleButton(caption, initial, onValueChange);
        }
    }
}
