/*
 * Works the pose editor through its on-screen widgets, which are found by label and clicked at
 * their centres. The editor is reached from a freshly placed plushie's configuration screen, and
 * the saved poses are checked both through SavedPoseManager and by reading the JSON file it
 * writes. The saved poses persist across tests, so checks compare against names or file contents
 * read at the start rather than assuming an empty list. Slider values appear in the labels as "X:
 * 90°", and the tests compare them with the rotations held by the client and server block
 * entities.
 */
package de.zaltatia.plushie;

import static de.zaltatia.plushie.TestGame.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import de.zaltatia.plushie.block.PlushiePose;
import de.zaltatia.plushie.client.gui.PlushiePoseScreen;
import de.zaltatia.plushie.client.gui.PlushieScreen;
import de.zaltatia.plushie.client.gui.PoseLoadScreen;
import de.zaltatia.plushie.client.gui.PoseSavePopup;
import de.zaltatia.plushie.client.pose.SavedPoseManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The pose editor, its save popup and the list of saved poses. */
class PoseEditorTest {

    private static Screen screen() {
        return Minecraft.m_91087_().f_91080_;
    }

    /**
     * Labels come in the order of the screen's widget list, which is what the fixed indices in the
     * tests rely on.
     */
    private static List<String> labels() {
        List<String> labels = new ArrayList<>();
        screen().m_6702_().forEach(w -> labels.add(((AbstractWidget) w).m_6035_().getString()));
        return labels;
    }

    /** Clicks the middle of the current screen's widget with this label. */
    private static void press(String label) {
        // indexOf picks the first widget with the label, so with repeated labels such as the "X"
        // delete buttons this is the top one; if the label is missing it gives -1 and get throws.
        AbstractWidget w = (AbstractWidget) screen().m_6702_().get(labels().indexOf(label));
        // The point is the middle of the widget, for example x = 10 with width 50 gives 35.
        play("click " + (w.m_252754_() + w.m_5711_() / 2) + " " + (w.m_252907_() + w.m_93694_() / 2));
    }

    private static void place(int x) {
        play("give sarosplayerplushiemod:plushie", "place " + x + " 64 " + x + " north");
    }

    /**
     * Opens the configuration screen and presses its "Pose" button, failing unless the editor
     * opens.
     */
    private static void openEditor(int x) {
        play("use " + x + " 64 " + x);
        press("Pose");
        assertInstanceOf(PlushiePoseScreen.class, screen());
    }

    private static void toEnd() {
        // Scrolls down once per saved pose, which is always enough to reach the end, since
        // scrolling at the end does nothing.
        for (int i = 0; i < SavedPoseManager.getInstance().getAllPoses().size(); i++) {
            play("scroll 240 150 -1");
        }
    }

    /** The saved poses in config/saros_plushie_poses.json: name -> head rotation. */
    private static List<String> savedFile() throws IOException {
        // Returns an empty list when the file does not exist yet, and each entry reads like
        // "Wave=[90.0,0.0,0.0]", with head as the JSON array's text.
        Path file = TestGame.dir().resolve("config/saros_plushie_poses.json");
        List<String> poses = new ArrayList<>();
        if (Files.exists(file)) {
            for (JsonElement e : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
                poses.add(e.getAsJsonObject().get("name").getAsString() + "=" + e.getAsJsonObject().get("head"));
            }
        }
        return poses;
    }

