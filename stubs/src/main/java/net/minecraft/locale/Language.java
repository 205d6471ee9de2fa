// Stand-in for Minecraft 1.20.1 (Language): not the real game; only what the mod needs.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import net.minecraftforge.fml.loading.ModLoader;

/** English text: every assets/<namespace>/lang/en_us.json found on the classpath, loaded once. */
public class Language {
    private static volatile Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() {
        try {
            ClassLoader cl = Language.class.getClassLoader();
            Set<String> files = new TreeSet<>();
            for (URL assets : Collections.list(cl.getResources("assets"))) {
                for (String path : ModLoader.filesBeside(assets, "assets")) {
                    if (path.matches("assets/[^/]+/lang/en_us\\.json")) {
                        files.add(path);
                    }
                }
            }
            for (String path : files) {
                for (URL url : Collections.list(cl.getResources(path))) {
                    try (InputStream in = url.openStream()) {
                        load(in);
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            // Unreadable or malformed JSON stops all loading here; the game's Language logs the
            // error and continues.
            throw new IllegalStateException("Could not load the language files", e);
        }
    }

    public static Language getInstance() {
        if (instance == null) {
            synchronized (Language.class) {
                if (instance == null) {
                    instance = new Language();
                }
            }
        }
        return instance;
    }

    private void load(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                // Values are stored exactly as written, whereas the game's loader rewrites numeric
                // format specifiers such as %d to %s.
                entries.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }

    /** getOrDefault: the English text, or the key itself when there is none */
    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
