// Stand-in for Minecraft 1.20.1 (ItemRenderer): not the real game; only what the mod needs.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Draws no item model: records the item and where it was drawn into the stand-in BufferSource. */
public class ItemRenderer {
    public ItemRenderer() {
    }

    /** renderStatic */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay, PoseStack poseStack,
                          MultiBufferSource bufferSource, @Nullable Level level, int seed) {
        if (!stack.m_41619_() && bufferSource instanceof MultiBufferSource.BufferSource recorder) {
            recorder.item(stack, context, poseStack.m_85850_().m_252922_());
        }
    }
}
