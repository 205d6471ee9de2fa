/*
 * Drives the plushie position editor through the shared test game with scripted input lines. It
 * then checks the four values (X, Y, Z offset and base rotation) on the client and server copies
 * of one block entity. Each test places its plushie at its own x (300, 310, 320), opens the
 * plushie screen with "use" and the editor with the POSITION click. Slider input changes only the
 * client copy as a preview, and Apply sends it to the server. Reset, Cancel and Esc act on the
 * client copy, and Apply, Cancel and Esc go back to PlushieScreen; each test ends with Esc to
 * close that screen.
 */
package de.zaltatia.plushie;

import static de.zaltatia.plushie.TestGame.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.client.gui.PlushiePositionScreen;
import de.zaltatia.plushie.client.gui.PlushieScreen;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** The position editor (PlushiePositionScreen) and PlushiePositionPacket. */
class PositionEditorTest {
    // PlushiePositionScreen on the 480x320 GUI: sliders X, Y, Z, rotation at x 310..460; Reset, Apply, X at y 300
    private static final String POSITION = "click 225 198";
    private static final String RESET = "click 332 300";
    private static final String APPLY = "click 382 300";
    private static final String CANCEL = "click 420 300";

    /**
     * Index 0 is the X offset and index 3 the base rotation, in the order the expected arrays and
     * preview checks use.
     */
    private static float[] values(PlushieBlockEntity be) {
        return new float[] {be.getOffsetX(), be.getOffsetY(), be.getOffsetZ(), be.getBaseRotation()};
    }

    /**
     * Compares the printed arrays, so the floats must match exactly as printed, and a failure
     * shows all four values at once.
     */
    private static void assertValues(float[] expected, PlushieBlockEntity be) {
        assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(values(be)));
    }

    @Test
    void applySendsTheSliderValuesToTheServerAndTheRendererFollows() {
        play("give sarosplayerplushiemod:plushie", "place 300 64 300 north", "use 300 64 300", POSITION);
        assertInstanceOf(PlushiePositionScreen.class, Minecraft.m_91087_().f_91080_);
        // Render output with the untouched values, compared with the output after Apply.
        String before = play("render 300 64 300");

        // Input on the X row (y 50) sets preview[0] to 2.48, and the click on the rotation row (y
        // 185) sets preview[3] to 45.63.
        play("drag 385 50 407 50", "click 350 95", "click 430 140", "click 403 185");
        PlushieBlockEntity client = TestGame.client(300, 64, 300);
        float[] preview = values(client);
        assertEquals(2.48f, preview[0], 0.01f);
        assertEquals(45.63f, preview[3], 0.01f);
        // new float[4] is all zeros, the values of a freshly placed plushie.
        assertValues(new float[4], TestGame.server(300, 64, 300));   // only the client previews

        play(APPLY);
        // After Apply the server and the client hold the same four values that were previewed.
        assertValues(preview, TestGame.server(300, 64, 300));
        assertValues(preview, client);
        assertInstanceOf(PlushieScreen.class, Minecraft.m_91087_().f_91080_);
        // The renderer uses the applied values, so its output must differ from the one taken
        // before.
        assertNotEquals(before, play("render 300 64 300"));
        play("key esc");
    }

    @Test
    void playerFartherThanEightBlocksFromTheCentreIsRefused() {
        // The block centre is at z 300.5, so the player at z 308.4 is 7.9 blocks away, within 8,
        // and this Apply is accepted.
        play("give sarosplayerplushiemod:plushie", "place 310 64 300 north", "use 310 64 300",
                POSITION, "click 430 50", "player 310.5 64.5 308.4", APPLY);
        float[] near = values(TestGame.server(310, 64, 300));
        // The accepted value on the server, kept as the baseline for the refused attempt.
        assertEquals(5.07f, near[0], 0.01f);

        // The player steps back near to reopen the editor and set X on the client, then moves to z
        // 308.6, 8.1 blocks from the centre, before Apply.
        play("player 310.5 64.5 302", POSITION, "click 350 50", "player 310.5 64.5 308.6", APPLY);
        assertValues(near, TestGame.server(310, 64, 300));
        // The refused Apply leaves the server at 5.07 while the client still shows its preview of
        // -3.94.
        assertEquals(-3.94f, TestGame.client(310, 64, 300).getOffsetX(), 0.01f);
        // Moves the player back near so the next test is not affected by the distance.
        play("player 310.5 64.5 302", "key esc");
    }

    @Test
    void resetZeroesAndCancelRestoresTheValuesTheEditorOpenedWith() {
        // Applies a rotation first, so the values the editor later opens with are not all zero and
        // a restore can be told apart from a reset.
        play("give sarosplayerplushiemod:plushie", "place 320 64 300 north", "use 320 64 300",
                POSITION, "click 403 185", APPLY);
        PlushieBlockEntity client = TestGame.client(320, 64, 300);
        float[] opened = values(client);

        // Reset zeroes all four values of the client preview, not only the sliders that were
        // moved.
        play(POSITION, "click 430 50", "click 350 95", RESET);
        assertValues(new float[4], client);
        // Cancel after a further change restores the values captured when the editor opened, not
        // the zeros of the reset.
        play("click 430 140", CANCEL);
        assertValues(opened, client);
        // The server still has the opened values, since Reset and Cancel sent nothing to it.
        assertValues(opened, TestGame.server(320, 64, 300));
        assertInstanceOf(PlushieScreen.class, Minecraft.m_91087_().f_91080_);

        play(POSITION, "click 430 50", "key esc"); // Esc cancels like X
        assertValues(opened, client);
        assertInstanceOf(PlushieScreen.class, Minecraft.m_91087_().f_91080_);
        play("key esc");
    }
}
