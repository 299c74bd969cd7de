package neoforge.com.krookedlilly.hekeyboard.mixin;

import neoforge.com.krookedlilly.hekeyboard.HEKeyboardCore;
import neoforge.com.krookedlilly.hekeyboard.analog.AnalogInputService;
import neoforge.com.krookedlilly.hekeyboard.config.HEKeyboardConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects at the end of {@link KeyboardInput#tick()} and overwrites the resulting
 * {@code moveVector} with analog WASD values when the per-key value is at or over the configured
 * actuation threshold.
 *
 * <p>The {@code moveVector} field is accessed through {@link ClientInputAccessor}.
 *
 * <p>No-op (vanilla path runs unchanged) when {@code enable_analog_movement = false}, a screen
 * is open, the window is inactive, or the SDK has no input.
 */
@Mixin(KeyboardInput.class)
public abstract class KeyboardInputMixin {

    /**
     * Keyboard HID usage codes for WASD, which the SDK reads by physical key position whatever the
     * key bindings are.
     */
    private static final int HID_W = 0x1A;
    private static final int HID_A = 0x04;
    private static final int HID_S = 0x16;
    private static final int HID_D = 0x07;

    /**
     * Runs at TAIL so vanilla has already filled keyPresses and moveVector, which this may then
     * overwrite.
     */
    @Inject(method = "tick()V", at = @At("TAIL"))
    private void hekeyboard$applyAnalogMovement(CallbackInfo ci) {
        if (!HEKeyboardConfig.enableAnalogMovement()) return;

        Minecraft minecraft = Minecraft.getInstance();
        // Leaves movement to vanilla while a screen is open or the window has no focus.
        if (minecraft.screen != null) return;
        if (!minecraft.isWindowActive()) return;

        AnalogInputService input = HEKeyboardCore.input();
        if (input == null) return;

        float threshold = (float) HEKeyboardConfig.actuationThreshold();
        float w = gate(input.getAnalog(HID_W), threshold);
        float a = gate(input.getAnalog(HID_A), threshold);
        float s = gate(input.getAnalog(HID_S), threshold);
        float d = gate(input.getAnalog(HID_D), threshold);

        // Returns when no key reaches the threshold, even while keys are held, so light touches do
        // not override vanilla movement.
        if (w == 0 && a == 0 && s == 0 && d == 0) return;

        ClientInputAccessor accessor = (ClientInputAccessor) this;
        Input keyPresses = accessor.hekeyboard$getKeyPresses();

        // An analog value wins per key; otherwise the bound key press counts as a full 1, so
        // remapped movement keys still work.
        float forward = w != 0 ? w : (keyPresses.forward() ? 1f : 0f);
        float backward = s != 0 ? s : (keyPresses.backward() ? 1f : 0f);
        float left = a != 0 ? a : (keyPresses.left() ? 1f : 0f);
        float right = d != 0 ? d : (keyPresses.right() ? 1f : 0f);

        // Build the move vector (x = left-right, y = forward-backward), normalised if longer than 1.
        float forwardAxis = forward - backward;
        float leftAxis = left - right;
        // Diagonal input is scaled back to length 1: forward 1 and left 1 give about (0.707,
        // 0.707), while partial input like (0.5, 0.5) stays as is.
        float magSq = forwardAxis * forwardAxis + leftAxis * leftAxis;
        Vec2 result;
        if (magSq > 1.0f) {
            float mag = (float) Math.sqrt(magSq);
            result = new Vec2(leftAxis / mag, forwardAxis / mag);
        } else {
            result = new Vec2(leftAxis, forwardAxis);
        }
        accessor.hekeyboard$setMoveVector(result);
    }

    private static float gate(float value, float threshold) {
        // Values below the threshold count as 0; a value equal to the threshold passes unchanged.
        return value < threshold ? 0f : value;
    }
}
