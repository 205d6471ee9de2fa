/*
 * Resolves a player name to a skin URL and a slim-arm flag with two HTTP GETs on a background
 * task. The profiles endpoint maps the name to an id, then the session endpoint returns properties
 * whose base64 textures value is decoded to find the SKIN entry. getJson turns 204, 404 and blank
 * bodies into null and other non-200 codes into exceptions. Lookups that find nothing or throw an
 * Exception still end in a callback with an empty URL and false.
 */
package de.zaltatia.plushie.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import org.slf4j.Logger;

/**
 * Looks up a player's skin URL and arm model from Mojang's profile API.
 * Base addresses can be changed with system properties (for local runs).
 */
public class SkinFetcher {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Timeout in milliseconds, used for both connecting and reading, so each phase of one request
     * can wait up to 10 seconds.
     */
    private static final int TIMEOUT = 10000;

    /**
     * Private constructor; only the static methods are used.
     */
    private SkinFetcher() {}

    /**
     * The property is read on each call, so changing it affects the next lookup. Without it the
     * public host is used.
     */
    private static String profilesUrl() {
        return System.getProperty("sarosplushie.profilesUrl", "https://api.mojang.com");
    }

    private static String sessionUrl() {
        return System.getProperty("sarosplushie.sessionUrl", "https://sessionserver.mojang.com");
    }

    /**
     * Fetches skin URL and slim flag asynchronously.
     * Callback gets ("", false) when the player or skin is not found.
     */
    public static void fetchSkinData(String playerName, BiConsumer<String, Boolean> callback) {
        // runAsync without an executor uses the common pool, so the callback runs on that pool
        // thread, not the caller's.
        CompletableFuture.runAsync(() -> {
            String skinUrl = "";
            boolean slim = false;
            try {
                // Name -> UUID
                String name = URLEncoder.encode(playerName.trim(), StandardCharsets.UTF_8).replace("+", "%20");
                // The trimmed name is URL-encoded, and the + that URLEncoder writes for a space
                // becomes %20, e.g. "a b " gives a%20b, a valid path segment.
                JsonObject profile = getJson(profilesUrl() + "/users/profiles/minecraft/" + name);
                // A null profile (from 204, 404 or a blank body) or one without an id counts as
                // not found, and the callback still fires with the defaults.
                if (profile == null || !profile.has("id")) {
                    LOGGER.warn("No Minecraft profile found for '{}'", playerName);
                } else {
                    // UUID -> textures
                    String id = profile.get("id").getAsString();
                    JsonObject session = getJson(sessionUrl() + "/session/minecraft/profile/" + id);
                    JsonObject skin = session != null ? findSkin(session) : null;
                    if (skin != null && skin.has("url")) {
                        skinUrl = skin.get("url").getAsString();
                        JsonObject meta = skin.has("metadata") ? skin.getAsJsonObject("metadata") : null;
                        // slim is true only when metadata.model is exactly "slim". A missing
                        // metadata object or any other model value gives classic arms.
                        slim = meta != null && meta.has("model") && "slim".equals(meta.get("model").getAsString());
                    } else {
                        LOGGER.warn("No skin found for '{}'", playerName);
                    }
                }
            } catch (Exception e) {
                // Both values are reset so that a failure after skinUrl was assigned, e.g. while
                // reading metadata, cannot pass on a partial result.
                skinUrl = "";
                slim = false;
                LOGGER.warn("Failed to fetch skin for '{}': {}", playerName, e.getMessage());
            }
            // The callback is called outside the try, so an exception it throws is neither caught
            // nor logged here.
            callback.accept(skinUrl, slim);
        });
    }

    // Returns the SKIN object from the decoded textures property, or null
    private static JsonObject findSkin(JsonObject session) {
        // Only the first property named textures is used. Its value is base64 JSON, and its
        // textures.SKIN object is returned; properties with other names are skipped.
        JsonArray properties = session.getAsJsonArray("properties");
        if (properties == null) return null;
        for (JsonElement element : properties) {
            JsonObject property = element.getAsJsonObject();
            if (!"textures".equals(property.get("name").getAsString())) continue;
            String decoded = new String(Base64.getDecoder().decode(property.get("value").getAsString()),
                    StandardCharsets.UTF_8);
            JsonObject textures = JsonParser.parseString(decoded).getAsJsonObject().getAsJsonObject("textures");
            return textures != null ? textures.getAsJsonObject("SKIN") : null;
        }
        return null;
    }

    // GET a JSON object; null on 204 / 404 (unknown player)
    private static JsonObject getJson(String urlString) throws Exception {
        // Each call opens a fresh connection, and the finally block disconnects it whatever the
        // outcome.
        HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestProperty("User-Agent", "SarosPlushieMod/1.0");
        try {
            int code = connection.getResponseCode();
            // Both 204 and 404 mean an unknown name and give null instead of an error, so callers
            // can tell not-found apart from a failure.
            if (code == HttpURLConnection.HTTP_NO_CONTENT || code == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                // Any other non-200 code, e.g. 429 or 500, becomes an exception carrying the code
                // and URL, which fetchSkinData catches and logs.
                throw new Exception("HTTP " + code + " from " + urlString);
            }
            try (InputStream in = connection.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // A blank 200 body also yields null.
                if (body.isBlank()) return null;
                return JsonParser.parseString(body).getAsJsonObject();
            }
        } finally {
            connection.disconnect();
        }
    }
}
