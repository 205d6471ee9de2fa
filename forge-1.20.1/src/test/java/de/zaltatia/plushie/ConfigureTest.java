/*
 * JUnit tests that drive a running game through TestGame.play commands (give, place, use, click,
 * type, key, tick, player, reload), then inspect the server and client PlushieBlockEntity at the
 * tested position. Each test works at its own x coordinate, between 100 and 160. fields flattens
 * every getter into one list, so a whole-state comparison fails on any single difference. waitFor
 * ticks the game until an asynchronous skin lookup has landed. Expected skin URLs are built from
 * the base URL of TestGame.web().
 */
package de.zaltatia.plushie;

import static de.zaltatia.plushie.TestGame.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.block.PlushiePose;
import de.zaltatia.plushie.client.gui.PlushieScreen;
import de.zaltatia.plushie.network.ModNetworking;
import de.zaltatia.plushie.network.PlushieUpdatePacket;
import de.zaltatia.plushie.registry.ModBlocks;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

/** Apply a configuration from the screen, the skin lookup, client sync, saving with the world. */
class ConfigureTest {

    /**
     * Gives a plushie, places it at (x, 64, 10) facing north and uses it, which opens the
     * PlushieScreen that the later clicks target.
     */
    private static void placeAndOpen(int x) {
        play("give sarosplayerplushiemod:plushie", "place " + x + " 64 10 north", "use " + x + " 64 10");
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls for up to 100 ticks and fails with "timed out" if the condition never holds. Once
        // it holds, one extra tick runs before the caller's assertions.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            play("tick");
        }
        assertTrue(done.getAsBoolean(), "timed out");
        play("tick");
    }

    private static String skin(String file) {
        // Expected skin URL, e.g. skin("Alex.slim.png") gives the web base URL +
        // /skins/Alex.slim.png.
        return TestGame.web().baseUrl() + "/skins/" + file;
    }

    /** The configuration screen's widgets in the order PlushieScreen adds them. */
    private static AbstractWidget widget(int index) {
        // Fails unless the current screen is a PlushieScreen. Indexes are positions in m_6702_, so
        // they shift if PlushieScreen adds its widgets in a different order.
        PlushieScreen screen = assertInstanceOf(PlushieScreen.class, Minecraft.m_91087_().f_91080_);
        return (AbstractWidget) screen.m_6702_().get(index);
    }

    private static void send(int x, String name) {
        // Sends an update straight through the channel, as a client would. Only the name varies;
        // the other values are fixed, including heart colour 0xFFFF4466.
        ModNetworking.CHANNEL.sendToServer(new PlushieUpdatePacket(new BlockPos(x, 64, 10), name, false, false, true,
                true, "", 0xFFFF4466, false, ""));
    }

    /** Every field of the block entity, in one list. */
    private static List<Object> fields(PlushieBlockEntity be) {
        // Pose rotations and item stacks enter the list as strings, so equality compares their
        // text form.
        PlushiePose p = be.getPose();
        // Index map used by the assertions: 0 name, 1 name tag, 2 heart, 3 high res, 4 skin
        // layers, 5 slim, 6 skin URL, 7 heart text, 8 heart colour, 9 flag, 10 flag code, 11 pose,
        // 12 and 13 hand items, 14 position, 15 and 16 hand item placement.
        return List.of(be.getPlayerName(), be.isShowNameTag(), be.isShowHeart(), be.isHighRes(), be.isShowSkinLayers(),
                be.isSlimArms(), be.getSkinUrl(), be.getHeartText(), be.getHeartColor(), be.isShowFlag(), be.getFlagCode(),
                List.of(p.getHeadRotation(), p.getBodyRotation(), p.getLeftArmRotation(), p.getRightArmRotation(),
                        p.getLeftLegRotation(), p.getRightLegRotation()).toString(),
                be.getMainHandItem().toString(), be.getOffHandItem().toString(),
                List.of(be.getOffsetX(), be.getOffsetY(), be.getOffsetZ(), be.getBaseRotation()),
                List.of(be.getMainHandItemOffsetX(), be.getMainHandItemOffsetY(), be.getMainHandItemOffsetZ(),
                        be.getMainHandItemRotX(), be.getMainHandItemRotY(), be.getMainHandItemRotZ()),
                List.of(be.getOffHandItemOffsetX(), be.getOffHandItemOffsetY(), be.getOffHandItemOffsetZ(),
                        be.getOffHandItemRotX(), be.getOffHandItemRotY(), be.getOffHandItemRotZ()));
    }

    @Test
    void applyingTheScreenConfiguresServerAndClientWithTheLookedUpSkin() {
        placeAndOpen(100);
        play("click 240 70", "type Alex",
                "click 170 98", "click 170 118", "tick",          // name tag, heart -> heart text + swatches appear
                "click 240 138", "type Hi", "click 193 157",       // heart text, first swatch
                "click 170 173", "tick",                           // flag -> code field appears
                "click 240 193", "type DE", "key e",               // E goes to the field, the screen stays
                "click 170 238");                                  // skin layers off
        assertInstanceOf(PlushieScreen.class, Minecraft.m_91087_().f_91080_);
        play("click 305 258");                                     // OK
        // Clicking OK closes the screen, leaving no current screen at all.
        assertNull(Minecraft.m_91087_().f_91080_);

        PlushieBlockEntity server = TestGame.server(100, 64, 10);
        // The skin lookup is asynchronous, so the test waits until the server block entity holds a
        // non-empty URL.
        waitFor(() -> !server.getSkinUrl().isEmpty());
        // First 11 fields. slim is true and the URL is Alex.slim.png, both from the lookup. High
        // res was never clicked and is expected true. The heart colour is 0xFFFF3344 from the
        // first swatch, not 0xFFFF4466. The flag code typed as DE is stored as de.
        assertEquals(List.of("Alex", true, true, true, false, true, skin("Alex.slim.png"), "Hi", 0xFFFF3344, true, "de"),
                fields(server).subList(0, 11));
        // The client block entity's m_5995_ output must match the server's as text, showing the
        // change reached the client.
        assertEquals(server.m_5995_().toString(), TestGame.client(100, 64, 10).m_5995_().toString());
    }

    @Test
    void savingAndLoadingTheWorldKeepsEveryField() {
        play("give sarosplayerplushiemod:plushie", "place 120 64 10 north");
        PlushieBlockEntity be = TestGame.server(120, 64, 10);
        // Every setter gets a non-default value, e.g. negative offsets and rotations for the off
        // hand, so any field that is not saved or loaded shows up as a difference.
        be.updateAll("Steve", true, true, false);
        be.setShowSkinLayers(false);
        be.setSlimArms(true);
        be.setSkinUrl(skin("Steve.png"));
        be.setHeartText("Hi");
        be.setHeartColor(0xFF44DD44);
        be.setShowFlag(true);
        be.setFlagCode("fr");
        PlushiePose pose = new PlushiePose();
        pose.setHeadRotation(1, 2, 3);
        pose.setBodyRotation(4, 5, 6);
        pose.setLeftArmRotation(7, 8, 9);
        pose.setRightArmRotation(10, 11, 12);
        pose.setLeftLegRotation(13, 14, 15);
        pose.setRightLegRotation(16, 17, 18);
        be.setPose(pose);
        be.setMainHandItem(new ItemStack(Items.f_42388_));
        be.setOffHandItem(new ItemStack(Items.f_42410_));
        be.setPosition(1.5f, -2f, 3f, 45f);
        be.setMainHandItemPosition(0.1f, 0.2f, 0.3f, 10f, 20f, 30f);
        be.setOffHandItemPosition(-0.1f, -0.2f, -0.3f, -10f, -20f, -30f);
        List<Object> before = fields(be);

        // After reload, both the server and the client copy must equal the list taken before it.
        play("reload");
        assertEquals(before, fields(TestGame.server(120, 64, 10)));
        assertEquals(before, fields(TestGame.client(120, 64, 10)));
    }

    @Test
    void onlyAPlayerWithinEightBlocksChangesThePlushie() {
        play("give sarosplayerplushiemod:plushie", "place 140 64 10 north");
        // The player stands on the block's centre column and only z differs, so the distance is
        // 18.6 − 10.5 = 8.1 blocks, just past eight.
        play("player 140.5 64.5 18.6");                            // 8.1 blocks from the block's centre
        send(140, "Steve");
        // Two ticks give the message time to be handled, and the name must still be empty
        // afterwards.
        play("tick", "tick");
        assertEquals("", TestGame.server(140, 64, 10).getPlayerName());
        // Here the distance is 18.4 − 10.5 = 7.9 blocks, inside the range, so the same message now
        // sets the name.
        play("player 140.5 64.5 18.4");                            // 7.9 blocks
        send(140, "Steve");
        play("tick");
        assertEquals("Steve", TestGame.server(140, 64, 10).getPlayerName());
    }

    @Test
    void unknownAndEmptyNamesLeaveNoSkin() {
        play("give sarosplayerplushiemod:plushie", "place 150 64 10 north");
        PlushieBlockEntity be = TestGame.server(150, 64, 10);
        send(150, "Alex");
        // Alex has slim arms, so isSlimArms turning true signals that this lookup has finished.
        waitFor(() -> be.isSlimArms());
        send(150, "Nobody_Known");                                 // the profile API answers 204/404
        // An unknown name must clear the URL and also reset slim to false, not keep Alex's values.
        waitFor(() -> be.getSkinUrl().isEmpty());
        assertFalse(be.isSlimArms());
        send(150, "Alex");
        waitFor(() -> be.isSlimArms());
        send(150, "");                                             // cleared at once, nothing looked up
        play("tick");
        // The URL and the slim flag are checked together after a single tick, with no waiting.
        assertEquals(List.of("", false), List.of(be.getSkinUrl(), be.isSlimArms()));
        send(150, "Steve");                                        // classic arms
        waitFor(() -> !be.getSkinUrl().isEmpty());
        // Steve's skin is classic, so slim stays false while the URL is set.
        assertEquals(List.of(skin("Steve.png"), false), List.of(be.getSkinUrl(), be.isSlimArms()));
    }

    @Test
    void lowResSwitchesOffHeartFlagAndLayersAndEscClosesFromATextField() {
        placeAndOpen(110);
        play("click 170 118", "click 170 138", "tick");            // heart, flag
        // Indexes follow PlushieScreen's add order. With heart and flag on, widgets 3, 10 and 19
        // have f_93624_ set, and widget 4 starts at y 213.
        assertTrue(widget(3).f_93624_ && widget(10).f_93624_ && widget(19).f_93624_);
        assertEquals(213, widget(4).m_252907_());
        play("click 170 223", "tick");                             // low resolution
        for (int i : new int[] {2, 18}) {                         // heart, flag: unchecked and greyed out
            assertFalse(((Checkbox) widget(i)).m_93840_() || widget(i).f_93623_, "widget " + i);
        }
        assertFalse(widget(5).f_93623_);                           // skin layers greyed out
        // After switching to low resolution, those widgets and widget 17 all have f_93624_
        // cleared.
        assertFalse(widget(3).f_93624_ || widget(10).f_93624_ || widget(17).f_93624_ || widget(19).f_93624_);
        // The widgets below move up into the freed space at 20-pixel steps: 128, 148, 168, 188.
        assertEquals(List.of(128, 148, 168, 188), List.of(widget(18).m_252907_(), widget(4).m_252907_(),
                widget(5).m_252907_(), widget(9).m_252907_()));
        // In this layout OK is at y 198, not 258 as in the first test.
        play("click 305 198");                                     // OK
        PlushieBlockEntity be = TestGame.server(110, 64, 10);
        // The server must store low resolution with heart and flag both off, matching the
        // unchecked boxes.
        assertEquals(List.of(false, false, false), List.of(be.isHighRes(), be.isShowHeart(), be.isShowFlag()));

        // Reopening the screen, focusing the name field and pressing esc must close the whole
        // screen, unlike e in the first test.
        play("use 110 64 10", "click 240 70", "key esc");
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void anOldTagWithoutTheNewerKeysLoadsTheDefaults() {
        // Builds a tag holding only id, PlayerName, ShowNameTag and SkinUrl, then loads it through
        // m_155241_ at (160, 64, 10).
        CompoundTag old = new CompoundTag();
        old.m_128359_("id", "sarosplayerplushiemod:plushie");
        old.m_128359_("PlayerName", "Steve");
        old.m_128379_("ShowNameTag", true);
        old.m_128359_("SkinUrl", "http://example.invalid/steve.png");
        PlushieBlockEntity be = (PlushieBlockEntity) BlockEntity.m_155241_(new BlockPos(160, 64, 10),
                ModBlocks.PLUSHIE.get().m_49966_(), old);
        // Every missing field must load its default: high res and skin layers true, heart colour
        // 0xFFFF4466, empty heart text and flag code, air in both hands and a zero position. The
        // hand item placements mirror each other in x offset and y rotation (±0.07 and ±54). The
        // pose is taken from a freshly built block entity instead of being spelled out.
        assertEquals(List.of("Steve", true, false, true, true, false, "http://example.invalid/steve.png", "", 0xFFFF4466,
                false, "", fields(new PlushieBlockEntity(new BlockPos(0, 0, 0), ModBlocks.PLUSHIE.get().m_49966_())).get(11),
                "0 air", "0 air", List.of(0f, 0f, 0f, 0f),
                List.of(0.07f, -0.25f, -0.13f, -120f, 54f, 0f), List.of(-0.07f, -0.25f, -0.13f, -120f, -54f, 0f)),
                fields(be));
    }
}
