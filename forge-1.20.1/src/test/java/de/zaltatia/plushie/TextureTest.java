/*
 * Checks how skin and flag textures are downloaded, registered, cached and drawn. The web server
 * in these tests serves a temporary folder that holds only four copied files, so every other skin
 * or flag request fails until a test adds the file. Loading happens in the background, so
 * renderUntil keeps ticking and rendering until the expected texture name or status text appears.
 * Skin textures are named from the hashCode of the skin URL, and downloaded skins are written to a
 * cache under the game's world data folder. Flag textures are named from the flag code.
 */
package de.zaltatia.plushie;

import static de.zaltatia.plushie.RenderTest.SKIN;
import static de.zaltatia.plushie.RenderTest.assertDrawn;
import static de.zaltatia.plushie.RenderTest.place;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zaltatia.plushie.block.PlushieBlockEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.web.WebStandIn;

/** Skin and flag textures, from a web stand-in serving a folder of this test's own. */
class TextureTest {
    private static Path folder;
    private static WebStandIn web;

    @BeforeAll
    static void serveOwnFolder() throws IOException {
        TestGame.get(); // before the first plushie is drawn, as FlagTextureManager reads the flag address once
        // A fresh folder per run, so a file added by one test is only visible to later tests of
        // the same run.
        folder = Files.createTempDirectory("plushie-web");
        Path from = Path.of("..", "run-web");
        // Only these four files exist on this server; Nobody.png, Gone.png, Lost.png and the xx
        // and yy flags start out missing on purpose.
        for (String file : new String[] {"skins/Steve.png", "skins/Alex.slim.png", "flags/de.png", "flags/fr.png"}) {
            Files.createDirectories(folder.resolve(file).getParent());
            Files.copy(from.resolve(file), folder.resolve(file));
        }
        // The URLs the tests build come from web.baseUrl() of this server.
        web = WebStandIn.start(folder).applySettings();
    }

    @AfterAll
    static void stop() {
        web.stop();
    }

    /** Ticks (each frame draws every plushie) until the render of x shows the wanted text, 5 s at most. */
    private static String renderUntil(int x, String wanted) {
        // Starts empty so the loop renders at least once.
        String drawn = "";
        // At most 100 rounds; if the text never appears, assertDrawn below fails with the last
        // output.
        for (int i = 0; i < 100 && !drawn.contains(wanted); i++) {
            drawn = RenderTest.render(x);
        }
        assertDrawn(wanted, drawn);
        return drawn;
    }

    private static PlushieBlockEntity skin(int x, String name, String file) {
        PlushieBlockEntity plushie = place(x);
        plushie.setPlayerName(name);
        plushie.setSkinUrl(web.baseUrl() + "/skins/" + file);
        return plushie;
    }

    private static Path data() {
        // The cache folder inside the world save in the game directory that TestGame created.
        return TestGame.dir().resolve("saves/world/data/sarosplushiemod");
    }

    @Test
    void skinIsDownloadedOnceRegisteredCachedAndThenLoadedFromTheCache() {
        PlushieBlockEntity plushie = skin(550, "Steve", "Steve.png");
        renderUntil(550, "text \"Skin loaded\" colour ff00ff00");
        // Name of the registered texture: prefix, hashCode of the skin URL, then "_1".
        String texture = "minecraft:dynamic/plushie_skin_" + plushie.getSkinUrl().hashCode() + "_1";
        assertDrawn(texture + ": 288 vertices", RenderTest.render(550));
        DynamicTexture registered = (DynamicTexture) Minecraft.m_91087_().m_91097_().m_118506_(new ResourceLocation(texture));
        assertEquals(64, registered.m_117991_().m_85084_());
        // The cache file is named after the player name in lower case, "Steve" giving steve.png.
        assertTrue(Files.isRegularFile(data().resolve("skins/steve.png")));

        plushie.setSkinUrl(web.baseUrl() + "/skins/Gone.png"); // the web has no such file: only the cache has Steve
        // A new URL gives a new hashCode, and the texture under it still appears because the skin
        // for "Steve" is found in the cache.
        renderUntil(550, "plushie_skin_" + plushie.getSkinUrl().hashCode() + "_1: 288 vertices");
    }

