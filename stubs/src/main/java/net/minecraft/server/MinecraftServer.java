// Stand-in for Minecraft 1.20.1 (MinecraftServer): not the real game; only what the mod needs.
package net.minecraft.server;

import com.mojang.logging.LogUtils;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/** One level, one player, a task queue; saves all blocks + block entities to level.dat. */
public abstract class MinecraftServer implements Executor {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Path worldDir;
    private final ServerLevel overworld;
    @Nullable
    private ServerPlayer player;
    /** Stand-in: the client side of the connection (set by the game). */
    @Nullable
    public ClientBridge client;

    protected MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this);
        ServerLifecycleHooks.setCurrentServer(this);
    }

    /** Queues a task for the server thread (thread-safe). */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Stand-in: runs the queued tasks (and those they queue) on the calling thread. */
    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            try {
                task.run();
            } catch (RuntimeException e) {
                LOGGER.error("Error executing task on Server", e);
            }
        }
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return overworld;
    }

    /** getWorldPath */
    public Path m_129843_(LevelResource resource) {
        return worldDir.resolve(resource.getId()).normalize();
    }

    /** Stand-in: the one player (null before addPlayer). */
    @Nullable
    public ServerPlayer player() {
        return player;
    }

    /** Stand-in: creates the one player, named "Dev" like a Forge development run. */
    public ServerPlayer addPlayer() {
        return addPlayer("Dev");
    }

    public ServerPlayer addPlayer(String name) {
        this.player = new ServerPlayer(this, overworld, name);
        return player;
    }

    /** Stand-in: forgets the current-server registration. */
    public void stop() {
        if (ServerLifecycleHooks.getCurrentServer() == this) {
            ServerLifecycleHooks.setCurrentServer(null);
        }
    }

    /** Stand-in: writes every block (Name + Properties, like NbtUtils) and block entity to <worldDir>/level.dat. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void save() {
        ListTag blocks = new ListTag();
        overworld.blockStates().forEach((pos, state) -> {
            CompoundTag tag = new CompoundTag();
            CompoundTag props = new CompoundTag();
            tag.m_128359_("Name", state.m_60734_().registryName().toString());
            state.m_61148_().forEach((p, v) -> props.m_128359_(p.getName(), ((Property) p).valueName((Comparable) v)));
            tag.m_128365_("Properties", props);
            tag.m_128356_("Pos", pos.m_121878_());
            BlockEntity be = overworld.m_7702_(pos);
            if (be != null) {
                tag.m_128365_("BlockEntity", be.m_187480_());
            }
            blocks.add(tag);
        });
        CompoundTag root = new CompoundTag();
        root.m_128365_("Blocks", blocks);
        try {
            Files.createDirectories(worldDir);
            NbtIo.m_128944_(root, worldDir.resolve("level.dat").toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stand-in: replaces the level's blocks with the saved ones (no file: nothing) and sends each to the client. */
    public void load() {
        File file = worldDir.resolve("level.dat").toFile();
        if (!file.exists()) {
            return;
        }
        ListTag blocks;
        try {
            blocks = NbtIo.m_128937_(file).m_128437_("Blocks", Tag.TAG_COMPOUND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        overworld.clearBlocks();
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag tag = blocks.m_128728_(i);
            BlockPos pos = BlockPos.m_122022_(tag.m_128454_("Pos"));
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(tag.m_128461_("Name")));
            BlockState state = block == null ? Block.AIR_STATE : block.m_49966_();
            CompoundTag props = tag.m_128469_("Properties");
            for (String key : props.m_128431_()) {
                Property<?> property = state.m_60734_().m_49965_().m_61081_(key);
                state = property == null ? state : withValue(state, property, props.m_128461_(key));
            }
            overworld.putBlockState(pos, state);
            if (state.m_155947_() && tag.m_128441_("BlockEntity")) {
                BlockEntity be = BlockEntity.m_155241_(pos, state, tag.m_128469_("BlockEntity"));
                if (be != null) {
                    overworld.m_151523_(be);
                }
            }
            if (client != null) {
                BlockEntity be = overworld.m_7702_(pos);
                client.blockChanged(pos, state, be == null ? null : be.m_5995_().m_6426_());
            }
        }
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String name) {
        return property.parse(name).map(v -> state.m_61124_(property, v)).orElse(state);
    }

    /** Stand-in: what the server sends to the client (implemented by the game's client side). */
    public interface ClientBridge {
        /** After setBlock (flag 2) and world loading; tag = the block entity's getUpdateTag, or null. */
        void blockChanged(BlockPos pos, BlockState state, @Nullable CompoundTag updateTag);

        /** sendBlockUpdated */
        void blockEntityData(ClientboundBlockEntityDataPacket packet);

        /** NetworkHooks.openScreen */
        void openMenu(int containerId, MenuType<?> type, Component title, FriendlyByteBuf extraData);

        /** After a server-side change of the menu: full contents. */
        void menuChanged(int containerId, List<ItemStack> slots, ItemStack carried);

        /** The server closed the container. */
        void closeMenu(int containerId);
    }
}
