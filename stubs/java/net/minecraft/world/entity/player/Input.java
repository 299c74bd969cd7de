package net.minecraft.world.entity.player;

/** Stand-in for Minecraft's held movement keys. */
public record Input(boolean forward, boolean backward, boolean left, boolean right) {

    /**
     * Minecraft's record also holds jump, shift and sprint.
     */
    public static final Input EMPTY = new Input(false, false, false, false);
}