    @Test
    void failedSkinUrlShowsFailedOverTheDefaultSkin() {
        // Nobody.png is not served, so the download fails.
        skin(560, "Nobody", "Nobody.png");
        String failed = "text \"Skin could not be loaded\" colour ffff0000";
        // The default skin is still drawn in full, 288 vertices, under the failure text.
        assertDrawn(SKIN + "288 vertices", renderUntil(560, failed));
        for (int i = 0; i < 5; i++) {
            assertDrawn(failed, RenderTest.render(560)); // shown for 2 s, not fetched again on the next frame
        }

        PlushieBlockEntity elsewhere = skin(561, "Elsewhere", "Steve.png");
        elsewhere.setSkinUrl(elsewhere.getSkinUrl().replace("127.0.0.1", "localhost")); // not the skin server's host
        // The download from a host other than the skin server's fails, although Steve.png is
        // served.
        renderUntil(561, failed);
    }

    @Test
    void playerNameLeavingTheCacheFolderIsNeitherReadNorWritten() throws IOException {
        Files.createDirectories(data());
        Files.copy(folder.resolve("skins/Steve.png"), data().resolve("x.png")); // beside the cache folder
        // "../x" would resolve to the x.png placed beside the cache folder, and Lost.png is not
        // served. The load failing shows that file was not read.
        PlushieBlockEntity plushie = skin(570, "../x", "Lost.png");
        renderUntil(570, "Skin could not be loaded");

        plushie.setPlayerName("../y");
        plushie.setSkinUrl(web.baseUrl() + "/skins/Alex.slim.png");
        renderUntil(570, "Skin loaded");
        // The download succeeds, but nothing is written outside the cache folder for "../y".
        assertFalse(Files.exists(data().resolve("y.png")));
    }

    @Test
    void flagIsDownloadedAndDrawnAboveThePlushie() {
        PlushieBlockEntity plushie = place(580);
        plushie.setShowFlag(true);
        plushie.setFlagCode("de");
        // Four vertices make one quad, 0.25 block wide and centred on x 0.5. Its z range of
        // 0.500..0.500 makes it flat across the block's middle, just above the plushie's top.
        String drawn = renderUntil(580, "minecraft:dynamic/plushie_flag_de_1: 4 vertices, x 0.375..0.625, y 0.967..1.133, z 0.500..0.500");
        assertDrawn("first (0.625, 0.967, 0.500) uv (1.000, 1.000)", drawn); // the image's right edge on the viewer's right (east)
    }

    @Test
    void unknownFlagCodeIsNotAskedForAgain() throws IOException {
        PlushieBlockEntity unknown = place(590);
        PlushieBlockEntity known = place(591);
        unknown.setShowFlag(true);
        unknown.setFlagCode("xx");
        known.setShowFlag(true);
        known.setFlagCode("fr");
        renderUntil(591, "plushie_flag_fr_1"); // asked for in the same frames as xx
        // More ticks, so the failed request for xx is over before xx.png is added to the folder.
        TestGame.play("tick 10");

        // Now xx.png is served too, yet xx must stay missing because a failed code is not asked
        // for again.
        Files.copy(folder.resolve("flags/de.png"), folder.resolve("flags/xx.png"));
        Files.copy(folder.resolve("flags/de.png"), folder.resolve("flags/yy.png"));
        known.setFlagCode("yy");
        renderUntil(591, "plushie_flag_yy_1"); // a new code is fetched, while every frame drew xx too
        assertFalse(RenderTest.render(590).contains("plushie_flag_xx"));
    }
}
