/*
 * Client-side singleton that turns a skin URL into a registered texture identifier, loading
 * lazily. getOrLoadTexture returns null until a background task has read the image from the disk
 * cache or downloaded it, and the client thread has registered it as a dynamic texture. Four
 * concurrent collections hold the shared state: finished identifiers, per-URL status with its
 * timestamp, and URLs still in flight. While a FAILED status is recorded the URL is not retried;
 * getLoadStatus drops that status after two seconds, and clearCache drops everything.
 */
package de.zaltatia.plushie.client.renderer;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import de.zaltatia.plushie.client.SkinCacheManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;

public class SkinTextureManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SkinTextureManager instance;

    public enum LoadStatus { LOADING, SUCCESS, FAILED }

    private final Map<String, Identifier> loadedTextures = new ConcurrentHashMap<>();
    private final Map<String, LoadStatus> loadingStatus = new ConcurrentHashMap<>();
    private final Map<String, Long> statusTimes = new ConcurrentHashMap<>();
    private final Set<String> loadingInProgress = ConcurrentHashMap.newKeySet();
    /**
     * Milliseconds a SUCCESS or FAILED status stays reportable after setStatus stamped it.
     */
    private static final long STATUS_DISPLAY_DURATION = 2000;

    private SkinTextureManager() {}

    public static SkinTextureManager getInstance() {
        if (instance == null) {
            instance = new SkinTextureManager();
        }
        return instance;
    }

    /**
     * Returns the current download status for a skin URL,
     * or null if no indicator should be shown.
     */
    public LoadStatus getLoadStatus(String skinUrl) {
        if (skinUrl == null || skinUrl.isEmpty()) return null;
        LoadStatus status = loadingStatus.get(skinUrl);
        if (status == null) return null;
        // LOADING never expires here; it is replaced only when the async load finishes.
        if (status == LoadStatus.LOADING) return status;
        Long setTime = statusTimes.get(skinUrl);
        // Example: a status stamped at 1000 ms and read at 3001 ms is 2001 ms old, more than 2000,
        // so it is removed and null returned; removing a FAILED entry also lets getOrLoadTexture
        // try that URL again.
        if (setTime != null && System.currentTimeMillis() - setTime > STATUS_DISPLAY_DURATION) {
            loadingStatus.remove(skinUrl);
            statusTimes.remove(skinUrl);
            return null;
        }
        return status;
    }

    public boolean isLoading(String skinUrl) {
        return skinUrl != null && loadingInProgress.contains(skinUrl);
    }

    public Identifier getOrLoadTexture(String skinUrl, String playerName) {
        if (skinUrl == null || skinUrl.isEmpty()) return null;

        if (loadedTextures.containsKey(skinUrl)) {
            return loadedTextures.get(skinUrl);
        }

        // Skips URLs already in flight so per-frame calls start one load only, and skips URLs
        // whose failure is still recorded.
        if (!loadingInProgress.contains(skinUrl) && loadingStatus.get(skinUrl) != LoadStatus.FAILED) {
            // Marked before the async task starts so a call arriving before the task runs does not
            // launch a duplicate.
            loadingInProgress.add(skinUrl);
            loadingStatus.put(skinUrl, LoadStatus.LOADING);
            statusTimes.put(skinUrl, System.currentTimeMillis());
            loadTextureAsync(skinUrl, playerName);
        }

        // Callers get null while loading or after failure and must draw a fallback.
        return null;
    }

    /**
     * Example: name "Steve.2" becomes "Steve_2", then "_" and the hex of the URL's hashCode are
     * appended.
     */
    private static String cacheKey(String skinUrl, String playerName) {
        // Disk cache key: player name (limited to file-name characters) plus the hex hash of the skin URL
        String namePart = playerName.replaceAll("[^A-Za-z0-9_\\-]", "_");
        return namePart + "_" + Integer.toHexString(skinUrl.hashCode());
    }

    private void loadTextureAsync(String skinUrl, String playerName) {
        CompletableFuture.runAsync(() -> {
            try {
                NativeImage image = null;

                // The disk cache is keyed by player name, so without a name only the network is
                // tried.
                if (playerName != null && !playerName.isEmpty()) {
                    image = SkinCacheManager.loadCachedSkin(cacheKey(skinUrl, playerName));
                    if (image != null) {
                        LOGGER.debug("Loaded skin from disk cache for: {}", playerName);
                    }
                }

                if (image == null) {
                    image = downloadImage(skinUrl);
                    if (image != null && playerName != null && !playerName.isEmpty()) {
                        SkinCacheManager.saveSkinToCache(cacheKey(skinUrl, playerName), image);
                    }
                }

                if (image != null) {
                    NativeImage finalImage = image;
                    // Texture creation and registration run on the client thread; the image is
                    // handed over from the worker thread.
                    Minecraft.getInstance().execute(() -> {
                        try {
                            DynamicTexture dynamicTexture = new DynamicTexture(() -> "plushie_skin", finalImage);
                            Identifier location = Identifier.fromNamespaceAndPath(
                                    "sarosplayerplushiemodlite", "dynamic/skin_" + skinUrl.hashCode());
                            Minecraft.getInstance().getTextureManager().register(location, dynamicTexture);
                            loadedTextures.put(skinUrl, location);
                            setStatus(skinUrl, LoadStatus.SUCCESS);
                            LOGGER.debug("Loaded skin texture for URL: {}", skinUrl);
                        } catch (Exception e) {
                            setStatus(skinUrl, LoadStatus.FAILED);
                            LOGGER.warn("Failed to register skin texture: {}", e.getMessage());
                        } finally {
                            // Cleared only after registration completes, so no second load starts
                            // while the task waits for the client thread.
                            loadingInProgress.remove(skinUrl);
                        }
                    });
                } else {
                    // Reached when neither cache nor download produced an image, including a
                    // rejected host or non-200 response.
                    setStatus(skinUrl, LoadStatus.FAILED);
                    loadingInProgress.remove(skinUrl);
                }
            } catch (Exception e) {
                setStatus(skinUrl, LoadStatus.FAILED);
                loadingInProgress.remove(skinUrl);
                LOGGER.warn("Failed to download skin from {}: {}", skinUrl, e.getMessage());
            }
        });
    }

    /**
     * Refreshing the timestamp restarts the two-second display window.
     */
    private void setStatus(String skinUrl, LoadStatus status) {
        loadingStatus.put(skinUrl, status);
        statusTimes.put(skinUrl, System.currentTimeMillis());
    }

    private NativeImage downloadImage(String urlString) {
        try {
            URL url = new URL(urlString);
            if (!url.getProtocol().matches("https?") || !url.getHost().equals("textures.minecraft.net")) return null; // Mojang's skin server only
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("User-Agent", "SarosPlushieMod/1.0");
            // Any non-200 response yields null, which the caller records as FAILED.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream inputStream = connection.getInputStream()) {
                return NativeImage.read(inputStream);
            }
        } catch (Exception e) {
            LOGGER.warn("Error downloading image: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Swaps the red and blue channels of every pixel in place.
     */
    private void fixChannelOrder(NativeImage image) {
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int pixel = image.getPixel(x, y);
                int a = (pixel >> 24) & 0xFF;
                int b = (pixel >> 16) & 0xFF;
                int g = (pixel >> 8) & 0xFF;
                int r = pixel & 0xFF;
                image.setPixel(x, y, (a << 24) | (r << 16) | (g << 8) | b);
            }
        }
    }

    /**
     * Releases every registered texture from the game's texture manager before clearing all maps,
     * so failed URLs become loadable again.
     */
    public void clearCache() {
        loadedTextures.values().forEach(location ->
            Minecraft.getInstance().getTextureManager().release(location)
        );
        loadedTextures.clear();
        loadingInProgress.clear();
        loadingStatus.clear();
        statusTimes.clear();
    }
}
