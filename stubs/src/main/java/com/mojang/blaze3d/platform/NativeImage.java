// Stand-in for Minecraft 1.20.1 (NativeImage): not the real game; only what the mod needs.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** RGBA image; pixels held as ints in vanilla's ABGR order (0xAABBGGRR). */
public final class NativeImage implements AutoCloseable {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    private final int width;
    private final int height;
    private int[] pixels;

    /**
     * useCalloc is ignored here: the pixels always start zeroed in a Java array, while the game
     * zeroes them only when calloc is asked for.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        }
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** read(InputStream): decodes PNG bytes */
    public static NativeImage m_85058_(InputStream stream) throws IOException {
        byte[] bytes = stream.readAllBytes();
        if (bytes.length < PNG_SIGNATURE.length) {
            throw new IOException("Bad PNG Signature");
        }
        for (int i = 0; i < PNG_SIGNATURE.length; i++) {
            if (bytes[i] != PNG_SIGNATURE[i]) {
                throw new IOException("Bad PNG Signature");
            }
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new IOException("Could not load image");
        }
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight(), false);
        for (int y = 0; y < result.height; y++) {
            for (int x = 0; x < result.width; x++) {
                int argb = image.getRGB(x, y);
                int abgr = (argb & 0xFF00FF00) | (argb >> 16 & 0xFF) | (argb & 0xFF) << 16;
                result.pixels[y * result.width + x] = abgr;
            }
        }
        return result;
    }

    /** getWidth */
    public int m_84982_() {
        return width;
    }

    /** getHeight */
    public int m_85084_() {
        return height;
    }

    /** getPixelRGBA: ABGR int */
    public int m_84985_(int x, int y) {
        checkPixel(x, y);
        return pixels[y * width + x];
    }

    private void checkPixel(int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height) {
            throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, width, height));
        }
        if (pixels == null) {
            throw new IllegalStateException("Image is not allocated.");
        }
    }

    @Override
    public void close() {
        pixels = null;
    }
}
