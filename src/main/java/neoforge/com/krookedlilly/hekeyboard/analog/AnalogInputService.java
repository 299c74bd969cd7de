package neoforge.com.krookedlilly.hekeyboard.analog;

import java.util.Arrays;

/** The analog values of the last SDK poll, by HID usage code. */
public final class AnalogInputService {

    /**
     * The SDK is asked for at most this many keys per poll.
     */
    private static final int MAX_KEYS = 32;

    private final WootingAnalogWrapper sdk;
    private final short[] codes = new short[MAX_KEYS];
    private final float[] readings = new float[MAX_KEYS];
    /**
     * One slot per HID usage code 0 to 255.
     */
    private final float[] values = new float[256];

    public AnalogInputService(WootingAnalogWrapper sdk) {
        this.sdk = sdk;
    }

    public void poll() {
        // Cleared first, so a key missing from this read reads 0 and not its last value.
        Arrays.fill(values, 0f);
        // A negative count leaves every value at 0.
        int count = sdk.wooting_analog_read_full_buffer(codes, readings, MAX_KEYS);
        for (int i = 0; i < count; i++) {
            // Read as unsigned, so a code with the top bit set becomes 32768 or more and is
            // dropped, not used as a negative index.
            int hid = codes[i] & 0xFFFF;
            if (hid < values.length) {
                values[hid] = readings[i];
            }
        }
    }

    /**
     * hid must be 0 to 255 or this throws ArrayIndexOutOfBoundsException.
     */
    public float getAnalog(int hid) {
        return values[hid];
    }

    /** Calls the consumer with each key at or over the threshold, in HID order. */
    public void forEachPressed(float threshold, KeyConsumer consumer) {
        for (int hid = 0; hid < values.length; hid++) {
            // Keys at zero are skipped even when the threshold is 0.
            if (values[hid] > 0f && values[hid] >= threshold) {
                consumer.accept(hid, values[hid]);
            }
        }
    }

    @FunctionalInterface
    public interface KeyConsumer {
        void accept(int hid, float value);
    }
}
