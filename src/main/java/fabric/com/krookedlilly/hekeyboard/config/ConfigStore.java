/*
 * Implementations supply only the file path; the default methods read and write that file as
 * java.util.Properties text and log I/O failures instead of throwing them. The path is resolved
 * again on every file() call.
 */
package fabric.com.krookedlilly.hekeyboard.config;

import fabric.com.krookedlilly.hekeyboard.HEKeyboardCore;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/** Where the config values are kept: a properties file, which each loader's store names. */
public interface ConfigStore {

    Path file();

    default Properties load() {
        Properties properties = new Properties();
        // A missing file gives empty properties, so every option falls back to its default.
        if (Files.exists(file())) {
            try (Reader reader = Files.newBufferedReader(file())) {
                properties.load(reader);
            } catch (IOException e) {
                // After a read error the properties are returned as they stand.
                HEKeyboardCore.LOGGER.warn("Could not read {}", file(), e);
            }
        }
        return properties;
    }

    default void save(Properties properties) {
        try {
            // Creates the config folder if absent; newBufferedWriter then replaces any existing
            // file.
            Files.createDirectories(file().getParent());
            try (Writer writer = Files.newBufferedWriter(file())) {
                properties.store(writer, "HE-Keyboard");
            }
        } catch (IOException e) {
            // Only logged, so callers cannot tell that nothing was written.
            HEKeyboardCore.LOGGER.warn("Could not write {}", file(), e);
        }
    }
}
