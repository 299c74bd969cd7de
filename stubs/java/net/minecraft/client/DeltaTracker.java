package net.minecraft.client;

/** Stand-in for Minecraft's frame timing, which the stand-in game hands to HUD elements unread. */
public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {
    };
}
