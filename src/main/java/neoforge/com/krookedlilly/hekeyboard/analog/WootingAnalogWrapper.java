package neoforge.com.krookedlilly.hekeyboard.analog;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

/** The keyboard SDK's C wrapper functions that the mod calls, bound through JNA. */
public interface WootingAnalogWrapper extends Library {

    /**
     * The core treats any result below zero as no SDK.
     */
    int wooting_analog_initialise();

    int wooting_analog_uninitialise();

    /** Fills the buffers with the pressed keys' HID codes and values; returns how many. */
    int wooting_analog_read_full_buffer(short[] codes, float[] values, int len);

    /**
     * The core passes eight slots and uses only the returned count.
     */
    int wooting_analog_get_connected_devices_info(Pointer[] buffer, int len);
}
