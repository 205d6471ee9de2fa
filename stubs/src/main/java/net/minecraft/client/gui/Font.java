// Stand-in for Minecraft 1.20.1 (Font): not the real game; only what the mod needs.
package net.minecraft.client.gui;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import org.joml.Matrix4f;

/**
 * Text measuring and drawing with a small built-in bitmap font (no system fonts needed):
 * glyphs up to 6x8 pixels (row 7 is the descender), advance = glyph width + 1 like vanilla's
 * default font (most characters 6 px, space 4 px, narrow characters less). Unknown characters
 * are drawn as a hollow box 6 px wide.
 */
public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** Glyph art for '!' .. '~': up to 8 rows separated by spaces, '#' = pixel. */
    private static final String[] ART = {
        "# # # # # . #", // !
        "#.# #.# . . . . .", // "
        ".#.#. .#.#. ##### .#.#. ##### .#.#. .#.#.", // #
        "..#.. .#### #.... .###. ....# ####. ..#..", // $
        "#...# #..#. ...#. ..#.. .#... .#..# #...#", // %
        "..#.. .#.#. ..#.. .##.# #..#. #..#. .##.#", // &
        "# # . . . . .", // '
        "..## .#.. #... #... #... .#.. ..##", // (
        "##.. ..#. ...# ...# ...# ..#. ##..", // )
        ". . #..# .##. #..# . .", // *
        ". ..#.. ..#.. ##### ..#.. ..#.. .", // +
        ". . . . . # # #", // ,
        ". . . ##### . . .", // -
        ". . . . . . #", // .
        "....# ...#. ...#. ..#.. .#... .#... #....", // /
        ".###. #...# #..## #.#.# ##..# #...# .###.", // 0
        "..#.. .##.. ..#.. ..#.. ..#.. ..#.. #####", // 1
        ".###. #...# ....# ..##. .#... #.... #####", // 2
        ".###. #...# ....# ..##. ....# #...# .###.", // 3
        "...## ..#.# .#..# #...# ##### ....# ....#", // 4
        "##### #.... ####. ....# ....# #...# .###.", // 5
        "..##. .#... #.... ####. #...# #...# .###.", // 6
        "##### #...# ....# ...#. ..#.. ..#.. ..#..", // 7
        ".###. #...# #...# .###. #...# #...# .###.", // 8
        ".###. #...# #...# .#### ....# ...#. .##..", // 9
        ". # . . . . #", // :
        ". # . . . . # #", // ;
        "...# ..#. .#.. #... .#.. ..#. ...#", // <
        ". . ##### . . ##### .", // =
        "#... .#.. ..#. ...# ..#. .#.. #...", // >
        ".###. #...# ....# ...#. ..#.. . ..#..", // ?
        ".####. #....# #.##.# #.#.#. #.#### #..... .####.", // @
        ".###. #...# ##### #...# #...# #...# #...#", // A
        "####. #...# ####. #...# #...# #...# ####.", // B
        ".###. #...# #.... #.... #.... #...# .###.", // C
        "####. #...# #...# #...# #...# #...# ####.", // D
        "##### #.... ###.. #.... #.... #.... #####", // E
        "##### #.... ###.. #.... #.... #.... #....", // F
        ".#### #.... #..## #...# #...# #...# .###.", // G
        "#...# #...# ##### #...# #...# #...# #...#", // H
        "### .#. .#. .#. .#. .#. ###", // I
        "....# ....# ....# ....# ....# #...# .###.", // J
        "#...# #..#. ###.. #..#. #...# #...# #...#", // K
        "#.... #.... #.... #.... #.... #.... #####", // L
        "#...# ##.## #.#.# #...# #...# #...# #...#", // M
        "#...# ##..# #.#.# #..## #...# #...# #...#", // N
        ".###. #...# #...# #...# #...# #...# .###.", // O
        "####. #...# ####. #.... #.... #.... #....", // P
        ".###. #...# #...# #...# #...# #..#. .##.#", // Q
        "####. #...# ####. #...# #...# #...# #...#", // R
        ".#### #.... .###. ....# ....# #...# .###.", // S
        "##### ..#.. ..#.. ..#.. ..#.. ..#.. ..#..", // T
        "#...# #...# #...# #...# #...# #...# .###.", // U
        "#...# #...# #...# #...# .#.#. .#.#. ..#..", // V
        "#...# #...# #...# #...# #.#.# ##.## #...#", // W
        "#...# .#.#. ..#.. .#.#. #...# #...# #...#", // X
        "#...# .#.#. ..#.. ..#.. ..#.. ..#.. ..#..", // Y
        "##### ....# ...#. ..#.. .#... #.... #####", // Z
        "### #.. #.. #.. #.. #.. ###", // [
        "#.... .#... .#... ..#.. ...#. ...#. ....#", // \
        "### ..# ..# ..# ..# ..# ###", // ]
        "..#.. .#.#. #...# . . . .", // ^
        ". . . . . . . #####", // _
        "#. .# . . . . .", // `
        ". . .###. ....# .#### #...# .####", // a
        "#.... #.... #.##. ##..# #...# #...# ####.", // b
        ". . .###. #...# #.... #...# .###.", // c
        "....# ....# .##.# #..## #...# #...# .####", // d
        ". . .###. #...# ##### #.... .####", // e
        "..## .#.. #### .#.. .#.. .#.. .#..", // f
        ". . .#### #...# #...# .#### ....# ####.", // g
        "#.... #.... #.##. ##..# #...# #...# #...#", // h
        "# . # # # # #", // i
        "....# . ....# ....# ....# ....# #...# .###.", // j
        "#... #... #..# #.#. ##.. #.#. #..#", // k
        "#. #. #. #. #. #. .#", // l
        ". . ##.#. #.#.# #.#.# #...# #...#", // m
        ". . ####. #...# #...# #...# #...#", // n
        ". . .###. #...# #...# #...# .###.", // o
        ". . #.##. ##..# #...# ####. #.... #....", // p
        ". . .##.# #..## #...# .#### ....# ....#", // q
        ". . #.##. ##..# #.... #.... #....", // r
        ". . .#### #.... .###. ....# ####.", // s
        ".#. .#. ### .#. .#. .#. ..#", // t
        ". . #...# #...# #...# #...# .####", // u
        ". . #...# #...# #...# .#.#. ..#..", // v
        ". . #...# #...# #.#.# #.#.# .####", // w
        ". . #...# .#.#. ..#.. .#.#. #...#", // x
        ". . #...# #...# #...# .#### ....# ####.", // y
        ". . ##### ...#. ..#.. .#... #####", // z
        "..## .#.. .#.. #... .#.. .#.. ..##", // {
        "# # # # # # #", // |
        "##.. ..#. ..#. ...# ..#. ..#. ##..", // }
        ".##..# #..##. . . . . .", // ~
    };
    /** A few non-ASCII characters the mod draws (degree sign, arrows, check mark). */
    private static final Map<Character, String> EXTRA = Map.of(
        '\u00b0', ".#. #.# .#. . . . . .",
        '\u25b2', ". . ..#.. .###. ##### . . .",
        '\u25bc', ". . ##### .###. ..#.. . . .",
        '\u2714', ". ....# ...## #.##. ###.. .#... . .");
    private static final String BOX = "##### #...# #...# #...# #...# #...# ##### .";
    private static final Map<Character, boolean[][]> GLYPHS = new HashMap<>();
    private static final boolean[][] MISSING = parse(BOX);

    static {
        for (int i = 0; i < ART.length; i++) {
            GLYPHS.put((char) ('!' + i), parse(ART[i]));
        }
        EXTRA.forEach((c, art) -> GLYPHS.put(c, parse(art)));
    }

    private static boolean[][] parse(String art) {
        String[] rows = art.split(" ");
        int width = 0;
        for (String row : rows) {
            width = Math.max(width, row.length());
        }
        boolean[][] glyph = new boolean[rows.length][width];
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length(); c++) {
                glyph[r][c] = rows[r].charAt(c) == '#';
            }
        }
        return glyph;
    }

    /** Receives each lit pixel of drawn text (stand-in). */
    public interface PixelSink {
        void plot(int x, int y);
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH
    }

    private static boolean[][] glyph(char c) {
        return GLYPHS.getOrDefault(c, MISSING);
    }

    /** Stand-in: advance of one character in pixels. */
    public int charWidth(char c) {
        return c == ' ' ? 4 : glyph(c)[0].length + 1;
    }

    /** width */
    public int m_92895_(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += charWidth(text.charAt(i));
        }
        return width;
    }

    /** width */
    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    /** plainSubstrByWidth: the longest start of the text that fits in the width */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += charWidth(text.charAt(i));
            if (width > maxWidth) {
                return text.substring(0, i);
            }
        }
        return text;
    }

    /** Stand-in: plots the pixels of the text with its top-left corner at x, y. */
    public void drawPixels(String text, int x, int y, PixelSink sink) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != ' ') {
                boolean[][] g = glyph(c);
                for (int r = 0; r < g.length; r++) {
                    for (int col = 0; col < g[r].length; col++) {
                        if (g[r][col]) {
                            sink.plot(x + col, y + r);
                        }
                    }
                }
            }
            x += charWidth(c);
        }
    }

    /** adjustColor: a colour without alpha is drawn opaque */
    static int adjustColor(int color) {
        return (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
    }

    /** drawInBatch (String): records the text into the stand-in buffer source */
    public int m_271703_(String text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
                         MultiBufferSource buffer, Font.DisplayMode mode, int backgroundColor, int packedLight) {
        if (buffer instanceof MultiBufferSource.BufferSource source) {
            source.text(text, x, y, adjustColor(color), mode, backgroundColor, matrix);
        }
        return (int) x + m_92895_(text) + (dropShadow ? 1 : 0);
    }

    /** drawInBatch (Component) */
    public int m_272077_(Component text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
                         MultiBufferSource buffer, Font.DisplayMode mode, int backgroundColor, int packedLight) {
        return m_271703_(text.getString(), x, y, color, dropShadow, matrix, buffer, mode, backgroundColor, packedLight);
    }
}
