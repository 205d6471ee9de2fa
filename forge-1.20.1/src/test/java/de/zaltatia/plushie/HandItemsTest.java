/*
 * Drives a placed plushie through scripted player commands and checks that its two hand slots and
 * item position editor reach both the server and the client block entity. The menu helpers read
 * whichever inventory screen is open, and each test opens one through the configuration screen's
 * Items button before using them. Screen points are built from the inventory image's corner, so
 * slot clicks follow the GUI size. The per-test hook empties the player's inventory first, so the
 * plushie each test gives is the item that "place" uses and item counts start from zero.
 */
package de.zaltatia.plushie;

import static de.zaltatia.plushie.TestGame.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.client.gui.PlushieInventoryScreen;
import de.zaltatia.plushie.client.gui.PlushieItemPositionScreen;
import de.zaltatia.plushie.client.gui.PlushieScreen;
import de.zaltatia.plushie.menu.PlushieInventoryMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The plushie's hand items and the item position editor, played through the game stand-in. */
class HandItemsTest {
    // the inventory screen's image (176x133) centred on the 480x320 GUI
    private static final int LEFT = (Minecraft.GUI_WIDTH - 176) / 2;
    /**
     * With the 480x320 GUI, LEFT is (480 - 176) / 2 = 152 and TOP is (320 - 133) / 2 = 93, because
     * integer division drops the half pixel.
     */
    private static final int TOP = (Minecraft.GUI_HEIGHT - 133) / 2;
    /**
     * The slot positions are offset by 8 so the click lands inside the slot rather than on its
     * corner: (152 + 105, 93 + 28) gives "click 257 121".
     */
    private static final String MAIN_HAND = "click " + (LEFT + 97 + 8) + " " + (TOP + 20 + 8);
    /**
     * The off-hand slot sits 36 pixels left of the main hand on the same row, which gives "click
     * 221 121".
     */
    private static final String OFF_HAND = "click " + (LEFT + 61 + 8) + " " + (TOP + 20 + 8);
    /**
     * These are fixed screen points, unlike the slot clicks, so they only hit the buttons while
     * the configuration screen and the inventory screen keep their layouts.
     */
    private static final String ITEMS_BUTTON = "click 260 198";
    private static final String ITEM_POSITION_BUTTON = "click 288 102";

