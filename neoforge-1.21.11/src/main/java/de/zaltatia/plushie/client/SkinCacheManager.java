package de.zaltatia.plushie.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;

/**
 * Manages disk-based caching of player skins.
 * Skins are stored in:
 * - Singleplayer: <world>/data/sarosplushiemod/skins/
 * - Multiplayer: <gamedir>/plushie_cache/<server_address>/
 */
public class SkinCacheManager {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String CACHE_FOLDER = "data/sarosplushiemod/skins";

    /**
     * Gets the cache directory for the current world/server.
     *
     * @return The cache directory path
     */
    private static Path getCacheDir() {
        // For singleplayer: use world save folder
        IntegratedServer singleplayer = Minecraft.getInstance().getSingleplayerServer();
        // The integrated server exists in singleplayer, including while the world is opened to
        // LAN, so the host always uses the world folder.
        if (singleplayer != null) {
            return singleplayer.getWorldPath(LevelResource.ROOT).resolve(CACHE_FOLDER);
        }

        // For multiplayer: use game directory with server identifier
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection != null) {
            String serverName = connection.getConnection().getRemoteAddress().toString()
                    .replaceAll("[^a-zA-Z0-9.-]", "_");
            return Minecraft.getInstance().gameDirectory.toPath()
                    .resolve("plushie_cache")
                    .resolve(serverName);
        }

        // Fallback
        return Minecraft.getInstance().gameDirectory.toPath().resolve("plushie_cache/default");
    }

    /**
     * Gets the file path for a player's cached skin.
     *
     * @param playerName The player name
     * @return The full path to the skin file, or null if it would lie outside the cache directory
     */
    private static Path getSkinPath(String playerName) {
        // Both paths are normalized so ".." segments collapse before the containment check.
        // startsWith compares whole path elements, not characters.
        Path cacheDir = getCacheDir().toAbsolutePath().normalize();
        // Lowercasing makes names that differ only in case share one file.
        Path skinPath = cacheDir.resolve(playerName.toLowerCase() + ".png").normalize();
        // Rejects any name that resolves outside the cache folder or to the folder itself. Callers
        // treat null as "nothing to read or write".
        if (!skinPath.startsWith(cacheDir) || skinPath.equals(cacheDir)) {
            return null;
        }
        return skinPath;
    }

    /**
     * Checks if a skin is cached for the given player.
     *
     * @param playerName The player name
     * @return true if a cached skin exists
     */
    public static boolean isSkinCached(String playerName) {
        if (playerName == null || playerName.isEmpty()) {
            return false;
        }
        Path skinPath = getSkinPath(playerName);
        // Only existence is checked, so an unreadable file still counts as cached.
        return skinPath != null && Files.exists(skinPath);
    }

    /**
     * Loads a cached skin from disk.
     *
     * @param playerName The player name
     * @return The NativeImage, or null if not cached or failed to load
     */
    public static NativeImage loadCachedSkin(String playerName) {
        if (playerName == null || playerName.isEmpty()) {
            return null;
        }

        Path skinPath = getSkinPath(playerName);
        if (skinPath == null || !Files.exists(skinPath)) {
            return null;
        }

        try (InputStream is = Files.newInputStream(skinPath)) {
            LOGGER.debug("Loading cached skin for {} from disk", playerName);
            // The returned image holds native memory and belongs to the caller, who must close it.
            return NativeImage.read(is);
        } catch (IOException e) {
            LOGGER.warn("Failed to load cached skin for {}: {}", playerName, e.getMessage());
            return null;
        }
    }

    /**
     * Saves a skin to the disk cache.
     *
     * @param playerName The player name
     * @param image The NativeImage to cache
     */
    public static void saveSkinToCache(String playerName, NativeImage image) {
        if (playerName == null || playerName.isEmpty() || image == null) {
            return;
        }

        Path skinPath = getSkinPath(playerName);
        if (skinPath == null) {
            return;
        }
        try {
            // Ensure directory exists
            Files.createDirectories(skinPath.getParent());

            // Write the NativeImage to file
            image.writeToFile(skinPath);
            LOGGER.debug("Saved skin for {} to disk cache", playerName);
        } catch (IOException e) {
            LOGGER.warn("Failed to save skin for {} to cache: {}", playerName, e.getMessage());
        }
    }

    /**
     * Deletes a cached skin from disk.
     *
     * @param playerName The player name
     */
    public static void deleteCachedSkin(String playerName) {
        if (playerName == null || playerName.isEmpty()) {
            return;
        }

        Path skinPath = getSkinPath(playerName);
        if (skinPath == null) {
            return;
        }
        try {
            // A missing file returns false, which is neither logged nor an error.
            if (Files.deleteIfExists(skinPath)) {
                LOGGER.debug("Deleted cached skin for {}", playerName);
            }
        } catch (IOException e) {
            LOGGER.warn("Failed to delete cached skin for {}: {}", playerName, e.getMessage());
        }
    }

    /**
     * Clears all cached skins in the current world/server.
     */
    public static void clearAllCache() {
        // Removes only top-level ".png" files. Subfolders and other files stay.
        Path cacheDir = getCacheDir();
        if (!Files.exists(cacheDir)) {
            return;
        }

        try (Stream<Path> files = Files.list(cacheDir)) {
            files.filter(p -> p.toString().endsWith(".png"))
                    .forEach(p -> {
                        try {
                            // Caught per file because the lambda cannot throw IOException, and one
                            // failure must not stop the remaining deletes.
                            Files.delete(p);
                        } catch (IOException e) {
                            LOGGER.warn("Failed to delete cached file: {}", p);
                        }
                    });
            // Logged even when some individual deletes failed.
            LOGGER.info("Cleared skin cache");
        } catch (IOException e) {
            LOGGER.warn("Failed to clear skin cache: {}", e.getMessage());
        }
    }
}
