/*
 * Resolves skin image URLs to registered textures. It tries a per-player disk cache through
 * SkinCacheManager first and falls back to an HTTP download limited to one host. getOrLoadTexture
 * starts a background load only when none is in progress for that URL, and returns null until the
 * texture has been registered through m_91087_().execute. loadingStatus and statusTimes record
 * LOADING, SUCCESS or FAILED together with the time each was set. getLoadStatus hides SUCCESS and
 * FAILED once they are older than two seconds and deletes them when it does. A FAILED entry blocks
 * new attempts only while it is still stored, so a retry happens only after getLoadStatus has
 * removed it.
 */
package de.zaltatia.plushie.client.renderer;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import de.zaltatia.plushie.client.SkinCacheManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

public class SkinTextureManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static SkinTextureManager instance;

    // Enum to track loading status
    public enum LoadStatus {
        /**
         * LOADING is reported for as long as it stands. SUCCESS and FAILED are reported only
         * within STATUS_DISPLAY_DURATION of being set.
         */
        LOADING,
        SUCCESS,
        FAILED
    }

    /**
     * Keyed by the full URL string, so two URLs for the same image load and register separately.
     */
    private final Map<String, ResourceLocation> loadedTextures = new ConcurrentHashMap<>();
    private final Map<String, LoadStatus> loadingStatus = new ConcurrentHashMap<>();
    /**
     * Holds System.currentTimeMillis values, which getLoadStatus compares against
     * STATUS_DISPLAY_DURATION.
     */
    private final Map<String, Long> statusTimes = new ConcurrentHashMap<>();
    /**
     * Guards against duplicate loads and backs isLoading. Every branch of loadTextureAsync removes
     * the URL once its work has ended, whether it succeeded or failed.
     */
    private final Set<String> loadingInProgress = ConcurrentHashMap.newKeySet();

    private static final long STATUS_DISPLAY_DURATION = 2000; // 2 seconds
    /**
     * Downloads go only to this exact host, which the sarosplushie.skinHost system property can
     * override.
     */
    private static final String SKIN_HOST = System.getProperty("sarosplushie.skinHost", "textures.minecraft.net");

    private SkinTextureManager() {
    }

    public static SkinTextureManager getInstance() {
        if (instance == null) {
            instance = new SkinTextureManager();
        }
        return instance;
    }

    public LoadStatus getLoadStatus(String skinUrl) {
        if (skinUrl == null || skinUrl.isEmpty()) {
            return null;
        }
        
        LoadStatus status = loadingStatus.get(skinUrl);
        if (status == null) {
            return null;
        }

        // If loading is true, always return LOADING
        if (status == LoadStatus.LOADING) {
            return status;
        }

        // For SUCCESS or FAILED, only show if recent
        Long setTime = statusTimes.get(skinUrl);
        // Worked example: FAILED set at t=1000 ms is still returned at t=3000, because 2000 is not
        // greater than 2000, and is removed at t=3001, which also lifts the retry block in
        // getOrLoadTexture. A status with no stored time stays visible.
        if (setTime != null && System.currentTimeMillis() - setTime > STATUS_DISPLAY_DURATION) {
            // Status expired, clean it up
            loadingStatus.remove(skinUrl);
            statusTimes.remove(skinUrl);
            return null;
        }
        
        return status;
    }

    public boolean isLoading(String skinUrl) {
        return skinUrl != null && loadingInProgress.contains(skinUrl);
    }

    public ResourceLocation getOrLoadTexture(String skinUrl, String playerName) {
        if (skinUrl == null || skinUrl.isEmpty()) {
            return null;
        }
        if (loadedTextures.containsKey(skinUrl)) {
            return loadedTextures.get(skinUrl);
        }

        // While a URL's status is FAILED, calls return null and start no new attempt.
        if (loadingInProgress.contains(skinUrl) || loadingStatus.get(skinUrl) == LoadStatus.FAILED) {
            return null;
        }
        
        loadingInProgress.add(skinUrl);
        // LOADING and its time are stored before the task starts, so getLoadStatus reports it at
        // once.
        loadingStatus.put(skinUrl, LoadStatus.LOADING);
        statusTimes.put(skinUrl, System.currentTimeMillis());
        loadTextureAsync(skinUrl, playerName);
        return null;
    }

    private void loadTextureAsync(String skinUrl, String playerName) {
        CompletableFuture.runAsync(() -> {
            try {
                // Try to load from disk cache first using player name
                NativeImage image = null;
                
                // The cache lookup uses only the player name, not the URL. A null or empty name
                // skips both the cache read and the cache write.
                if (playerName != null && !playerName.isEmpty()) {
                    image = SkinCacheManager.loadCachedSkin(playerName);
                    if (image != null) {
                        LOGGER.debug("Loaded skin from disk cache for: {}", playerName);
                    }
                }
                
                // If not in cache, download it
                if (image == null) {
                    image = downloadImage(skinUrl);
                    
                    // Save to cache if download successful and we have a player name
                    if (image != null && playerName != null && !playerName.isEmpty()) {
                        SkinCacheManager.saveSkinToCache(playerName, image);
                    }
                }
                
                // A null image here covers a rejected host, a non-200 status, undecodable data or
                // a download error, and each of these ends as FAILED.
                if (image != null) {
                    final NativeImage finalImage = image;
                    Minecraft.m_91087_().execute(() -> {
                        try {
                            DynamicTexture dynamicTexture = new DynamicTexture(finalImage);
                            // The texture is registered under "plushie_skin_" followed by
                            // skinUrl.hashCode(), an int that may be negative.
                            ResourceLocation location = Minecraft.m_91087_().m_91097_()
                                    .m_118490_("plushie_skin_" + skinUrl.hashCode(), dynamicTexture);
                            loadedTextures.put(skinUrl, location);
                            setStatus(skinUrl, LoadStatus.SUCCESS);
                            LOGGER.debug("Loaded skin texture for URL: {}", skinUrl);
                        } catch (Exception e) {
                            setStatus(skinUrl, LoadStatus.FAILED);
                            LOGGER.warn("Failed to register skin texture: {}", e.getMessage());
                        } finally {
                            // Runs after the status has been set on either path, so isLoading
                            // turns false only once SUCCESS or FAILED is recorded.
                            loadingInProgress.remove(skinUrl);
                        }
                    });
                } else {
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
     * Each status change stamps a fresh time, which restarts the two-second display window.
     */
    private void setStatus(String skinUrl, LoadStatus status) {
        loadingStatus.put(skinUrl, status);
        statusTimes.put(skinUrl, System.currentTimeMillis());
    }

    private NativeImage downloadImage(String urlString) {
        try {
            URL url = new URL(urlString);
            // Only "http" or "https" URLs whose host equals SKIN_HOST exactly are fetched.
            // Anything else yields null.
            if (!url.getProtocol().matches("https?") || !url.getHost().equals(SKIN_HOST)) {
                return null; // skins come from Mojang's texture server only
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("User-Agent", "SarosPlushieMod/1.0");

            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return null;
            }

            try (InputStream inputStream = connection.getInputStream()) {
                // Read the image into a BufferedImage to handle format conversion
                BufferedImage bufferedImage = ImageIO.read(inputStream);
                if (bufferedImage == null) {
                    return null;
                }
                
                // Convert to NativeImage via PNG in memory
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ImageIO.write(bufferedImage, "PNG", baos);
                byte[] bytes = baos.toByteArray();
                
                return NativeImage.m_85058_(new ByteArrayInputStream(bytes));
            }
        } catch (Exception e) {
            // Errors are logged and turned into null, so the caller's outer catch only sees
            // exceptions thrown outside this method, such as from the cache calls.
            LOGGER.warn("Error downloading image: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Releases every registered texture through m_118513_ and forgets every status, including
     * FAILED, so any URL can be loaded again.
     */
    public void clearCache() {
        loadedTextures.values().forEach(location -> 
            Minecraft.m_91087_().m_91097_().m_118513_(location));
        loadedTextures.clear();
        loadingInProgress.clear();
        loadingStatus.clear();
        statusTimes.clear();
    }
}
