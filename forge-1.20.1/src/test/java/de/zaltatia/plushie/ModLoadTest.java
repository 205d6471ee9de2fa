/*
 * Checks that the mod starts up fully: its registry entries, client renderer and models, network
 * messages and creative tab. Then it places plushies and follows the configuration screen from
 * opening, with values read from the server block entity, to closing by Esc or by the player
 * walking away. Each test places its plushie at different coordinates, so blocks from one test
 * never get in the way of another.
 */
package de.zaltatia.plushie;

import static de.zaltatia.plushie.TestGame.play;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zaltatia.plushie.block.PlushieBlock;
import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.block.PlushiePose;
import de.zaltatia.plushie.client.gui.PlushieScreen;
import de.zaltatia.plushie.client.model.PlushieModel;
import de.zaltatia.plushie.network.ItemPositionPacket;
import de.zaltatia.plushie.network.ModNetworking;
import de.zaltatia.plushie.network.OpenInventoryPacket;
import de.zaltatia.plushie.network.PlushiePosePacket;
import de.zaltatia.plushie.network.PlushiePositionPacket;
import de.zaltatia.plushie.network.PlushieUpdatePacket;
import de.zaltatia.plushie.registry.ModBlockEntities;
import de.zaltatia.plushie.registry.ModBlocks;
import de.zaltatia.plushie.registry.ModItems;
import de.zaltatia.plushie.registry.ModMenus;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Load the mod, the creative tab, place a plushie, open its configuration screen. */
class ModLoadTest {

    /**
     * Builds an id in the mod's namespace, used both for registry lookups and for model paths such
     * as "block/plushie_head".
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("sarosplayerplushiemod", path);
    }

    @Test
    void loadingRegistersEveryPartOfTheMod() {
        // Calling TestGame.get() starts the game if it is not running yet, so this test does not
        // depend on another test having run first.
        TestGame.get();
        // assertSame compares instances, so a second object registered under the same id would
        // fail these checks.
        assertSame(ModBlocks.PLUSHIE.get(), ForgeRegistries.BLOCKS.getValue(id("plushie")));
        assertSame(ModItems.PLUSHIE.get(), ForgeRegistries.ITEMS.getValue(id("plushie")));
        assertSame(ModBlockEntities.PLUSHIE.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("plushie")));
        assertSame(ModMenus.PLUSHIE.get(), ForgeRegistries.MENU_TYPES.getValue(id("plushie")));
        assertSame(ModMenus.PLUSHIE_INVENTORY.get(), ForgeRegistries.MENU_TYPES.getValue(id("plushie_inventory")));

        // client: renderer, model layer and the block models the renderer loads
        assertNotNull(BlockEntityRenderers.provider(ModBlockEntities.PLUSHIE.get()));
        // Builds the model from its baked layer; this throws if the model layer was not
        // registered.
        assertDoesNotThrow(() -> new PlushieModel(Minecraft.m_91087_().m_167973_().m_171103_(PlushieModel.LAYER_LOCATION)));
        ModelManager models = Minecraft.m_91087_().m_91304_();
        for (String part : List.of("head", "body", "arm_left", "arm_right", "arm_left_slim", "arm_right_slim",
                "leg_left", "leg_right", "heart")) {
            // Each of the nine part models must load to something other than the model m_119409_
            // returns; the part name is the failure message.
            assertNotSame(models.m_119409_(), models.getModel(id("block/plushie_" + part)), part);
        }

        // the channel knows all five messages (sent from far away, so the handlers change nothing)
        BlockPos far = new BlockPos(500, 64, 500);
        // Each message is encoded and sent on the channel, so a message that was not registered
        // throws here.
        assertDoesNotThrow(() -> {
            ModNetworking.CHANNEL.sendToServer(new PlushieUpdatePacket(far, "", false, false, true, true, "", 0, false, ""));
            ModNetworking.CHANNEL.sendToServer(new PlushiePosePacket(far, new PlushiePose()));
            ModNetworking.CHANNEL.sendToServer(new PlushiePositionPacket(far, 0, 0, 0, 0));
            ModNetworking.CHANNEL.sendToServer(new OpenInventoryPacket(far));
            ModNetworking.CHANNEL.sendToServer(new ItemPositionPacket(far, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        });
    }

    @Test
    void creativeTabFollowsCombatAndHoldsThePlushie() {
        // The "tabs" command prints one line per creative tab, in order.
        List<String> tabs = List.of(play("tabs").split("\n"));
        // orElseThrow fails the test if no Combat tab is listed, and indexOf then finds that
        // line's position.
        int combat = tabs.indexOf(tabs.stream().filter(t -> t.startsWith("Combat:")).findFirst().orElseThrow());
        // The mod's tab must come right after Combat and list only the plushie item.
        assertEquals("Player Plushies: sarosplayerplushiemod:plushie", tabs.get(combat + 1));
    }

    @Test
    void placedPlushieFacesThePlayerOnServerAndClient() {
        // The plushie is placed with direction "east" and ends up facing WEST, the opposite
        // direction, on both sides.
        play("give sarosplayerplushiemod:plushie", "place 10 64 10 east");
        PlushieBlockEntity server = TestGame.server(10, 64, 10);
        PlushieBlockEntity client = TestGame.client(10, 64, 10);
        assertNotNull(server);
        assertNotNull(client);
        // The server and client must hold separate block entity instances, so the checks below
        // cover two worlds and not one object twice.
        assertNotSame(server, client);
        assertEquals(Direction.WEST, server.m_58900_().m_61143_(PlushieBlock.FACING));
        assertEquals(Direction.WEST, client.m_58900_().m_61143_(PlushieBlock.FACING));
    }

    @Test
    void rightClickOpensTheConfigurationScreenFilledFromTheBlockEntity() {
        play("give sarosplayerplushiemod:plushie", "place 20 64 20 north");
        // The name is set on the server only, so the screen can show it only if the value travels
        // to the client when the block is used.
        TestGame.server(20, 64, 20).setPlayerName("Steve");
        play("use 20 64 20");
        PlushieScreen screen = assertInstanceOf(PlushieScreen.class, Minecraft.m_91087_().f_91080_);
        // The first widget of the configuration screen is the name field.
        assertEquals("Steve", ((EditBox) screen.m_6702_().get(0)).m_94155_());
        play("key esc");
        // Esc closes the screen with no other screen left behind.
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void configurationScreenClosesWhenThePlayerWalksAway() {
        play("give sarosplayerplushiemod:plushie", "place 30 64 30 south", "use 30 64 30");
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof PlushieScreen);
        // The player moves 20 blocks away along z, and one tick is enough for the screen to notice
        // and close.
        play("player 30 64 50", "tick");
        assertNull(Minecraft.m_91087_().f_91080_);
    }
}
