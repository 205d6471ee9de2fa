// Stand-in for Minecraft 1.20.1 (MultiPlayerGameMode): not the real game; only what the mod needs.
package net.minecraft.client.multiplayer;

import com.mojang.logging.LogUtils;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/** Sends the player's actions to the server, which carries them out on its thread (no client-side prediction). */
public class MultiPlayerGameMode {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Minecraft minecraft;
    /** Stand-in: what the server made of the last useItemOn (null until it ran). */
    @Nullable
    public volatile InteractionResult lastUseResult;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private IntegratedServer server() {
        return minecraft.m_91092_();
    }

    /** handleInventoryMouseClick: the server runs the click on its menu, then syncs the client menu */
    public void m_171799_(int containerId, int slotId, int button, ClickType clickType, Player player) {
        AbstractContainerMenu clientMenu = player.f_36096_;
        if (clientMenu == null || clientMenu.f_38840_ != containerId) {
            LOGGER.warn("Ignoring click in mismatching container. Click in {}, player has {}.", containerId,
                clientMenu == null ? "none" : clientMenu.f_38840_);
            return;
        }
        IntegratedServer server = server();
        server.execute(() -> {
            ServerPlayer serverPlayer = server.player();
            AbstractContainerMenu menu = serverPlayer == null ? null : serverPlayer.f_36096_;
            if (menu != null && menu.f_38840_ == containerId && menu.m_6875_(serverPlayer)) {
                menu.m_150399_(slotId, button, clickType, serverPlayer);
                menu.m_38946_();
            }
        });
    }

    /** useItemOn: on the server, the block's use first; if it does not act, the held item's useOn (places a BlockItem) */
    public InteractionResult m_233732_(LocalPlayer player, InteractionHand hand, BlockHitResult hitResult) {
        IntegratedServer server = server();
        this.lastUseResult = null;
        server.execute(() -> {
            ServerPlayer serverPlayer = server.player();
            ServerLevel level = serverPlayer.m_284548_();
            if (!hitResult.m_82425_().m_203195_(serverPlayer.m_20182_(), 8.0)) {
                this.lastUseResult = InteractionResult.FAIL;
                return;
            }
            BlockState state = level.m_8055_(hitResult.m_82425_());
            InteractionResult result = state.m_60664_(level, serverPlayer, hand, hitResult);
            if (!result.m_19077_()) {
                ItemStack stack = serverPlayer.m_21120_(hand);
                if (!stack.m_41619_()) {
                    result = stack.m_41720_().m_6225_(new UseOnContext(serverPlayer, hand, hitResult));
                }
            }
            this.lastUseResult = result;
        });
        return InteractionResult.PASS;
    }
}
