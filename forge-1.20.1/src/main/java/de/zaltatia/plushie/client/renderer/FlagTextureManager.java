/*
 * Turns a country code into a texture the renderer can bind. It fetches the flag image over HTTP
 * in a background task and registers it on the thread behind m_91087_().execute. getOrLoadFlag
 * returns null while a download is pending or after one has failed, and returns the registered
 * ResourceLocation once it is ready, so callers pick the texture up on a later call. Three
 * concurrent collections hold per-code state shared with the worker: loadingInProgress blocks
 * duplicate requests, failed stops retries, and loadedFlags caches results until clearCache resets
 * everything.
 */
package de.zaltatia.plushie.client.renderer;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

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

public class FlagTextureManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static FlagTextureManager instance;
    /**
     * The code fills the single %s. The sarosplushie.flagUrl system property can replace this
     * template.
     */
    private static final String FLAG_URL_TEMPLATE = System.getProperty("sarosplushie.flagUrl", "https://flagcdn.com/w40/%s.png");

    private final Map<String, ResourceLocation> loadedFlags = new ConcurrentHashMap<>();
    private final Set<String> loadingInProgress = ConcurrentHashMap.newKeySet();
    /**
     * A code placed here is not requested again until clearCache empties this set.
     */
    private final Set<String> failed = ConcurrentHashMap.newKeySet();

    private FlagTextureManager() {}

    public static FlagTextureManager getInstance() {
        if (instance == null) {
            instance = new FlagTextureManager();
        }
        return instance;
    }

    public ResourceLocation getOrLoadFlag(String isoCode) {
        if (isoCode == null || isoCode.isBlank()) return null;
        // Normalizing first means " DE " and "de" share one cache entry and one download.
        String code = isoCode.toLowerCase().trim();

        // A finished texture wins over the failed and pending checks. Any code not yet seen falls
        // through and starts a download.
        if (loadedFlags.containsKey(code)) return loadedFlags.get(code);
        if (failed.contains(code)) return null;
        if (loadingInProgress.contains(code)) return null;

        // Marking the code before the task starts makes the next call return null instead of
        // starting a second download.
        loadingInProgress.add(code);
        downloadFlagAsync(code);
        return null;
    }

    private void downloadFlagAsync(String code) {
        String urlString = String.format(FLAG_URL_TEMPLATE, code);
        CompletableFuture.runAsync(() -> {
            try {
                URL url = new URL(urlString);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                connection.setRequestProperty("User-Agent", "SarosPlushieMod/1.0");

                // Any status other than 200 marks the code failed, so later calls return null
                // without retrying.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    failed.add(code);
                    loadingInProgress.remove(code);
                    LOGGER.warn("Flag not found for code '{}' (HTTP {})", code, connection.getResponseCode());
                    return;
                }

                NativeImage nativeImage;
                try (InputStream is = connection.getInputStream()) {
                    // ImageIO returns null for data it cannot decode. That case is raised as an
                    // exception so the outer catch records the failure. Re-encoding as PNG in
                    // memory produces the stream handed to m_85058_.
                    BufferedImage buffered = ImageIO.read(is);
                    if (buffered == null) throw new Exception("Could not read image");
                    
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    ImageIO.write(buffered, "PNG", baos);
                    nativeImage = NativeImage.m_85058_(new ByteArrayInputStream(baos.toByteArray()));
                }

                NativeImage finalImage = nativeImage;
                // Texture creation and registration are posted through m_91087_().execute, not
                // done on the worker. The code stays in loadingInProgress until the finally block
                // there runs.
                Minecraft.m_91087_().execute(() -> {
                    try {
                        DynamicTexture tex = new DynamicTexture(finalImage);
                        ResourceLocation loc = Minecraft.m_91087_().m_91097_()
                                .m_118490_("plushie_flag_" + code, tex);
                        loadedFlags.put(code, loc);
                        LOGGER.debug("Loaded flag texture for '{}'", code);
                    } catch (Exception e) {
                        failed.add(code);
                        LOGGER.warn("Failed to register flag texture for '{}': {}", code, e.getMessage());
                    } finally {
                        loadingInProgress.remove(code);
                    }
                });
            } catch (Exception e) {
                // Catches URL, network and decode errors raised before the hand-off. Like a bad
                // status, these leave the code in failed.
                failed.add(code);
                loadingInProgress.remove(code);
                LOGGER.warn("Failed to download flag for '{}': {}", code, e.getMessage());
            }
        });
    }

    /**
     * Releases each registered texture through m_118513_ before forgetting it. Clearing failed
     * lets codes that failed before be requested again.
     */
    public void clearCache() {
        loadedFlags.values().forEach(loc -> Minecraft.m_91087_().m_91097_().m_118513_(loc));
        loadedFlags.clear();
        loadingInProgress.clear();
        failed.clear();
    }
}
