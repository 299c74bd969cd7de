package neoforge.com.krookedlilly.hekeyboard.mixin;

import net.minecraft.client.player.ClientInput;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Access to {@link ClientInput}'s {@code keyPresses} and {@code moveVector} fields for
 * the analog movement mixin.
 */
@Mixin(ClientInput.class)
public interface ClientInputAccessor {

    @Accessor("keyPresses")
    Input hekeyboard$getKeyPresses();

    @Accessor("moveVector")
    Vec2 hekeyboard$getMoveVector();

    /**
     * Setter for the same field, so the movement mixin can replace the vector computed by vanilla.
     */
    @Accessor("moveVector")
    void hekeyboard$setMoveVector(Vec2 moveVector);
}
