// Stand-in for Minecraft.
package net.minecraft.network.chat;

import com.google.gson.*;
import java.io.*;
import java.util.*;

public class Component {
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) { this.text = text; this.translatable = translatable; }
    public static Component literal(String text) { return new Component(text, false); }
    public static Component translatable(String key) { return new Component(key, true); }

    public String getString() {
        if (!translatable) return text;
        // Reads only en_us and takes the namespace from the key's second part (item.demo.box uses
        // demo); Minecraft uses the current language.
        JsonObject language = LANGUAGES.computeIfAbsent(text.split("\\.")[1], namespace -> {
            try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
                return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        });
        return language.has(text) ? language.get(text).getAsString() : text;
    }
}