    /** Each test starts with an empty inventory, so the plushie it is given is the held item that "place" uses. */
    @BeforeEach
    void emptyInventory() {
        // The server player's inventory is emptied, not the client copy, because "give" and
        // "place" act on the server side.
        Inventory inventory = TestGame.get().server().player().m_150109_();
        // Every slot up to the inventory's reported size is set to the empty stack.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            inventory.m_6836_(i, ItemStack.f_41583_);
        }
    }

    /**
     * Fails the test unless the open screen is the plushie inventory screen, so calling it on its
     * own also asserts that the inventory is showing.
     */
    private static PlushieInventoryMenu menu() {
        return assertInstanceOf(PlushieInventoryScreen.class, Minecraft.m_91087_().f_91080_).m_6262_();
    }

    /** The click line on the first inventory slot of the open inventory screen that holds the item. */
    private static String clickOn(Item item) {
        // Returns the first matching slot in menu order.
        for (Slot slot : menu().f_38839_) {
            // The check against 2 leaves out the menu's first two slots, the same ones that count
            // skips with subList(2, 38).
            if (slot.f_40219_ >= 2 && slot.m_7993_().m_41720_() == item) {
                return "click " + (LEFT + slot.f_40220_ + 8) + " " + (TOP + slot.f_40221_ + 8);
            }
        }
        // fail throws, and its generic return type lets it stand as the String result, so a
        // missing item stops the test with a message.
        return fail("no " + item + " in the inventory");
    }

    /**
     * Adds up the stack sizes of the item over slots 2 to 37 only, so the hand slots and any stack
     * picked up on the cursor are not counted.
     */
    private static int count(Item item) {
        return menu().f_38839_.subList(2, 38).stream()
            .filter(slot -> slot.m_7993_().m_41720_() == item).mapToInt(slot -> slot.m_7993_().m_41613_()).sum();
    }

    /**
     * Yields the empty stack's item, not null, when the slot is empty, which is why tests compare
     * it with ItemStack.f_41583_.m_41720_().
     */
    private static Item hand(int slot) {
        return menu().m_38853_(slot).m_7993_().m_41720_();
    }

    @Test
    void handItemsReachTheBlockEntity() {
        // "click 170 70" and "type Alex" enter the name, and the assertion below shows that it
        // reached the server block entity without an Apply press.
        play("give sarosplayerplushiemod:plushie", "place 400 64 400 north", "give minecraft:stick", "use 400 64 400",
            "click 170 70", "type Alex", ITEMS_BUTTON);
        // the Items button applied the configuration screen's values before opening the inventory
        assertEquals("Alex", TestGame.server(400, 64, 400).getPlayerName());
        // Checks that the Items button opened the inventory screen, judged by its title key.
        assertEquals(Component.m_237115_("gui.sarosplayerplushiemod.plushie_inventory"),
            Minecraft.m_91087_().f_91080_.m_96636_());

        // Picks up the stick, drops it on the main hand and closes the screen, so the check below
        // runs after the menu has been closed.
        play(clickOn(Items.f_42398_), MAIN_HAND, "key esc");
        // Both sides must agree: the server copy holds the stored items and the client copy is
        // what gets rendered.
        for (PlushieBlockEntity be : new PlushieBlockEntity[] {TestGame.server(400, 64, 400), TestGame.client(400, 64, 400)}) {
            assertEquals(Items.f_42398_, be.getMainHandItem().m_41720_());
            assertTrue(be.getOffHandItem().m_41619_());
        }
        // The renderer's output for the block must list the stick as a single item.
        assertTrue(play("render 400 64 400").contains("item minecraft:stick x1"));
    }

    @Test
    void aSecondMenuOnThePlushieSharesItsHandItems() {
        play("give sarosplayerplushiemod:plushie", "place 470 64 400 north", "give minecraft:stick", "use 470 64 400",
            ITEMS_BUTTON);
        play(clickOn(Items.f_42398_), MAIN_HAND);
        PlushieBlockEntity server = TestGame.server(470, 64, 400);
        Player player = TestGame.get().server().player();
        // Container id 99 and the same server block entity give a second menu over the same hand
        // storage, as another player would have.
        PlushieInventoryMenu second = new PlushieInventoryMenu(99, player.m_150109_(), server); // as for a second player
        // Shift-clicking the main hand in the first, on-screen menu moves the stick back to the
        // player.
        play(MAIN_HAND + " shift"); // the first menu takes the stick back
        // The second menu sees the emptied hand at once, so both menus read the same storage
        // rather than separate copies.
        assertTrue(second.m_38853_(PlushieInventoryMenu.MAIN_HAND_SLOT).m_7993_().m_41619_());
        // After m_6877_ runs on the second menu, the block entity's main hand must still be empty.
        second.m_6877_(player);
        assertTrue(server.getMainHandItem().m_41619_());
        play("key esc");
    }

    @Test
    void itemPositionsReachTheBlockEntity() {
        // The plushie is used without a stick, so both hands stay empty and only the position
        // values change.
        play("give sarosplayerplushiemod:plushie", "place 410 64 400 north", "use 410 64 400", ITEMS_BUTTON,
            ITEM_POSITION_BUTTON);
        assertInstanceOf(PlushieItemPositionScreen.class, Minecraft.m_91087_().f_91080_);
        // off-hand offset X to its right end (0.5), main-hand rotation Y to the middle (0)
        play("click 169 43", "click 385 131");
        // Moving a slider changes only the client block entity for the preview; the server still
        // holds the default -0.07 until Apply sends the values.
        assertEquals(0.5f, TestGame.client(410, 64, 400).getOffHandItemOffsetX(), 1e-4f); // preview
        assertEquals(-0.07f, TestGame.server(410, 64, 400).getOffHandItemOffsetX(), 1e-4f);

        // Apply leaves the editor for the inventory screen, which menu() below asserts.
        play("click 240 300"); // Apply
        menu();
        PlushieBlockEntity server = TestGame.server(410, 64, 400);
        // Only the two sliders that were clicked changed, so the off-hand rotation Y keeps its
        // default of -54.
        assertEquals(0.5f, server.getOffHandItemOffsetX(), 1e-4f);
        assertEquals(0f, server.getMainHandItemRotY(), 1e-4f);
        assertEquals(-54f, server.getOffHandItemRotY(), 1e-4f);
        play("key esc");
    }

    @Test
    void resetPutsTheDefaultsInAndCancelRestoresTheOpeningValues() {
        // Sets off-hand offset X to 0.5, applies it, and reopens the editor, so 0.5 is now the
        // opening value that Cancel must bring back.
        play("give sarosplayerplushiemod:plushie", "place 420 64 400 north", "use 420 64 400", ITEMS_BUTTON,
            ITEM_POSITION_BUTTON, "click 169 43", "click 240 300", ITEM_POSITION_BUTTON);
        PlushieBlockEntity client = TestGame.client(420, 64, 400);
        assertEquals(0.5f, client.getOffHandItemOffsetX(), 1e-4f);

        // Reset restores the defaults shown elsewhere in this class: offset X -0.07 and main-hand
        // rotation Y 54 (off-hand rotation Y -54).
        play("click 185 300"); // Reset
        AbstractWidget offX = (AbstractWidget) Minecraft.m_91087_().f_91080_.m_6702_().get(0);
        // The first widget is the off-hand offset X slider, and its label shows the value followed
        // by the axis letter.
        assertEquals("-0.07X", offX.m_6035_().getString());
        assertEquals(-0.07f, client.getOffHandItemOffsetX(), 1e-4f);
        assertEquals(54f, client.getMainHandItemRotY(), 1e-4f);

        // Cancel returns to the inventory screen and puts the values from when the editor opened
        // back on the client, and the server never saw the reset.
        play("click 295 300"); // Cancel
        menu();
        assertEquals(0.5f, client.getOffHandItemOffsetX(), 1e-4f);
        assertEquals(0.5f, TestGame.server(420, 64, 400).getOffHandItemOffsetX(), 1e-4f);
        play("key esc");
    }

    @Test
    void inventoryOpensOnlyWithinEightBlocks() {
        // The player stands 9 blocks from the plushie along z before pressing Items.
        play("give sarosplayerplushiemod:plushie", "place 430 64 400 north", "use 430 64 400",
            "player 430 64 409", ITEMS_BUTTON);
        // Out of range, the configuration screen stays open instead of switching to the inventory.
        assertInstanceOf(PlushieScreen.class, Minecraft.m_91087_().f_91080_);
        // At 7 blocks the same button opens the inventory.
        play("player 430 64 407", ITEMS_BUTTON);
        menu();
        play("key esc");
    }

    @Test
    void aHandSlotHoldsOneItem() {
        // After the emptying hook, the inventory holds exactly the 3 diamonds, so count returns 3.
        play("give sarosplayerplushiemod:plushie", "place 440 64 400 north", "give minecraft:diamond 3",
            "use 440 64 400", ITEMS_BUTTON);
        int diamonds = count(Items.f_42415_);
        String diamondSlot = clickOn(Items.f_42415_);
        // Clicking the slot picks up the whole stack of 3, and clicking the off hand puts down 1
        // of them.
        play(diamondSlot, OFF_HAND);
        assertEquals(1, menu().m_38853_(PlushieInventoryMenu.OFF_HAND_SLOT).m_7993_().m_41613_());
        // 3 - 1 = 2 diamonds stay picked up.
        assertEquals(diamonds - 1, menu().m_142621_().m_41613_());
        // A second click on the filled hand with the same item neither adds to it nor swaps, so
        // the counts stay at 1 and 2.
        play(OFF_HAND);
        assertEquals(1, menu().m_38853_(PlushieInventoryMenu.OFF_HAND_SLOT).m_7993_().m_41613_());
        assertEquals(diamonds - 1, menu().m_142621_().m_41613_());
        // Putting the 2 back before Esc keeps them out of the hand, so only the single diamond
        // reaches the server.
        play(diamondSlot, "key esc");
        assertEquals(1, TestGame.server(440, 64, 400).getOffHandItem().m_41613_());
    }

    @Test
    void shiftClickFillsTheFirstFreeHandSlotAndTakesHandItemsBack() {
        // The apple is given before the torches, so clickOn finds each by item regardless of which
        // slot it lands in.
        play("give sarosplayerplushiemod:plushie", "place 450 64 400 north", "give minecraft:apple",
            "give minecraft:torch 4", "use 450 64 400", ITEMS_BUTTON);
        Item air = ItemStack.f_41583_.m_41720_();
        // With both hands empty, a shift-click fills the main hand first.
        play(clickOn(Items.f_42410_) + " shift");
        assertEquals(Items.f_42410_, hand(PlushieInventoryMenu.MAIN_HAND_SLOT));
        assertEquals(air, hand(PlushieInventoryMenu.OFF_HAND_SLOT));
        int torches = count(Items.f_42000_);
        // With the main hand taken, the next shift-click goes to the off hand and moves only one
        // of the 4 torches, leaving 3.
        play(clickOn(Items.f_42000_) + " shift");
        assertEquals(Items.f_42000_, hand(PlushieInventoryMenu.OFF_HAND_SLOT));
        // The remaining torches stay in the inventory because a hand slot holds one item.
        assertEquals(torches - 1, count(Items.f_42000_));
        play(clickOn(Items.f_42000_) + " shift"); // both hands full: nothing moves
        assertEquals(torches - 1, count(Items.f_42000_));

        // Shift-clicking a hand slot returns its item to the inventory.
        play(MAIN_HAND + " shift");
        assertEquals(air, hand(PlushieInventoryMenu.MAIN_HAND_SLOT));
        // The inventory held no apple after the first shift-click, so the returned apple makes the
        // count 1.
        assertEquals(1, count(Items.f_42410_));
        play("key esc");
        PlushieBlockEntity server = TestGame.server(450, 64, 400);
        // The server reflects the menu as it was when closed: main hand emptied, torch still in
        // the off hand.
        assertTrue(server.getMainHandItem().m_41619_());
        assertEquals(Items.f_42000_, server.getOffHandItem().m_41720_());
    }

    @Test
    void lowResHandSlotsRefuseItems() {
        // The sword is put in the main hand while high resolution is still on, to show that
        // turning it off keeps an item already held.
        play("give sarosplayerplushiemod:plushie", "place 460 64 400 north", "give minecraft:diamond_sword",
            "give minecraft:diamond 2", "use 460 64 400", ITEMS_BUTTON);
        // The "tick" after the toggle comes before the Items button.
        play(clickOn(Items.f_42388_), MAIN_HAND, "key esc", "use 460 64 400", "click 170 158", "tick", ITEMS_BUTTON); // low resolution on
        assertFalse(TestGame.server(460, 64, 400).isHighRes());
        // Both hand slots report inactive in low resolution, so the screen neither shows them nor
        // lets them take items.
        assertFalse(menu().m_38853_(PlushieInventoryMenu.MAIN_HAND_SLOT).m_6659_());
        assertFalse(menu().m_38853_(PlushieInventoryMenu.OFF_HAND_SLOT).m_6659_());

        // The 2 diamonds serve as a reference for the checks below, which expect no diamond to
        // leave the inventory.
        int diamonds = count(Items.f_42415_);
        // Shift-clicking a diamond finds no usable hand slot, so it stays where it is.
        play(clickOn(Items.f_42415_) + " shift");
        assertEquals(diamonds, count(Items.f_42415_));
        String diamondSlot = clickOn(Items.f_42415_);
        // Clicks on the two hand positions while holding the diamonds do nothing, and all of them
        // stay picked up.
        play(diamondSlot, MAIN_HAND, OFF_HAND);
        assertEquals(diamonds, menu().m_142621_().m_41613_());
        // Puts the diamonds back so nothing is held when the direct slot click is sent.
        play(diamondSlot);
        // a click on the hidden main-hand slot that reaches the server takes nothing
        Minecraft mc = Minecraft.m_91087_();
        // This goes through m_171799_ with the menu's container id and MAIN_HAND_SLOT, not through
        // the screen, so the slot being hidden on screen does not block it.
        mc.f_91072_.m_171799_(menu().f_38840_, PlushieInventoryMenu.MAIN_HAND_SLOT, 0, ClickType.PICKUP, mc.f_91074_);
        play("tick");
        // The tick lets the server handle the click, and nothing then being held shows the sword
        // was not taken.
        assertTrue(menu().m_142621_().m_41619_());
        play("key esc");
        PlushieBlockEntity server = TestGame.server(460, 64, 400);
        // The sword placed before low resolution was turned on stays in the main hand.
        assertEquals(Items.f_42388_, server.getMainHandItem().m_41720_());
        assertTrue(server.getOffHandItem().m_41619_());
    }
}
