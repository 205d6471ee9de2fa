/*
 * Checks what the plushie renderer draws, using the test game's render command. Its output lists
 * each draw with its render type, texture, vertex count and x, y, z, u, v ranges in block
 * coordinates, plus each text and item with its position. Each test places a plushie at its own x
 * on z 2 and changes the server block entity through setters; render ticks first so the client
 * copy is synced before drawing. The assertions match substrings of the output, so only the listed
 * parts of a line are checked.
 */
package de.zaltatia.plushie;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.block.PlushiePose;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** PlushieBlockEntityRenderer as the game's render line runs it (what was drawn, in block coordinates). */
class RenderTest {
    /**
     * Ends with ": " so callers append the vertex count and the ranges they expect.
     */
    static final String SKIN = "render entity_cutout_no_cull sarosplayerplushiemod:textures/block/skin.png: ";
    static final String HEART = "render entity_cutout_no_cull sarosplayerplushiemod:textures/block/heart.png: 24 vertices";

    /** A plushie placed facing south (towards the player, who looks north); its server block entity. */
    static PlushieBlockEntity place(int x) {
        TestGame.play("give sarosplayerplushiemod:plushie", "place " + x + " 64 2 north");
        return TestGame.server(x, 64, 2);
    }

    /** The tick brings the server's changes to the client copy, then the renderer draws it. */
    static String render(int x) {
        return TestGame.play("tick", "render " + x + " 64 2");
    }

    static void assertDrawn(String wanted, String drawn) {
        // The whole render output is the failure message, so a mismatch shows everything that was
        // drawn.
        assertTrue(drawn.contains(wanted), drawn);
    }

    @Test
    void plushieIsDrawnPosedTurnedWithNameTagItemHeartAndInLowRes() {
        PlushieBlockEntity plushie = place(500);
        // High res with skin layers gives 288 vertices: 144 for the inner cubes plus the layer
        // faces. The layers reach 0.016 past the inner x range of 0.250..0.750 on each side.
        assertDrawn(SKIN + "288 vertices, x 0.234..0.766, y -0.016..1.016, z 0.234..0.703, u 0.000..1.000", render(500));

        PlushiePose pose = new PlushiePose();
        pose.setHeadRotation(90, 0, 0);
        plushie.setPose(pose);
        assertDrawn("y -0.016..0.828, z 0.047..0.703", render(500)); // the head tipped back about its pivot
        // 2 px is 2/16 = 0.125 block, so y -0.016..0.828 becomes 0.109..0.953. Turning 180 degrees
        // about the block centre mirrors z: 0.047..0.703 becomes 1-0.703..1-0.047 = 0.297..0.953.
        plushie.setPosition(0, 2, 0, 180);
        assertDrawn("y 0.109..0.953, z 0.297..0.953", render(500)); // 2 px up, turned round to face north

        // Resets pose and position so the positions in the following checks are those of the
        // default pose.
        plushie.setPose(new PlushiePose());
        plushie.setPosition(0, 0, 0, 0);
        plushie.setPlayerName("Steve");
        plushie.setShowNameTag(true);
        plushie.setMainHandItem(new ItemStack(Items.f_42388_));
        String drawn = render(500);
        // The name is drawn twice, first see-through over a translucent background, then normally.
        // Requiring the NORMAL text after the SEE_THROUGH one enforces that order.
        int seeThrough = drawn.indexOf("text \"Steve\" colour ffffffff SEE_THROUGH background 3f000000 at (0.220, 1.000, 0.500)");
        assertTrue(seeThrough >= 0 && drawn.indexOf("text \"Steve\" colour ffffffff NORMAL") > seeThrough, drawn);
        assertDrawn("item minecraft:diamond_sword x1 FIXED at (0.303, 0.191, 0.567)", drawn); // the right hand

        plushie.setShowHeart(true);
        plushie.setHeartText("Hi");
        // ARGB colour, which shows up as the heart vertices' colour ffffdd00.
        plushie.setHeartColor(0xFFFFDD00);
        drawn = render(500);
        assertDrawn(HEART + ", x 0.375..0.625, y 0.206..0.456, z 0.613..0.675, u 0.000..1.000, v 0.000..1.000, colours ffffdd00", drawn);
        // The heart text is drawn in white with a fully transparent background, unlike the name
        // tag.
        assertDrawn("text \"Hi\" colour ffffffff NORMAL background 00000000 at (0.480, 0.331, 0.676)", drawn);

        // Low res draws the six-cube model, and the heart shrinks from x 0.375..0.625 to
        // 0.406..0.594.
        plushie.setHighRes(false);
        drawn = render(500);
        assertDrawn(SKIN + "144 vertices, x 0.195..0.805, y 0.000..0.813", drawn); // PlushieModel's six cubes
        assertDrawn(HEART + ", x 0.406..0.594", drawn);
    }

    @Test
    void layerFacesAreDrawnOnlyWithSkinLayersOn() {
        PlushieBlockEntity plushie = place(510);
        assertDrawn(SKIN + "288 vertices, x 0.234..0.766, y -0.016..1.016", render(510));
        plushie.setShowSkinLayers(false);
        assertDrawn(SKIN + "144 vertices, x 0.250..0.750, y 0.000..1.000", render(510)); // the inner cubes only
    }

    @Test
    void slimSkinsGetTheSlimArmModels() {
        PlushieBlockEntity plushie = place(520);
        plushie.setSlimArms(true);
        // Slim arms pull in the x extent on both sides, from 0.234..0.766 to 0.266..0.734 with
        // layers.
        assertDrawn(SKIN + "288 vertices, x 0.266..0.734", render(520));
        plushie.setShowSkinLayers(false);
        assertDrawn(SKIN + "144 vertices, x 0.281..0.719", render(520));
        plushie.setHighRes(false);
        // In low res the slim arms narrow the extent too, from 0.195..0.805 to 0.209..0.791.
        assertDrawn(SKIN + "144 vertices, x 0.209..0.791", render(520));
        plushie.setSlimArms(false);
        assertDrawn(SKIN + "144 vertices, x 0.195..0.805", render(520));
    }
}