    @Test
    void sliderPreviewsOnTheClientAndApplyStoresThePoseOnTheServer() {
        place(200);
        openEditor(200);
        // With the slider running from -180 to 180, three quarters of the way along is -180 + 0.75
        // * 360 = 90.
        play("click 83 47"); // head X, three quarters along the track
        assertEquals("X: 90°", labels().get(0));
        assertEquals(new Vector3f(90, 0, 0), TestGame.client(200, 64, 200).getPose().getHeadRotation());
        assertEquals(new Vector3f(0, 0, 0), TestGame.server(200, 64, 200).getPose().getHeadRotation());
        // A quarter of the way along the body Y track gives -180 + 0.25 * 360 = -90.
        play("drag 60 127 37 127"); // body Y to a quarter
        assertEquals("Y: -90°", labels().get(4));

        press("Apply");
        assertInstanceOf(PlushieScreen.class, screen());
        // After Apply, the server holds the pose and the client copy matches it.
        for (PlushiePose pose : List.of(TestGame.server(200, 64, 200).getPose(), TestGame.client(200, 64, 200).getPose())) {
            assertEquals(new Vector3f(90, 0, 0), pose.getHeadRotation());
            assertEquals(new Vector3f(0, -90, 0), pose.getBodyRotation());
        }
    }

    @Test
    void posesAreSavedToTheFileLoadedIntoTheSlidersAndDeleted() throws IOException {
        place(210);
        openEditor(210);
        play("click 83 47");
        press("Save pose");
        // The click focuses the name field of the popup before the name is typed.
        play("click 200 155", "type Wave");
        press("Save");
        assertInstanceOf(PlushiePoseScreen.class, screen());
        assertTrue(savedFile().contains("Wave=[90.0,0.0,0.0]"));

        // The far left end of the track gives -180.
        play("click 14 47"); // head X -180, saved under the same name with Enter: replaces it
        press("Save pose");
        play("click 200 155", "type Wave", "key enter");
        assertInstanceOf(PlushiePoseScreen.class, screen());
        // Saving under a name that already exists replaces the entry instead of adding a second
        // one.
        assertEquals(1, savedFile().stream().filter(p -> p.startsWith("Wave=")).count());
        assertTrue(savedFile().contains("Wave=[-180.0,0.0,0.0]"));

        // Reset zeroes the sliders first, so the -180 seen below can only come from loading the
        // pose.
        press("Reset");
        press("Load pose");
        toEnd(); // the newest pose is last
        press("Wave");
        assertInstanceOf(PlushiePoseScreen.class, screen());
        assertEquals("X: -180°", labels().get(0));
        assertEquals(new Vector3f(-180, 0, 0), TestGame.client(210, 64, 210).getPose().getHeadRotation());

        press("Load pose");
        toEnd();
        int row = labels().indexOf("Wave");
        // Each row's name button is followed by its delete button, so the widget after "Wave"
        // deletes that row.
        AbstractWidget delete = (AbstractWidget) screen().m_6702_().get(row + 1);
        play("click " + (delete.m_252754_() + 5) + " " + (delete.m_252907_() + 5));
        assertFalse(labels().contains("Wave"));
        assertTrue(savedFile().stream().noneMatch(p -> p.startsWith("Wave=")));
    }

    @Test
    void resetZeroesTheSlidersAndCancelRestoresTheOpeningPose() {
        PlushiePose opening = new PlushiePose();
        opening.setHeadRotation(45, 0, 0);
        opening.setRightLegRotation(0, 0, -30);
        place(220);
        // The opening pose is set on the server before the editor opens, which shows that the
        // sliders are filled from the block entity.
        TestGame.server(220, 64, 220).setPose(opening);
        openEditor(220);
        assertEquals("X: 45°", labels().get(0));
        // Label 17 is the last of the 18 sliders, the right leg's Z.
        assertEquals("Z: -30°", labels().get(17));

        play("click 83 104");
        press("Reset");
        // The first 18 widgets are the sliders, and every one of them must read 0° after Reset.
        assertTrue(labels().subList(0, 18).stream().allMatch(l -> l.endsWith(": 0°")), labels().toString());
        assertEquals(new Vector3f(0, 0, 0), TestGame.client(220, 64, 220).getPose().getHeadRotation());

        // "X" here is the editor's close button; closing this way discards the edits on both sides
        // and keeps the opening pose.
        press("X");
        assertInstanceOf(PlushieScreen.class, screen());
        for (PlushiePose pose : List.of(TestGame.server(220, 64, 220).getPose(), TestGame.client(220, 64, 220).getPose())) {
            assertEquals(new Vector3f(45, 0, 0), pose.getHeadRotation());
            assertEquals(new Vector3f(0, 0, 0), pose.getBodyRotation());
            assertEquals(new Vector3f(0, 0, -30), pose.getRightLegRotation());
        }

        press("Pose");
        // The slider moves head X to 90 before Esc, and the opening 45 must come back.
        play("click 83 47", "key esc"); // Esc cancels like X
        assertInstanceOf(PlushieScreen.class, screen());
        assertEquals(new Vector3f(45, 0, 0), TestGame.client(220, 64, 220).getPose().getHeadRotation());
    }

