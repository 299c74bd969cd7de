/*
 * Stand-in for the keyboard maker's analog SDK wrapper, with the real C signatures of the functions the mod calls.
 * The keyboard is the file analog-keys.txt in the game folder, read at each call: a line "<HID code> <value>" for
 * each pressed key. One device is connected while the file exists, none otherwise.
 */
#include <stdio.h>

static int initialised;

int wooting_analog_get_connected_devices_info(void **buffer, unsigned int len) {
    FILE *keyboard = fopen("analog-keys.txt", "r");
    if (!keyboard) return 0;
    fclose(keyboard);
    return 1;
}

int wooting_analog_initialise(void) {
    initialised = 1;
    return wooting_analog_get_connected_devices_info(NULL, 0);
}

int wooting_analog_uninitialise(void) {
    if (initialised) fputs("keyboard SDK: uninitialised\n", stderr);
    initialised = 0;
    return 0;
}

int wooting_analog_read_full_buffer(unsigned short *codes, float *values, unsigned int len) {
    FILE *keyboard = fopen("analog-keys.txt", "r");
    unsigned int count = 0, code;
    float value;
    if (!keyboard) return 0;
    while (count < len && fscanf(keyboard, "%u %f", &code, &value) == 2) {
        codes[count] = (unsigned short) code;
        values[count++] = value;
    }
    fclose(keyboard);
    return count;
}
