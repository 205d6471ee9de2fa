// Stand-in for Minecraft 1.20.1 (BlockEntityRenderDispatcher): not the real game; only what the mod needs.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.jetbrains.annotations.Nullable;

/**
 * Creates each type's renderer from its registered provider on first use and renders block entities with full
 * light and no overlay. The PoseStack is used as given (no translation to the block position).
 */
public class BlockEntityRenderDispatcher {
    private final Font font;
    private final EntityModelSet entityModelSet;
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new ConcurrentHashMap<>();

    public BlockEntityRenderDispatcher(Font font, EntityModelSet entityModelSet) {
        this.font = font;
        this.entityModelSet = entityModelSet;
    }

    /** getRenderer: null if no provider is registered for the type */
    @SuppressWarnings("unchecked")
    @Nullable
    public <E extends BlockEntity> BlockEntityRenderer<E> m_112265_(E blockEntity) {
        BlockEntityType<?> type = blockEntity.m_58903_();
        BlockEntityRenderer<?> renderer = renderers.get(type);
        if (renderer == null) {
            BlockEntityRendererProvider<?> provider = BlockEntityRenderers.provider(type);
            if (provider == null) {
                return null;
            }
            renderer = renderers.computeIfAbsent(type,
                    t -> provider.m_173570_(new BlockEntityRendererProvider.Context(this, entityModelSet, font)));
        }
        return (BlockEntityRenderer<E>) renderer;
    }

    /** render(BlockEntity, float partialTick, PoseStack, MultiBufferSource) */
    public <E extends BlockEntity> void m_112267_(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource) {
        BlockEntityRenderer<E> renderer = m_112265_(blockEntity);
        if (renderer != null && blockEntity.m_58904_() != null) {
            // Unlike the game, this does no view-distance or block-state validity check.
            renderer.m_6922_(blockEntity, partialTick, poseStack, bufferSource, LightTexture.f_173040_, OverlayTexture.f_118083_);
        }
    }
}
