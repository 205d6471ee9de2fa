package de.zaltatia.plushie.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;

/**
 * Manages caching of player skins on disk.
 * In singleplayer skins are stored in: world_folder/data/sarosplushiemod/skins/
 * otherwise under plushie_cache/ in the game directory.
 */
public class SkinCacheManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String CACHE_FOLDER = "data/sarosplushiemod/skins";
    
    /**
     * Gets the skin cache directory for the current world/server.
     */
    private static Path getCacheDir() {
        // Try to get from integrated server (singleplayer)
        var server = Minecraft.m_91087_().m_91092_();
        if (server != null) {
            // In singleplayer the cache lives inside the world folder, so it moves and is deleted
            // together with the world.
            return server.m_129843_(LevelResource.f_78182_).resolve(CACHE_FOLDER);
        }
        
        // For multiplayer, use a folder based on the server address
        var connection = Minecraft.m_91087_().m_91403_();
        if (connection != null) {
            // Every character other than a letter, digit, dot or hyphen becomes an underscore, so
            // "a:b" becomes "a_b". Different addresses can therefore share one folder.
            String serverName = connection.m_104910_().m_129523_().toString()
                    .replaceAll("[^a-zA-Z0-9.-]", "_");
            return Minecraft.m_91087_().f_91069_.toPath().resolve("plushie_cache").resolve(serverName);
        }
        
        // Fallback
        return Minecraft.m_91087_().f_91069_.toPath().resolve("plushie_cache/default");
    }
    
    /**
     * Gets the cache file path for a player's skin.
     * @return The path or null if the name does not lead to a file inside the cache directory
     */
    private static Path getSkinPath(String playerName) {
        Path cacheDir = getCacheDir().normalize();
        // The name is lower-cased, so any capitalisation of a name maps to one file. After
        // normalising, names such as "../x" that leave the cache directory return null. So does a
        // name that resolves to the directory itself.
        Path skinPath = cacheDir.resolve(playerName.toLowerCase() + ".png").normalize();
        if (!skinPath.startsWith(cacheDir) || skinPath.equals(cacheDir)) {
            return null;
        }
        return skinPath;
    }
    
    /**
     * Loads a cached skin from disk.
     * @return The NativeImage or null if not cached or error
     */
    public static NativeImage loadCachedSkin(String playerName) {
        // Null and empty names never touch the disk.
        if (playerName == null || playerName.isEmpty()) return null;
        
        Path skinPath = getSkinPath(playerName);
        if (skinPath == null || !Files.exists(skinPath)) {
            return null;
        }
        
        try (InputStream is = Files.newInputStream(skinPath)) {
            LOGGER.debug("Loading cached skin for {} from disk", playerName);
            // The caller owns the returned image and has to close it.
            return NativeImage.m_85058_(is);
        } catch (IOException e) {
            LOGGER.warn("Failed to load cached skin for {}: {}", playerName, e.getMessage());
            return null;
        }
    }
    
    /**
     * Saves a skin to the cache.
     */
    public static void saveSkinToCache(String playerName, NativeImage image) {
        // A null image or an unusable name is dropped without logging.
        if (playerName == null || playerName.isEmpty() || image == null) return;
        
        Path skinPath = getSkinPath(playerName);
        if (skinPath == null) return;
        
        try {
            // Ensure directory exists
            Files.createDirectories(skinPath.getParent());
            
            // Save as PNG by writing from NativeImage
            int width = image.m_84982_();
            int height = image.m_85084_();
            
            // Create a buffered image and copy pixels
            java.awt.image.BufferedImage bufferedImage = new java.awt.image.BufferedImage(width, height, 
                    java.awt.image.BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Red and blue swap places while alpha and green stay. ABGR 0xFF0000FF becomes
                    // ARGB 0xFFFF0000.
                    int pixel = image.m_84985_(x, y);
                    // Convert ABGR to ARGB for ImageIO
                    int a = (pixel >> 24) & 0xFF;
                    int b = (pixel >> 16) & 0xFF;
                    int g = (pixel >> 8) & 0xFF;
                    int r = pixel & 0xFF;
                    int argb = (a << 24) | (r << 16) | (g << 8) | b;
                    bufferedImage.setRGB(x, y, argb);
                }
            }
            
            // Any existing file for this name is overwritten.
            try (java.io.OutputStream os = Files.newOutputStream(skinPath)) {
                javax.imageio.ImageIO.write(bufferedImage, "PNG", os);
                LOGGER.debug("Saved skin for {} to disk cache", playerName);
            }
        } catch (IOException e) {
            LOGGER.warn("Failed to save skin for {} to cache: {}", playerName, e.getMessage());
        }
    }
}
