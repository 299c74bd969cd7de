package fabric.com.krookedlilly.hekeyboard.mixin;

import net.minecraft.client.player.ClientInput;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Read/write access to {@link ClientInput} internals so the keyboard mixins can read the key presses and inject a
 * {@link Vec2} movement vector built from analog readings.
 */
@Mixin(ClientInput.class)
public interface ClientInputAccessor {

    @Accessor("keyPresses")
    Input hekeyboard$getKeyPresses();

    @Accessor("moveVector")
    void hekeyboard$setMoveVector(Vec2 moveVector);

    @Accessor("moveVector")
    Vec2 hekeyboard$getMoveVector();
}
