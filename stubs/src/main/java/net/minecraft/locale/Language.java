// Stand-in for Minecraft's Language: the en_us translations of the game and of each loaded mod.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonParser;

public final class Language {
    private static final Map<String, String> TRANSLATIONS = new ConcurrentHashMap<>();

    static {
        load("minecraft");
    }

    private Language() {
    }

    /** Reads assets/namespace/lang/en_us.json from the classpath, if there is one. */
    public static void load(String namespace) {
        // Only en_us from the classpath; Minecraft loads the chosen language from resource packs.
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /** The translation of key, or the key itself when unknown. */
    public static String get(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }
}
