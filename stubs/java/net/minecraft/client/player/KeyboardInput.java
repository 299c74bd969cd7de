package net.minecraft.client.player;

import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

/** Stand-in for Minecraft's keyboard input: each tick reads the movement keys the game holds (W, A, S, D). */
public class KeyboardInput extends ClientInput {

    public String held = "";

    public void tick() {
        // Keys come from held, not Minecraft's key mappings.
        keyPresses = new Input(held.contains("W"), held.contains("S"), held.contains("A"), held.contains("D"));
        float x = (keyPresses.left() ? 1 : 0) - (keyPresses.right() ? 1 : 0);
        float y = (keyPresses.forward() ? 1 : 0) - (keyPresses.backward() ? 1 : 0);
        float length = (float) Math.sqrt(x * x + y * y);
        moveVector = length > 1 ? new Vec2(x / length, y / length) : new Vec2(x, y);
    }
}
