package fabric.com.krookedlilly.hekeyboard.mixin;

import fabric.com.krookedlilly.hekeyboard.HEKeyboardCore;
import fabric.com.krookedlilly.hekeyboard.analog.AnalogInputService;
import fabric.com.krookedlilly.hekeyboard.config.HEKeyboardConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects at the end of {@link KeyboardInput#tick()}, after vanilla has built the {@code moveVector} from key presses.
 * When any WASD key has an analog reading at or above the user threshold, the vector is rebuilt from the analog values,
 * using the digital key press (0 or 1) for keys without an analog reading, and clamped to unit length.
 *
 * <p>Skipped whenever a screen is open or the window is inactive.
 */
@Mixin(KeyboardInput.class)
public abstract class KeyboardInputMixin {

    // USB HID usage codes for W, A, S and D.
    private static final int HID_W = 26;
    private static final int HID_A = 4;
    private static final int HID_S = 22;
    private static final int HID_D = 7;

    @Inject(method = "tick()V", at = @At("TAIL"))
    private void hekeyboard$applyAnalogMovement(CallbackInfo ci) {
        if (!HEKeyboardConfig.enableAnalogMovement()) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        // An open screen or an unfocused window leaves vanilla's vector in place, so analog
        // readings never move the player while typing or while the game is in the background.
        if (minecraft.screen != null || !minecraft.isWindowActive()) {
            return;
        }
        AnalogInputService input = HEKeyboardCore.input();
        if (input == null) {
            return;
        }

        float threshold = (float) HEKeyboardConfig.actuationThreshold();
        // Readings below the threshold become 0, and 0 means "no analog reading" in the fallback
        // checks that follow.
        float w = gate(input.getAnalog(HID_W), threshold);
        float a = gate(input.getAnalog(HID_A), threshold);
        float s = gate(input.getAnalog(HID_S), threshold);
        float d = gate(input.getAnalog(HID_D), threshold);

        // No analog key above the threshold: keep vanilla's digital vector.
        if (w == 0f && a == 0f && s == 0f && d == 0f) {
            return;
        }

        ClientInputAccessor accessor = (ClientInputAccessor) this;
        Input keyPresses = accessor.hekeyboard$getKeyPresses();

        // A key with no gated analog value falls back to its digital press, so a mix of analog and
        // digital keys still moves the player.
        float forward = w != 0f ? w : (keyPresses.forward() ? 1f : 0f);
        float backward = s != 0f ? s : (keyPresses.backward() ? 1f : 0f);
        float left = a != 0f ? a : (keyPresses.left() ? 1f : 0f);
        float right = d != 0f ? d : (keyPresses.right() ? 1f : 0f);

        // Opposing keys cancel. For example, W at 0.8 and S at 0.3 give a forward axis of 0.5.
        float forwardAxis = forward - backward;
        float leftAxis = left - right;
        float magSq = forwardAxis * forwardAxis + leftAxis * leftAxis;
        Vec2 result;
        // Only vectors longer than 1 are scaled down, so diagonals stay at unit length while
        // partial presses keep their smaller magnitude. For example, (1, 1) becomes about (0.707,
        // 0.707), while (0.5, 0.3) is left unchanged.
        if (magSq > 1f) {
            float mag = (float) Math.sqrt(magSq);
            // Vec2 takes the sideways axis first and the forward axis second.
            result = new Vec2(leftAxis / mag, forwardAxis / mag);
        } else {
            result = new Vec2(leftAxis, forwardAxis);
        }
        accessor.hekeyboard$setMoveVector(result);
    }

    private static float gate(float value, float threshold) {
        // A value exactly at the threshold passes through unchanged.
        return value < threshold ? 0f : value;
    }
}
