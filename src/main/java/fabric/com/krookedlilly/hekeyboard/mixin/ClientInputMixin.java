package fabric.com.krookedlilly.hekeyboard.mixin;

import fabric.com.krookedlilly.hekeyboard.HEKeyboardCore;
import fabric.com.krookedlilly.hekeyboard.config.HEKeyboardConfig;

import net.minecraft.client.player.ClientInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides {@link ClientInput#hasForwardImpulse()} while analog movement is enabled and analog input is available, so
 * it reports forward impulse from the key presses (forward held and backward not) instead of the movement vector.
 */
@Mixin(ClientInput.class)
public abstract class ClientInputMixin {

    @Inject(method = "hasForwardImpulse()Z", at = @At("HEAD"), cancellable = true)
    private void hekeyboard$forwardImpulseFromKeyPresses(CallbackInfoReturnable<Boolean> cir) {
        // Vanilla behaviour is kept unchanged when analog movement is off or no analog input is
        // available.
        if (!HEKeyboardConfig.enableAnalogMovement()) {
            return;
        }
        if (HEKeyboardCore.input() == null) {
            return;
        }
        ClientInput self = (ClientInput) (Object) this;
        // The analog move vector can be small or partly sideways, so forward impulse is taken from
        // the digital key state instead, and holding both forward and backward cancels it out.
        cir.setReturnValue(self.keyPresses.forward() && !self.keyPresses.backward());
    }
}