    @Test
    void anEmptyNameSavesNothingAndCancelOrEscLeaveThePopup() throws IOException {
        place(230);
        openEditor(230);
        List<String> before = savedFile();
        press("Save pose");
        // Saving with an empty name leaves the popup open.
        press("Save");
        // The type command's separator takes the first space, so " x" is typed and backspace
        // leaves a name of one space, which is refused like an empty one.
        play("click 200 155", "type  x", "key backspace", "key enter"); // name " "
        assertInstanceOf(PoseSavePopup.class, screen());
        assertEquals(before, savedFile());

        press("Cancel");
        assertInstanceOf(PlushiePoseScreen.class, screen());
        press("Save pose");
        // Esc drops the popup and the typed name, and the file is unchanged.
        play("click 200 155", "type Gone", "key esc");
        assertInstanceOf(PlushiePoseScreen.class, screen());
        assertEquals(before, savedFile());
    }

    @Test
    void theLoadListShowsFiveAtATimeAndScrollsOnlyWithinTheList() {
        for (int i = 0; i < 7; i++) {
            // These add to whatever earlier tests saved, so n is at least 7 but not known exactly.
            SavedPoseManager.getInstance().savePose("Row" + i, new PlushiePose());
        }
        List<String> names = SavedPoseManager.getInstance().getAllPoses().stream().map(p -> p.getName()).toList();
        int n = names.size();
        place(240);
        openEditor(240);
        press("Load pose");
        assertInstanceOf(PoseLoadScreen.class, screen());
        // Each visible row has one "X" delete button, so five rows are shown.
        assertEquals(5, labels().stream().filter("X"::equals).count());
        // Row names sit at even indices, each followed by its delete button.
        assertEquals(names.subList(0, 5), List.of(labels().get(0), labels().get(2), labels().get(4), labels().get(6),
            labels().get(8)));
        // At the top of the list no up arrow is shown.
        assertFalse(labels().contains("▲"));

        play("scroll 240 150 1"); // wheel up at the top stays
        assertEquals(names.get(0), labels().get(0));
        // After n - 5 steps the last five poses are visible; with n = 7 that is two steps, showing
        // names 2 to 6.
        for (int i = 0; i < n - 5; i++) {
            play("scroll 240 150 -1");
        }
        assertEquals(names.get(n - 1), labels().get(8));
        assertFalse(labels().contains("▼"));
        play("scroll 240 150 -1"); // wheel down at the end stays
        // The first row is still name n - 5 (with n = 7, name 2), so scrolling down at the end did
        // nothing.
        assertEquals(names.get(n - 5), labels().get(0));

        press("▲");
        // ▲ moves up by one row, so with n = 7 the first row becomes name 1.
        assertEquals(names.get(n - 6), labels().get(0));
        press("▼");
        assertEquals(names.get(n - 5), labels().get(0));
        press("▲");
        // After ▲ both arrows are visible, and Close still returns to the editor.
        press("Close"); // while ▼ is shown too
        assertInstanceOf(PlushiePoseScreen.class, screen());
    }
}
