// Stand-in for Minecraft 1.20.1 (GuiGraphics): not the real game; only what the mod needs.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Draws fills, vertical gradients, text and item squares into an ARGB image (alpha-blended like the GUI shader). */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final BufferedImage image;
    private final Deque<int[]> offsets = new ArrayDeque<>();
    private int offsetX;
    private int offsetY;

    public GuiGraphics(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    /** Stand-in: writes the image as PNG. */
    public void savePng(Path file) throws IOException {
        if (file.toAbsolutePath().getParent() != null) {
            Files.createDirectories(file.toAbsolutePath().getParent());
        }
        ImageIO.write(image, "png", file.toFile());
    }

    /** Stand-in for pose().pushPose() + translate(dx, dy, 0): moves everything drawn after it. */
    public void pushOffset(int dx, int dy) {
        offsets.push(new int[] {offsetX, offsetY});
        offsetX += dx;
        offsetY += dy;
    }

    /** Stand-in for pose().popPose(). */
    public void popOffset() {
        int[] previous = offsets.pop();
        offsetX = previous[0];
        offsetY = previous[1];
    }

    private void blend(int x, int y, int argb) {
        x += offsetX;
        y += offsetY;
        int alpha = argb >>> 24;
        if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight() || alpha == 0) {
            return;
        }
        if (alpha == 255) {
            image.setRGB(x, y, argb);
            return;
        }
        int dst = image.getRGB(x, y);
        float a = alpha / 255.0F;
        int dstA = dst >>> 24;
        int outA = Math.round(alpha + dstA * (1 - a));
        int r = Math.round(((argb >> 16) & 0xFF) * a + ((dst >> 16) & 0xFF) * (1 - a));
        int g = Math.round(((argb >> 8) & 0xFF) * a + ((dst >> 8) & 0xFF) * (1 - a));
        int b = Math.round((argb & 0xFF) * a + (dst & 0xFF) * (1 - a));
        image.setRGB(x, y, outA << 24 | r << 16 | g << 8 | b);
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        m_280024_(x1, y1, x2, y2, color, color);
    }

    /** fillGradient: colour interpolated per channel from the top edge to the bottom edge */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        int left = Math.min(x1, x2);
        int right = Math.max(x1, x2);
        int top = Math.min(y1, y2);
        int bottom = Math.max(y1, y2);
        for (int y = top; y < bottom; y++) {
            float t = (y - top + 0.5F) / (bottom - top);
            int color = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int from = (colorFrom >>> shift) & 0xFF;
                int to = (colorTo >>> shift) & 0xFF;
                color |= Math.round(from + (to - from) * t) << shift;
            }
            for (int x = left; x < right; x++) {
                blend(x, y, color);
            }
        }
    }

    /** drawString (with shadow) */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    /** drawString (Component, with shadow) */
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280056_(font, text.getString(), x, y, color, true);
    }

    /** drawString (Component) */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, text.getString(), x, y, color, dropShadow);
    }

    /** drawString: the shadow is the colour at a quarter brightness, one pixel right and down */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        int argb = Font.adjustColor(color);
        if (dropShadow) {
            int shadow = (argb & 0xFCFCFC) >> 2 | argb & 0xFF000000;
            font.drawPixels(text, x + 1, y + 1, (px, py) -> blend(px, py, shadow));
        }
        font.drawPixels(text, x, y, (px, py) -> blend(px, py, argb));
        return x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    /** drawCenteredString */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
    }

    /** drawCenteredString (Component) */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    /** renderItem (stand-in: a 16x16 square coloured from the item id, with the count when above one) */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) {
            return;
        }
        int color = 0xFF000000 | (stack.m_41720_().toString().hashCode() & 0xBFBFBF) + 0x202020;
        m_280509_(x, y, x + 16, y + 16, 0xFF000000 | (color & 0xFEFEFE) >> 1);
        m_280509_(x + 1, y + 1, x + 15, y + 15, color);
        if (stack.m_41613_() > 1) {
            String count = String.valueOf(stack.m_41613_());
            m_280488_(minecraft.f_91062_, count, x + 17 - minecraft.f_91062_.m_92895_(count), y + 9, 0xFFFFFF);
        }
    }

    /** Stand-in for renderTooltip(Font, ItemStack, x, y): the item id in a vanilla-coloured tooltip box. */
    public void renderTooltip(Font font, String text, int mouseX, int mouseY) {
        int x = mouseX + 12;
        int y = mouseY - 12;
        int w = font.m_92895_(text);
        m_280509_(x - 3, y - 4, x + w + 3, y + 12, 0xF0100010);
        m_280024_(x - 3, y - 3, x + w + 3, y + 11, 0x505000FF, 0x5028007F);
        m_280509_(x - 2, y - 2, x + w + 2, y + 10, 0xF0100010);
        m_280488_(font, text, x, y, 0xFFFFFF);
    }
}
