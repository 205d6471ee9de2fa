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

/**
 * Manages dynamic skin texture loading and caching for plushies.
 */
public class SkinTextureManager {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    private static SkinTextureManager instance;
    
    /** Status of a skin loading operation */
    public enum LoadStatus {
        LOADING,
        SUCCESS,
        FAILED
    }
    
    /**
     * All maps are keyed by skin URL. Concurrent maps are needed because the download thread
     * writes to them.
     */
    private final Map<String, ResourceLocation> loadedTextures = new ConcurrentHashMap<>();
    private final Map<String, LoadStatus> loadingStatus = new ConcurrentHashMap<>();
    private final Map<String, Long> statusTimes = new ConcurrentHashMap<>();
    /**
     * Holds a URL from the start of a load until it ends, so the same URL is never loaded twice at
     * once.
     */
    private final Set<String> loadingInProgress = ConcurrentHashMap.newKeySet();
    
    /** Duration in milliseconds for how long to show success/failed status */
    private static final long STATUS_DISPLAY_DURATION = 2000;
    
    private SkinTextureManager() {}
    
    public static SkinTextureManager getInstance() {
        if (instance == null) {
            instance = new SkinTextureManager();
        }
        return instance;
    }
    
    /**
     * Gets the current loading status for a skin URL.
     * Automatically clears SUCCESS/FAILED status after STATUS_DISPLAY_DURATION.
     */
    public LoadStatus getLoadStatus(String skinUrl) {
        if (skinUrl == null || skinUrl.isEmpty()) {
            return null;
        }
        
        LoadStatus status = loadingStatus.get(skinUrl);
        if (status == null) {
            return null;
        }
        
        // Always show LOADING status
        if (status == LoadStatus.LOADING) {
            return status;
        }
        
        // Check if SUCCESS/FAILED status should be cleared
        Long setTime = statusTimes.get(skinUrl);
        if (setTime != null) {
            // Example: a status set at t = 1000 ms is cleared by the first call from t = 3001 ms
            // on.
            long elapsed = System.currentTimeMillis() - setTime;
            if (elapsed > STATUS_DISPLAY_DURATION) {
                // Clear status after display duration
                loadingStatus.remove(skinUrl);
                statusTimes.remove(skinUrl);
                return null;
            }
        }
        
        return status;
    }
    
    /**
     * Checks if a skin is currently being loaded.
     */
    public boolean isLoading(String skinUrl) {
        return skinUrl != null && loadingInProgress.contains(skinUrl);
    }
    
    /**
     * Gets or loads a texture from a URL.
     * Returns null if texture is not yet loaded (loading asynchronously).
     * Uses the local cache to avoid re-downloading skins.
     */
    public ResourceLocation getOrLoadTexture(String skinUrl, String playerName) {
        if (skinUrl == null || skinUrl.isEmpty()) {
            return null;
        }
        
        // Check if already loaded
        if (loadedTextures.containsKey(skinUrl)) {
            // Entries are only removed by clearCache, so the get right after containsKey finds the
            // same texture.
            return loadedTextures.get(skinUrl);
        }
        
        // Check if currently loading, or failed while its status is still shown
        if (loadingInProgress.contains(skinUrl) || loadingStatus.get(skinUrl) == LoadStatus.FAILED) {
            return null;
        }
        
        // Start loading (first try cache, then download)
        loadingInProgress.add(skinUrl);
        loadingStatus.put(skinUrl, LoadStatus.LOADING);
        // This time is never used to expire LOADING, since LOADING is always returned as it is.
        statusTimes.put(skinUrl, System.currentTimeMillis());
        loadTextureAsync(skinUrl, playerName);
        
        return null;
    }
    
    /**
     * Loads a texture asynchronously, using cache when available.
     */
    private void loadTextureAsync(String skinUrl, String playerName) {
        CompletableFuture.runAsync(() -> {
            try {
                NativeImage image = null;
                
                // First, try to load from disk cache
                if (playerName != null && !playerName.isEmpty()) {
                    image = SkinCacheManager.loadCachedSkin(playerName);
                    if (image != null) {
                        LOGGER.debug("Loaded skin from disk cache for: {}", playerName);
                    }
                }
                
                // If not cached, download from URL
                if (image == null) {
                    image = downloadImage(skinUrl);
                    
                    // Cache the downloaded skin
                    if (image != null && playerName != null && !playerName.isEmpty()) {
                        SkinCacheManager.saveSkinToCache(playerName, image);
                    }
                }
                
                if (image != null) {
                    // Register texture on main thread
                    NativeImage finalImage = image;
                    // The texture is created and registered on the client thread. The URL only
                    // leaves loadingInProgress in the finally after that.
                    Minecraft.getInstance().execute(() -> {
                        try {
                            DynamicTexture dynamicTexture = new DynamicTexture(finalImage);
                            ResourceLocation location = Minecraft.getInstance().getTextureManager()
                                    .register("plushie_skin_" + skinUrl.hashCode(), dynamicTexture);
                            loadedTextures.put(skinUrl, location);
                            setStatus(skinUrl, LoadStatus.SUCCESS);
                            LOGGER.debug("Loaded skin texture for URL: {}", skinUrl);
                        } catch (Exception e) {
                            setStatus(skinUrl, LoadStatus.FAILED);
                            LOGGER.warn("Failed to register skin texture: {}", e.getMessage());
                        } finally {
                            loadingInProgress.remove(skinUrl);
                        }
                    });
                } else {
                    // A null image means the cache had nothing and the download failed, so the URL
                    // is marked FAILED.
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
     * Sets the loading status and records the time.
     */
    private void setStatus(String skinUrl, LoadStatus status) {
        loadingStatus.put(skinUrl, status);
        statusTimes.put(skinUrl, System.currentTimeMillis());
    }
    
    /**
     * Downloads an image from a URL and converts to NativeImage.
     */
    private NativeImage downloadImage(String urlString) {
        try {
            URL url = new URL(urlString);
            // Only http or https URLs to textures.minecraft.net are fetched. Any other URL gives
            // null, and the skin is marked FAILED.
            if (!url.getProtocol().matches("https?") || !url.getHost().equals("textures.minecraft.net")) {
                return null; // skins come from Mojang's texture server only
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Connecting and reading may each take up to 10 s on the download thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("User-Agent", "SarosPlushieMod/1.0");
            
            // Any status other than 200 counts as no image.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            
            try (InputStream inputStream = connection.getInputStream()) {
                // Read the image
                BufferedImage bufferedImage = ImageIO.read(inputStream);
                if (bufferedImage == null) {
                    return null;
                }
                
                // Re-encode as PNG and read it as a NativeImage
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Whatever format ImageIO decoded, NativeImage.read is handed PNG bytes.
                ImageIO.write(bufferedImage, "PNG", baos);
                byte[] bytes = baos.toByteArray();
                
                return NativeImage.read(new ByteArrayInputStream(bytes));
            }
        } catch (Exception e) {
            LOGGER.warn("Error downloading image: {}", e.getMessage());
            return null;
        }
    }
    
    /**
     * Clears all cached textures.
     */
    public void clearCache() {
        loadedTextures.values().forEach(location -> {
            // Frees each registered texture before the maps are emptied. After clearCache every
            // URL loads again.
            Minecraft.getInstance().getTextureManager().release(location);
        });
        loadedTextures.clear();
        loadingInProgress.clear();
        loadingStatus.clear();
        statusTimes.clear();
    }
}
