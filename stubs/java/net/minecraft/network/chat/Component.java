/*
 * Text stays plain. A translatable key is resolved once, when the component is built, from every
 * namespace's en_us.json merged into one map, whereas Minecraft resolves it against the current
 * language when the text is shown.
 */
package net.minecraft.network.chat;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import net.minecraft.ChatFormatting;

/**
 * Stand-in for Minecraft's text component: plain text, with translatable keys resolved from the
 * {@code assets/<namespace>/lang/en_us.json} files on the class path; an unknown key shows as itself.
 */
public class Component {

    private static final Map<String, String> LANG = new HashMap<>();

    static {
        try {
            for (URL assets : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(Path.of(assets.toURI()))) {
                    for (Path lang : namespaces) {
                        lang = lang.resolve("lang/en_us.json");
                        if (Files.exists(lang)) {
                            LANG.putAll(new Gson().fromJson(Files.readString(lang), Map.class));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private final StringBuilder text;

    private Component(String text) {
        this.text = new StringBuilder(text);
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        return new Component(LANG.getOrDefault(key, key));
    }

    public static Component empty() {
        return new Component("");
    }

    public Component append(Component sibling) {
        text.append(sibling.text);
        return this;
    }

    /**
     * The style is dropped, whereas Minecraft applies it to the component.
     */
    public Component withStyle(ChatFormatting format) {
        return this;
    }

    public String getString() {
        return text.toString();
    }
}
