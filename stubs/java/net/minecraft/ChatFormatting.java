package net.minecraft;

/** Stand-in for Minecraft's text colours; the stand-in game prints text without them. */
public enum ChatFormatting {
    /**
     * Minecraft's enum has many more colours and styles than these.
     */
    GREEN, RED, YELLOW, GRAY
}
