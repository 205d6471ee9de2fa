// Stand-in for Minecraft 1.20.1 (Minecraft): not the real game; only what the mod needs.
package net.minecraft.client;

import com.mojang.logging.LogUtils;
import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.server.IntegratedServer;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/** The client: font, options, render managers, the open screen, the client world and a task queue. */
public class Minecraft implements Executor {
    private static final Logger LOGGER = LogUtils.getLogger();
    /** Stand-in: the GUI-scaled window size screens are laid out in. */
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 320;
    private static Minecraft instance;

    /** font */
    public final Font f_91062_;
    /** options */
    public final Options f_91066_;
    /** gameDirectory */
    public final File f_91069_;
    /** player */
    @Nullable
    public LocalPlayer f_91074_;
    /** level */
    @Nullable
    public ClientLevel f_91073_;
    /** screen */
    @Nullable
    public Screen f_91080_;
    /** gameMode */
    @Nullable
    public MultiPlayerGameMode f_91072_;
    private final TextureManager textureManager;
    private final ModelManager modelManager;
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final ItemRenderer itemRenderer;
    private final EntityModelSet entityModels;
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    @Nullable
    private IntegratedServer singleplayerServer;
    @Nullable
    private ClientPacketListener connection;

    public Minecraft(File gameDirectory) {
        instance = this;
        this.f_91069_ = gameDirectory;
        this.f_91062_ = new Font();
        this.f_91066_ = new Options();
        this.textureManager = new TextureManager();
        this.modelManager = new ModelManager();
        this.entityRenderDispatcher = new EntityRenderDispatcher();
        this.itemRenderer = new ItemRenderer();
        this.entityModels = new EntityModelSet();
        this.blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(f_91062_, entityModels);
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** setScreen: the old screen is removed, the new one initialised at the GUI size */
    public void m_91152_(@Nullable Screen screen) {
        Screen old = this.f_91080_;
        if (old != null && screen != old) {
            old.m_7861_();
        }
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** getTextureManager */
    public TextureManager m_91097_() {
        return textureManager;
    }

    /** getModelManager */
    public ModelManager m_91304_() {
        return modelManager;
    }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    /** getItemRenderer */
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** getBlockEntityRenderDispatcher */
    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    /** getEntityModels */
    public EntityModelSet m_167973_() {
        return entityModels;
    }

    /** getSingleplayerServer */
    @Nullable
    public IntegratedServer m_91092_() {
        return singleplayerServer;
    }

    /** getConnection */
    @Nullable
    public ClientPacketListener m_91403_() {
        return connection;
    }

    /** Stand-in: joins (or, with nulls, leaves) the singleplayer world. */
    public void setSingleplayer(@Nullable IntegratedServer server, @Nullable ClientPacketListener connection) {
        this.singleplayerServer = server;
        this.connection = connection;
    }

    /** Queues a task for the client thread (thread-safe). */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Stand-in: runs the queued tasks (and those they queue); true if any ran. */
    public boolean runTasks() {
        boolean ran = false;
        Runnable task;
        while ((task = tasks.poll()) != null) {
            ran = true;
            try {
                task.run();
            } catch (RuntimeException e) {
                LOGGER.error("Error executing task on Client", e);
            }
        }
        return ran;
    }
}
