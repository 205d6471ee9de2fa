// Stand-in for Minecraft 1.20.1 (the game client): not the real game; only what the mod needs.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The stand-in game: loads the mods as a client, opens a singleplayer world (integrated server + client
 * mirror) and plays one input line at a time in place of mouse and keyboard. See {@link #HELP}.
 */
public final class Game {
    public static final String HELP = String.join("\n",
        "commands (x y z: block position; screen x y: GUI pixels of the 480x320 screen; # starts a comment):",
        "give <item id> [count] | inventory | player <x> <y> <z> (move the player)",
        "place <x> <y> <z> <north|south|east|west>: stand 2 blocks back facing that way, right-click so the held block lands at x y z",
        "use <x> <y> <z>: right-click the block from where the player stands",
        "screen | widgets (the screen's widgets, a container screen's slots)",
        "click <x> <y> [right] [shift] | drag <x1> <y1> <x2> <y2> | scroll <x> <y> <delta> | type <text>",
        "key <esc|enter|tab|backspace|delete|left|right|up|down|home|end|a letter>",
        "screenshot <file.png> | render <x> <y> <z> (block entity, what was drawn) | inspect <x> <y> <z> (server + client)",
        "tick [n]: n ticks of 50 ms, each with a frame (screens update in their tick) | save | reload (save, quit, reopen) | tabs | quit (save, stop)");
    private static final Map<String, Integer> KEYS = Map.ofEntries(Map.entry("esc", 256), Map.entry("enter", 257),
        Map.entry("tab", 258), Map.entry("backspace", 259), Map.entry("delete", 261), Map.entry("right", 262),
        Map.entry("left", 263), Map.entry("down", 264), Map.entry("up", 265), Map.entry("home", 268), Map.entry("end", 269));

    private static final Map<String, Integer> ARGS = Map.ofEntries(Map.entry("give", 1), Map.entry("player", 3),
        Map.entry("place", 4), Map.entry("use", 3), Map.entry("click", 2), Map.entry("drag", 4), Map.entry("scroll", 3),
        Map.entry("key", 1), Map.entry("screenshot", 1), Map.entry("render", 3), Map.entry("inspect", 3));

    private final Path gameDir;
    private final Minecraft minecraft;
    private IntegratedServer server;
    private int mouseX = -1;
    private int mouseY = -1;
    private boolean quit;

    private Game(Path gameDir, Minecraft minecraft) {
        this.gameDir = gameDir;
        this.minecraft = minecraft;
    }

    /** Loads the mods for the client, fires the client registration events and opens the world. */
    public static Game start(Path gameDir) {
        ModLoader loader = ModLoader.load(Dist.CLIENT);
        Minecraft minecraft = new Minecraft(gameDir.toFile());
        loader.postModEvent(new FMLClientSetupEvent());
        loader.postModEvent(new EntityRenderersEvent.RegisterLayerDefinitions());
        loader.postModEvent(new EntityRenderersEvent.RegisterRenderers());
        Set<ResourceLocation> models = new LinkedHashSet<>();
        loader.postModEvent(new ModelEvent.RegisterAdditional(models));
        minecraft.m_91304_().bakeAdditional(models);
        Game game = new Game(gameDir, minecraft);
        game.openWorld();
        return game;
    }

    public IntegratedServer server() {
        return server;
    }

    public boolean hasQuit() {
        return quit;
    }

    private void openWorld() {
        Path worldDir = gameDir.resolve("saves").resolve("world");
        server = new IntegratedServer(worldDir);
        ServerPlayer serverPlayer = server.addPlayer();
        ClientLevel level = new ClientLevel();
        ClientPacketListener connection = new ClientPacketListener(minecraft);
        minecraft.f_91073_ = level;
        minecraft.f_91074_ = new LocalPlayer(minecraft, level, serverPlayer.getName());
        minecraft.f_91072_ = new MultiPlayerGameMode(minecraft);
        minecraft.setSingleplayer(server, connection);
        server.client = connection;
        if (Files.exists(worldDir.resolve("level.dat"))) {
            server.load();
        }
        settle();
    }

    /** Leaves the world like "Save and Quit": the screen closes, the server saves and stops. */
    public void close() {
        minecraft.m_91152_(null);
        server.save();
        server.stop();
        server.client = null;
        minecraft.setSingleplayer(null, null);
        minecraft.f_91074_ = null;
        minecraft.f_91073_ = null;
        minecraft.f_91072_ = null;
    }

    /** Runs server and client tasks until both queues are empty, then copies the player's inventory to the client. */
    private void settle() {
        for (int i = 0; i < 1000; i++) {
            server.runTasks();
            if (!minecraft.runTasks()) {
                break;
            }
        }
        Inventory from = server.player().m_150109_();
        Inventory to = minecraft.f_91074_.m_150109_();
        // The client inventory and selected hotbar slot are overwritten here from the server
        // player with copied stacks, where the real client receives them through sync packets.
        for (int i = 0; i < from.m_6643_(); i++) {
            to.m_6836_(i, from.m_8020_(i).m_41777_());
        }
        to.f_35977_ = from.f_35977_;
    }

    /** Plays one input line and returns what it printed. */
    public String run(String line) {
        String text = line.strip();
        if (text.isEmpty() || text.startsWith("#")) {
            return "";
        }
        String[] words = text.split("\\s+");
        String out;
        try {
            out = command(words[0].toLowerCase(Locale.ROOT), words, text);
            settle();
            out += frame();
        } catch (InputError e) {
            out = "error: " + e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            out = "error: " + e;
        }
        if (out.startsWith("error: ")) {
            try {
                settle();
            } catch (Exception ignored) {
                // the error is already reported
            }
        }
        Screen.setShiftDown(false);
        return out;
    }

    /** One frame like the game loop: the world's block entities (what they draw is dropped), then the screen at the mouse. */
    private String frame() {
        try {
            LocalPlayer player = minecraft.f_91074_;
            minecraft.m_91290_().setCamera(player.m_146908_(), player.m_146909_());
            for (BlockEntity be : List.copyOf(minecraft.f_91073_.blockEntities().values())) {
                // Each block entity draws with partial tick 0 into a fresh buffer that is then
                // discarded, where the real game passes the frame's partial tick and shows what is
                // drawn.
                minecraft.m_167982_().m_112267_(be, 0.0F, new PoseStack(), new MultiBufferSource.BufferSource());
            }
            if (minecraft.f_91080_ != null) {
                // The screen likewise draws with partial tick 0 onto an image that is thrown away,
                // so a frame only reports errors raised while drawing.
                minecraft.f_91080_.m_88315_(new GuiGraphics(minecraft, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT),
                    mouseX, mouseY, 0.0F);
            }
            return "";
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "\nerror: render: " + e;
        }
    }

    private String command(String name, String[] w, String text) throws Exception {
        if (w.length - 1 < ARGS.getOrDefault(name, 0)) {
            throw new InputError(name + " needs " + ARGS.get(name) + " arguments (try help)");
        }
        return switch (name) {
            case "help" -> HELP;
            case "give" -> give(w[1], w.length > 2 ? num(w[2]) : 1);
            case "inventory" -> inventory();
            case "player" -> {
                Vec3 pos = new Vec3(dnum(w[1]), dnum(w[2]), dnum(w[3]));
                server.execute(() -> server.player().m_146884_(pos));
                minecraft.f_91074_.m_146884_(pos);
                yield "player at " + pos;
            }
            case "place" -> place(pos(w, 1), Direction.byName(w[4]));
            case "use" -> {
                BlockPos pos = pos(w, 1);
                yield "use " + str(pos) + ": " + use(new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false))
                    + ", screen: " + screenName();
            }
            case "screen" -> "screen: " + screenName();
            case "widgets" -> widgets();
            case "click" -> click(w);
            case "drag" -> drag(num(w[1]), num(w[2]), num(w[3]), num(w[4]));
            case "scroll" -> {
                move(num(w[1]), num(w[2]));
                yield "scroll: " + handled(screen().m_6050_(mouseX, mouseY, dnum(w[3])));
            }
            case "type" -> {
                String chars = text.length() > 5 ? text.substring(5) : "";
                int taken = 0;
                for (char c : chars.toCharArray()) {
                    // Typing sends only charTyped with no modifiers, where a real keystroke also
                    // sends a key press before the character.
                    taken += screen().m_5534_(c, 0) ? 1 : 0;
                }
                yield "typed " + taken + "/" + chars.length() + " characters";
            }
            case "key" -> key(w[1].toLowerCase(Locale.ROOT));
            case "screenshot" -> {
                GuiGraphics graphics = new GuiGraphics(minecraft, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
                // The backdrop is a flat fill, where the real game would show the rendered world
                // behind the screen.
                graphics.m_280509_(0, 0, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, 0xFF303038);
                if (minecraft.f_91080_ != null) {
                    minecraft.f_91080_.m_88315_(graphics, mouseX, mouseY, 0.0F);
                }
                graphics.savePng(Path.of(w[1]));
                yield "screenshot " + w[1] + " (" + Minecraft.GUI_WIDTH + "x" + Minecraft.GUI_HEIGHT + ")";
            }
            case "render" -> render(pos(w, 1));
            case "inspect" -> "server: " + describe(server.m_129783_(), pos(w, 1)) + "\nclient: "
                + describe(minecraft.f_91073_, pos(w, 1));
            case "tick" -> {
                int n = w.length > 1 ? num(w[1]) : 1;
                for (int i = 0; i < n; i++) {
                    tick();
                }
                yield "ticked " + n;
            }
            case "save" -> {
                server.save();
                yield "saved";
            }
            case "reload" -> {
                close();
                openWorld();
                yield "reloaded the world";
            }
            case "tabs" -> tabs();
            case "quit" -> {
                quit = true;
                yield "bye";
            }
            default -> throw new InputError("unknown command " + name + " (try help)");
        };
    }

    private String give(String id, int count) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            throw new InputError("unknown item " + id);
        }
        server.execute(() -> server.player().m_150109_().m_36054_(new ItemStack(item, count)));
        return "gave " + count + " " + id;
    }

    private String key(String key) {
        Integer code = KEYS.get(key);
        if (code == null && key.length() == 1 && Character.isLetter(key.charAt(0))) {
            code = (int) Character.toUpperCase(key.charAt(0));
        }
        if (code == null) {
            throw new InputError("unknown key " + key);
        }
        String before = screenName();
        // Letters map to their upper-case character code, as the real game's letter key codes do
        // (a gives 65). Unlike a real keystroke, the scan code and modifiers are always 0, and no
        // release or typed character follows.
        return "key " + key + ": " + handled(screen().m_7933_(code, 0, 0)) + screenChange(before);
    }

    /** One game tick: the server closes menus that are no longer valid, both sides run their tasks, the screen ticks. */
    private void tick() throws InterruptedException {
        ServerPlayer serverPlayer = server.player();
        if (serverPlayer.f_36096_ != null && !serverPlayer.f_36096_.m_6875_(serverPlayer)) {
            serverPlayer.m_6915_();
        }
        server.runTasks();
        minecraft.runTasks();
        if (minecraft.f_91080_ != null) {
            minecraft.f_91080_.m_86600_();
        }
        frame();
        // The 50 ms pause matches the real 20 ticks per second, but here server tasks, client
        // tasks and the screen all advance on this one thread in a fixed order, where the real
        // integrated server runs on its own thread.
        Thread.sleep(50);
    }

    private static int num(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new InputError("not a whole number: " + text);
        }
    }

    private static double dnum(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new InputError("not a number: " + text);
        }
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(num(w[from]), num(w[from + 1]), num(w[from + 2]));
    }

    private static String str(BlockPos pos) {
        return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
    }

    private static String handled(boolean handled) {
        return handled ? "handled" : "not handled";
    }

    private Screen screen() {
        if (minecraft.f_91080_ == null) {
            throw new InputError("no screen is open");
        }
        return minecraft.f_91080_;
    }

    private String screenName() {
        Screen screen = minecraft.f_91080_;
        return screen == null ? "none" : screen.getClass().getSimpleName() + " \"" + screen.m_96636_().getString() + "\"";
    }

    private String screenChange(String before) {
        settle();
        String after = screenName();
        return after.equals(before) ? "" : " -> screen: " + after;
    }

    private void move(int x, int y) {
        this.mouseX = x;
        this.mouseY = y;
    }

    private String inventory() {
        Inventory inventory = server.player().m_150109_();
        StringBuilder out = new StringBuilder("selected hotbar slot: " + inventory.f_35977_);
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (!stack.m_41619_()) {
                out.append("\nslot ").append(i).append(": ").append(stack);
            }
        }
        return out.toString();
    }

    private String place(BlockPos pos, Direction facing) {
        if (facing == null || facing.m_122429_() == 0 && facing.m_122431_() == 0) {
            throw new InputError("direction must be north, south, east or west");
        }
        Vec3 standAt = new Vec3(pos.m_123341_() + 0.5 - 2 * facing.m_122429_(), pos.m_123342_(),
            pos.m_123343_() + 0.5 - 2 * facing.m_122431_());
        server.execute(() -> {
            server.player().m_146884_(standAt);
            server.player().m_146922_(facing.m_122435_());
        });
        LocalPlayer player = minecraft.f_91074_;
        player.m_146884_(standAt);
        player.m_146922_(facing.m_122435_());
        // the top face of the block below; over air the clicked (replaceable) position itself takes the block
        BlockPos below = pos.m_121945_(Direction.DOWN);
        BlockPos clicked = minecraft.f_91073_.m_8055_(below).m_60795_() ? pos : below;
        Vec3 top = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        String result = use(new BlockHitResult(top, Direction.UP, clicked, false));
        return "place " + str(pos) + " facing " + facing.m_122433_() + ": " + result + ", block: "
            + server.m_129783_().m_8055_(pos) + ", screen: " + screenName();
    }

    private String use(BlockHitResult hit) {
        MultiPlayerGameMode gameMode = minecraft.f_91072_;
        gameMode.m_233732_(minecraft.f_91074_, InteractionHand.MAIN_HAND, hit);
        settle();
        return String.valueOf(gameMode.lastUseResult);
    }

    private String click(String[] w) {
        move(num(w[1]), num(w[2]));
        List<String> flags = List.of(w).subList(3, w.length);
        int button = flags.contains("right") ? 1 : 0;
        // Shift is a global flag that holds for this input line only and is cleared at the end of
        // run, rather than read from the keyboard as in the real game.
        Screen.setShiftDown(flags.contains("shift"));
        String before = screenName();
        boolean handled = screen().m_6375_(mouseX, mouseY, button);
        // Press and release go out back to back at the same point with no frame between them,
        // where the real game delivers them as separate input events.
        if (minecraft.f_91080_ != null) {
            minecraft.f_91080_.m_6348_(mouseX, mouseY, button);
        }
        return "click " + mouseX + " " + mouseY + ": " + handled(handled) + screenChange(before);
    }

    private String drag(int x1, int y1, int x2, int y2) {
        move(x1, y1);
        String before = screenName();
        boolean handled = screen().m_6375_(x1, y1, 0);
        int steps = 4;
        for (int i = 1; i <= steps && minecraft.f_91080_ != null; i++) {
            // The drag is four evenly spaced steps using integer division (0 to 10 gives 2, 5, 7,
            // 10), each delta measured from the previous step, where the real game sends one drag
            // event per mouse movement.
            int x = x1 + (x2 - x1) * i / steps;
            int y = y1 + (y2 - y1) * i / steps;
            minecraft.f_91080_.m_7979_(x, y, 0, x - mouseX, y - mouseY);
            move(x, y);
        }
        if (minecraft.f_91080_ != null) {
            minecraft.f_91080_.m_6348_(x2, y2, 0);
        }
        return "drag " + x1 + " " + y1 + " -> " + x2 + " " + y2 + ": " + handled(handled) + screenChange(before);
    }

    private String widgets() {
        Screen screen = screen();
        StringBuilder out = new StringBuilder(screenName());
        List<? extends GuiEventListener> children = screen.m_6702_();
        for (int i = 0; i < children.size(); i++) {
            GuiEventListener child = children.get(i);
            out.append("\n").append(i).append(" ").append(child.getClass().getSimpleName());
            if (child instanceof AbstractWidget widget) {
                out.append(String.format(" %d %d %dx%d \"%s\"", widget.m_252754_(), widget.m_252907_(), widget.m_5711_(),
                    widget.m_93694_(), widget.m_6035_().getString()));
                out.append(widget.f_93623_ ? " active" : " inactive").append(widget.f_93624_ ? " visible" : " hidden");
            }
            if (child.m_93696_()) {
                out.append(" focused");
            }
            if (child instanceof EditBox box) {
                out.append(" value=\"").append(box.m_94155_()).append('"');
            } else if (child instanceof Checkbox box) {
                out.append(" selected=").append(box.m_93840_());
            } else if (child instanceof AbstractSliderButton slider) {
                out.append(String.format(Locale.ROOT, " value=%.4f", sliderValue(slider)));
            }
        }
        if (screen instanceof AbstractContainerScreen<?> container) {
            int left = (Minecraft.GUI_WIDTH - imageSize(container, "f_97726_")) / 2;
            int top = (Minecraft.GUI_HEIGHT - imageSize(container, "f_97727_")) / 2;
            out.append("\ncarried: ").append(container.m_6262_().m_142621_());
            for (Slot slot : container.m_6262_().f_38839_) {
                if (slot.m_6659_()) {
                    out.append(String.format("\nslot %d at %d %d: %s", slot.f_40219_, left + slot.f_40220_,
                        top + slot.f_40221_, slot.m_7993_()));
                }
            }
        }
        return out.toString();
    }

    /** Reads a protected field of a vanilla class (the game is outside its package). */
    private static Object field(Object target, Class<?> owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double sliderValue(AbstractSliderButton slider) {
        return (Double) field(slider, AbstractSliderButton.class, "f_93577_");
    }

    private static int imageSize(AbstractContainerScreen<?> screen, String name) {
        return (Integer) field(screen, AbstractContainerScreen.class, name);
    }

    private String render(BlockPos pos) {
        BlockEntity be = minecraft.f_91073_.m_7702_(pos);
        if (be == null) {
            throw new InputError("no block entity at " + str(pos) + " on the client");
        }
        LocalPlayer player = minecraft.f_91074_;
        minecraft.m_91290_().setCamera(player.m_146908_(), player.m_146909_());
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        minecraft.m_167982_().m_112267_(be, 0.0F, new PoseStack(), buffers);
        return buffers.report().stripTrailing();
    }

    private static String describe(Level level, BlockPos pos) {
        BlockEntity be = level.m_7702_(pos);
        return level.m_8055_(pos) + (be == null ? "" : " " + be.m_187481_());
    }

    private String tabs() {
        StringBuilder out = new StringBuilder();
        for (CreativeModeTab tab : CreativeModeTabs.sortedTabs()) {
            String items = tab.getDisplayItems().stream()
                .map(stack -> String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())))
                .collect(Collectors.joining(", "));
            out.append(out.length() == 0 ? "" : "\n").append(tab.m_40786_().getString()).append(": ").append(items);
        }
        return out.toString();
    }

    /** A mistake in the input line: reported without a stack trace. */
    private static final class InputError extends RuntimeException {
        InputError(String message) {
            super(message);
        }
    }
}
