package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;

/** Stand-in for Fabric API's client tick events: the listeners registered, which the stand-in game calls. */
public final class ClientTickEvents {

    public static final Event START_CLIENT_TICK = new Event();

    public static final class Event extends ArrayList<StartTick> {
        public void register(StartTick listener) {
            add(listener);
        }
    }

    public interface StartTick {
        void onStartTick(Minecraft client);
    }
}
