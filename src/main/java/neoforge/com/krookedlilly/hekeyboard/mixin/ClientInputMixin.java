package neoforge.com.krookedlilly.hekeyboard.mixin;

import neoforge.com.krookedlilly.hekeyboard.HEKeyboardCore;
import neoforge.com.krookedlilly.hekeyboard.config.HEKeyboardConfig;

import net.minecraft.client.player.ClientInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Patches {@code ClientInput.hasForwardImpulse()} so it reports forward motion from
 * {@code keyPresses.forward() && !keyPresses.backward()}.
 *
 * <p>No-op when {@code enable_analog_movement = false} or no analog input is available, so the
 * vanilla path stays intact.
 */
@Mixin(ClientInput.class)
public abstract class ClientInputMixin {

    @Inject(method = "hasForwardImpulse()Z", at = @At("HEAD"), cancellable = true)
    private void hekeyboard$forwardImpulseFromKeyPresses(CallbackInfoReturnable<Boolean> cir) {
        // Leaves the vanilla result in place when analog movement is off or no analog input
        // exists.
        if (!HEKeyboardConfig.enableAnalogMovement()) return;
        if (HEKeyboardCore.input() == null) return;
        ClientInput self = (ClientInput) (Object) this;
        // Derives the result from the boolean key presses alone, not from the analog move vector.
        cir.setReturnValue(self.keyPresses.forward() && !self.keyPresses.backward());
    }
}
