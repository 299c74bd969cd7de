package neoforge.com.krookedlilly.hekeyboard.analog;

/** Key names for the HUD by HID usage code, at most five characters. */
public final class AnalogKeyNames {

    private AnalogKeyNames() {}

    public static String get(int hid) {
        // 0x04 to 0x1D are A to Z in order: 0x1A gives 'A' + 22, which is W.
        if (hid >= 0x04 && hid <= 0x1D) {
            return String.valueOf((char) ('A' + hid - 0x04));
        }
        // 0x1E - 0x1D is 1, and 0x27 gives 10 % 10, which is 0.
        if (hid >= 0x1E && hid <= 0x27) {
            // HID puts 0 after 9.
            return String.valueOf((hid - 0x1D) % 10);
        }
        return switch (hid) {
            case 0x28 -> "ENTER";
            case 0x29 -> "ESC";
            case 0x2A -> "BKSP";
            case 0x2B -> "TAB";
            case 0x2C -> "SPACE";
            case 0xE0 -> "LCTRL";
            case 0xE1 -> "LSHFT";
            case 0xE2 -> "LALT";
            // Other codes show in hex, e.g. 0x99 gives "0x99".
            default -> String.format("0x%02X", hid);
        };
    }
}
