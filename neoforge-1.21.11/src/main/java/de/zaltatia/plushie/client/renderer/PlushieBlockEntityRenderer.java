/*
 * Draws a plushie block as a small jointed player figure made of textured boxes, plus an optional
 * floating name. extractRenderState copies what submit needs from the block entity into a
 * PlushieRenderState and resolves the skin texture through the shared SkinTextureManager. submit
 * then reads only that state: it picks the texture and light, turns the whole figure about the
 * block centre by its facing, and submits six body boxes and, if enabled, six slightly larger
 * overlay boxes drawn translucent. Each part method brackets its own transforms in push/pop, so
 * every part starts from the same turned pose. renderBox builds a box from six quads, and quad
 * scales the UV inputs down by 16.
 */
package de.zaltatia.plushie.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import de.zaltatia.plushie.block.PlushieBlock;
import de.zaltatia.plushie.block.PlushieBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Plushie Block Renderer.
 *
 * Renders plushie blocks as player-shaped figures using the block entity
 * renderer system: {@code extractRenderState} copies the per-block
 * data into a {@link PlushieRenderState}, and {@code submit} emits the geometry
 * via custom geometry callbacks.
 */
public class PlushieBlockEntityRenderer
        implements BlockEntityRenderer<PlushieBlockEntity, PlushieRenderState> {

    /**
     * Texture used whenever the render state holds no resolved skin texture, for example when the
     * plushie has no skin URL.
     */
    private static final Identifier DEFAULT_SKIN =
            Identifier.fromNamespaceAndPath("sarosplayerplushiemodlite",
                    "textures/block/skin.png");

    /** Divisor used for UV normalisation. */
    private static final float TEX = 16.0F;

    /** Scale factor for the name plate (1/40 of a block per pixel). */
    private static final float NAME_TAG_SCALE = 0.025F;

    /**
     * Obtained once from the shared SkinTextureManager instance, so every renderer of this type
     * resolves skins through the same manager.
     */
    private final SkinTextureManager skinManager;

    public PlushieBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.skinManager = SkinTextureManager.getInstance();
    }

    @Override
    public PlushieRenderState createRenderState() {
        return new PlushieRenderState();
    }

    @Override
    public void extractRenderState(PlushieBlockEntity blockEntity,
                                    PlushieRenderState state,
                                    float partialTick, Vec3 cameraPos,
                                    ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
        // Lets the default implementation fill the base render-state fields before the
        // plushie-specific fields are copied below.
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTick, cameraPos,
                crumblingOverlay);

        state.playerName = blockEntity.getPlayerName();
        state.showNameTag = blockEntity.isShowNameTag();
        state.showSkinLayers = blockEntity.isShowSkinLayers();
        state.slimArms = blockEntity.isSlimArms();
        state.skinUrl = blockEntity.getSkinUrl();
        state.facing = blockEntity.getBlockState().getValue(PlushieBlock.FACING);
        // Position and level are stored so submit, which sees only the state, can still sample
        // world light in getLightLevel.
        state.lightPosition = blockEntity.getBlockPos();
        state.blockEntityWorld = blockEntity.getLevel();

        // A null or empty URL skips the texture manager completely. That leaves skinTexture null,
        // and submit then falls back to DEFAULT_SKIN.
        if (state.skinUrl != null && !state.skinUrl.isEmpty()) {
            state.skinTexture =
                    skinManager.getOrLoadTexture(state.skinUrl, state.playerName);
        } else {
            // Cleared explicitly so that a texture resolved on an earlier extraction into the same
            // state object cannot carry over once the URL is removed.
            state.skinTexture = null;
        }
    }

    @Override
    public void submit(PlushieRenderState state, PoseStack poseStack,
                        SubmitNodeCollector collector, CameraRenderState cameraState) {
        // Both the base pass and the overlay pass use this one texture, so a missing skin switches
        // every part to the default skin together.
        Identifier skinTexture = state.skinTexture != null ? state.skinTexture : DEFAULT_SKIN;

        RenderType cutoutType = RenderTypes.entityCutout(skinTexture);
        // Sampled once per frame and passed to every part, so the whole figure is lit uniformly
        // from the block's own position.
        int light = getLightLevel(state.blockEntityWorld, state.lightPosition);
        int overlay = OverlayTexture.NO_OVERLAY;

        // Apply directional rotation of the plush figure around the block center.
        poseStack.pushPose();
        // Maps the horizontal facing to a turn about the vertical axis, with NORTH as the
        // unrotated pose. Any other value, including a vertical direction, also yields 0.
        float rotation = switch (state.facing) {
            case NORTH -> 0F;
            case SOUTH -> 180F;
            case WEST -> 90F;
            case EAST -> -90F;
            default -> 0F;
        };
        // Moves the pivot to the block centre before rotating and moves it back afterwards. As a
        // result, SOUTH (180°) mirrors x = 5/16 to 11/16 and the figure stays inside its block
        // instead of swinging around the corner.
        poseStack.translate(0.5F, 0F, 0.5F);
        poseStack.last().rotate(Axis.YP.rotationDegrees(rotation));
        poseStack.translate(-0.5F, 0F, -0.5F);

        // All six calls receive the same pose. Each one pushes and pops its own transforms, so the
        // shoulder and hip rotations of one limb never affect the next.
        renderHead(poseStack, collector, cutoutType, light, overlay);
        renderBody(poseStack, collector, cutoutType, light, overlay);
        renderRightArm(poseStack, collector, cutoutType, light, overlay);
        renderLeftArm(poseStack, collector, cutoutType, light, overlay);
        renderRightLeg(poseStack, collector, cutoutType, light, overlay);
        renderLeftLeg(poseStack, collector, cutoutType, light, overlay);

        // The overlay boxes extend each part by 0.0015625 on every side; the head goes from 0.3125
        // to 0.3109375, for example. They are drawn translucent after the base parts so
        // transparent skin pixels reveal the base layer underneath.
        if (state.showSkinLayers) {
            RenderType translucentType = RenderTypes.entityTranslucent(skinTexture);
            renderHeadLayer(poseStack, collector, translucentType, light, overlay);
            renderBodyLayer(poseStack, collector, translucentType, light, overlay);
            renderRightArmLayer(poseStack, collector, translucentType, light, overlay);
            renderLeftArmLayer(poseStack, collector, translucentType, light, overlay);
            renderRightLegLayer(poseStack, collector, translucentType, light, overlay);
            renderLeftLegLayer(poseStack, collector, translucentType, light, overlay);
        }

        // Popped before the name tag so the label is not turned by the block's facing.
        poseStack.popPose();

        // The tag is drawn only when it is switched on and there is a non-empty name to show.
        if (state.showNameTag && state.playerName != null
                && !state.playerName.isEmpty()) {
            renderNameTag(state, poseStack, collector);
        }
    }

    // ------------------------------------------------------------------
    // Body geometry
    // ------------------------------------------------------------------

    private void renderHead(PoseStack poseStack, SubmitNodeCollector collector,
                            RenderType type, int light, int overlay) {
        // The head has no transform of its own. The push/pop only keeps its structure the same as
        // the other part methods.
        poseStack.pushPose();
        // A 6×6×6 cube measured in sixteenths of a block, sitting on top of the body, whose top is
        // at 7/16.
        float x1 = 5.0F / 16.0F, y1 =  7.0F / 16.0F, z1 =  5.0F / 16.0F;
        float x2 = 11.0F / 16.0F, y2 = 13.0F / 16.0F, z2 = 11.0F / 16.0F;
        // The callback writes vertices with the pose entry the collector hands it. The UV
        // rectangles are passed in north, east, south, west, up, down order, matching renderBox's
        // parameters.
        collector.submitCustomGeometry(poseStack, type, (entry, vc) ->
                renderBox(entry, entry.pose(), vc,
                        x1, y1, z1, x2, y2, z2,
                        2, 2, 4, 4,
                        0, 2, 2, 4,
                        6, 2, 8, 4,
                        4, 2, 6, 4,
                        2, 0, 4, 2,
                        4, 0, 6, 2,
                        light, overlay));
        poseStack.popPose();
    }

    private void renderBody(PoseStack poseStack, SubmitNodeCollector collector,
                            RenderType type, int light, int overlay) {
        poseStack.pushPose();
        // The torso is 4 wide, 5 tall and 2 deep, running from just above the floor (2/16) up to
        // the head's base at 7/16.
        float x1 = 6.0F / 16.0F, y1 = 2.0F / 16.0F, z1 = 7.0F / 16.0F;
        float x2 = 10.0F / 16.0F, y2 = 7.0F / 16.0F, z2 = 9.0F / 16.0F;
        collector.submitCustomGeometry(poseStack, type, (entry, vc) ->
                renderBox(entry, entry.pose(), vc,
                        x1, y1, z1, x2, y2, z2,
                        5, 5, 7, 8,
                        4, 5, 5, 8,
                        8, 5, 10, 8,
                        7, 5, 8, 8,
                        5, 4, 7, 5,
                        7, 4, 9, 5,
                        light, overlay));
        poseStack.popPose();
    }

    private void renderRightArm(PoseStack poseStack, SubmitNodeCollector collector,
                                RenderType type, int light, int overlay) {
        poseStack.pushPose();
        // Rotates 22.5° about the Z axis through the shoulder point (11/16, 7/16, 8/16). This
        // swings the arm's lower end toward +x, away from the torso, while its top stays attached.
        poseStack.translate(11.0F / 16.0F, 7.0F / 16.0F, 8.0F / 16.0F);
        poseStack.last().rotate(Axis.ZP.rotationDegrees(22.5F));
        poseStack.translate(-11.0F / 16.0F, -7.0F / 16.0F, -8.0F / 16.0F);

        // The arm is 2 wide and 5 tall, directly against the torso's right side at x = 10/16.
        float x1 = 10.0F / 16.0F, y1 = 2.0F / 16.0F, z1 = 7.0F / 16.0F;
        float x2 = 12.0F / 16.0F, y2 = 7.0F / 16.0F, z2 = 9.0F / 16.0F;

        collector.submitCustomGeometry(poseStack, type, (entry, vc) ->
                renderBox(entry, entry.pose(), vc,
                        x1, y1, z1, x2, y2, z2,
                        11, 5, 12, 8,
                        10, 5, 11, 8,
                        13, 5, 14, 8,
                        12, 5, 13, 8,
                        11, 4, 12, 5,
                        12, 4, 13, 5,
                        light, overlay));
        poseStack.popPose();
    }

    private void renderLeftArm(PoseStack poseStack, SubmitNodeCollector collector,
                               RenderType type, int light, int overlay) {
        poseStack.pushPose();
        // A mirror of the right arm: the pivot is at the torso's left top edge, and the negative
        // angle swings the lower end toward -x.
        poseStack.translate(5.0F / 16.0F, 7.0F / 16.0F, 8.0F / 16.0F);
        poseStack.last().rotate(Axis.ZP.rotationDegrees(-22.5F));
        poseStack.translate(-5.0F / 16.0F, -7.0F / 16.0F, -8.0F / 16.0F);

        // Occupies x 4/16 to 6/16, against the torso's left side at 6/16.
        float x1 = 4.0F / 16.0F, y1 = 2.0F / 16.0F, z1 = 7.0F / 16.0F;
        float x2 = 6.0F / 16.0F, y2 = 7.0F / 16.0F, z2 = 9.0F / 16.0F;

        collector.submitCustomGeometry(poseStack, type, (entry, vc) ->
                renderBox(entry, entry.pose(), vc,
                        x1, y1, z1, x2, y2, z2,
                        9, 13, 10, 16,
                        8, 13, 9, 16,
                        11, 13, 12, 16,
                        10, 13, 11, 16,
                        9, 12, 10, 13,
                        10, 12, 11, 13,
                        light, overlay));
        poseStack.popPose();
    }

    private void renderRightLeg(PoseStack poseStack, SubmitNodeCollector collector,
                                RenderType type, int light, int overlay) {
        poseStack.pushPose();
        // The pose applies the X turn to vertices first, then the Y turn. The 90° X turn lays the
        // leg flat toward -Z, the side of the north-face quads. The -22.5° Y turn then splays its
        // far end toward +x, away from the other leg.
        poseStack.translate(9.0F / 16.0F, 1.0F / 16.0F, 10.0F / 16.0F);
        poseStack.last().rotate(Axis.YP.rotationDegrees(-22.5F));
        poseStack.last().rotate(Axis.XP.rotationDegrees(90.0F));
        poseStack.translate(-9.0F / 16.0F, -1.0F / 16.0F, -10.0F / 16.0F);

        // Defined as a 5-tall column from y = -4/16 up to the pivot at 1/16. It extends below the
        // floor only before the rotation lays it flat.
        float x1 = 8.0F / 16.0F, y1 = -4.0F / 16.0F, z1 = 9.0F / 16.0F;
        float x2 = 10.0F / 16.0F, y2 = 1.0F / 16.0F, z2 = 11.0F / 16.0F;
        collector.submitCustomGeometry(poseStack, type, (entry, vc) ->
                renderBox(entry, entry.pose(), vc,
                        x1, y1, z1, x2, y2, z2,
                        1, 5, 2, 8,
                        0, 5, 1, 8,
                        3, 5, 4, 8,
                        2, 5, 3, 8,
                        1, 4, 2, 5,
                        2, 4, 3, 5,
                        light, overlay));
        poseStack.popPose();
    }

    private void renderLeftLeg(PoseStack poseStack, SubmitNodeCollector collector,
                               RenderType type, int light, int overlay) {
        poseStack.pushPose();
        // The left-leg counterpart: +22.5° about Y splays the far end toward -x, and the pivot
        // sits at x = 7/16 instead of 9/16.
        poseStack.translate(7.0F / 16.0F, 1.0F / 16.0F, 10.0F / 16.0F);
        poseStack.last().rotate(Axis.YP.rotationDegrees(22.5F));
        poseStack.last().rotate(Axis.XP.rotationDegrees(90.0F));
        poseStack.translate(-7.0F / 16.0F, -1.0F / 16.0F, -10.0F / 16.0F);

        // Sits beside the right leg, covering x 6/16 to 8/16 against the right leg's 8/16 to
        // 10/16.
        float x1 = 6.0F / 16.0F, y1 = -4.0F / 16.0F, z1 = 9.0F / 16.0F;
        float x2 = 8.0F / 16.0F, y2 = 1.0F / 16.0F, z2 = 11.0F / 16.0F;
        collector.submitCustomGeometry(poseStack, type, (entry, vc) ->
                renderBox(entry, entry.pose(), vc,
                        x1, y1, z1, x2, y2, z2,
                        5, 13, 6, 16,
                        4, 13, 5, 16,
                        7, 13, 8, 16,
                        6, 13, 7, 16,
                        5, 12, 6, 13,
                        6, 12, 7, 13,
                        light, overlay));
        poseStack.popPose();
    }

    // ------------------------------------------------------------------
    // Second skin layer - slightly inflated to overlay each part
    // ------------------------------------------------------------------

    private void renderHeadLayer(PoseStack poseStack, SubmitNodeCollector collector,
                                 RenderType type, int light, int overlay) {
        poseStack.pushPose();
        // The base head box grown by 0.0015625 on each side (5/16 becomes 0.3109375). Its texture
        // rectangles sit 8 grid units to the right of the base head's.
        float x1 = 0.3109375F, y1 = 0.4359375F, z1 = 0.3109375F;
        float x2 = 0.6890625F, y2 = 0.8140625F, z2 = 0.6890625F;
        collector.submitCustomGeometry(poseStack, type, (entry, vc) ->
                renderBox(entry, entry.pose(), vc,
                        x1, y1, z1, x2, y2, z2,
                        10, 2, 12, 4,
                        8, 2, 10, 4,
                        14, 2, 16, 4,
                        12, 2, 14, 4,
                        10, 0, 12, 2,
                        12, 0, 14, 2,
                        light, overlay));
        poseStack.popPose();
    }

    private void renderBodyLayer(PoseStack poseStack, SubmitNodeCollector collector,
                                 RenderType type, int light, int overlay) {
        poseStack.pushPose();
        // The torso box from renderBody, grown by the same 0.0015625 margin (6/16 = 0.375 becomes
        // 0.3734375). Its UVs come from a lower texture region, rows 8 to 12.
        float x1 = 0.3734375F, y1 = 0.1234375F, z1 = 0.4359375F;
        float x2 = 0.6265625F, y2 = 0.4390625F, z2 = 0.5640625F;
        collector.submitCustomGeometry(poseStack, type, (entry, vc) ->
                renderBox(entry, entry.pose(), vc,
                        x1, y1, z1, x2, y2, z2,
                        5, 9, 7, 12,
                        4, 9, 5, 12,
                        8, 9, 10, 12,
                        7, 9, 8, 12,
                        5, 8, 7, 9,
                        7, 8, 9, 9,
                        light, overlay));
        poseStack.popPose();
    }

    private void renderRightArmLayer(PoseStack poseStack, SubmitNodeCollector collector,
                                     RenderType type, int light, int overlay) {
        poseStack.pushPose();
        // Uses the same shoulder pivot and angle as renderRightArm, so the overlay stays aligned
        // with the arm it covers.
        poseStack.translate(11.0F / 16.0F, 7.0F / 16.0F, 8.0F / 16.0F);
        poseStack.last().rotate(Axis.ZP.rotationDegrees(22.5F));
        poseStack.translate(-11.0F / 16.0F, -7.0F / 16.0F, -8.0F / 16.0F);

        // The base arm box (10/16 to 12/16 in x) grown by the 0.0015625 margin on every side.
        float x1 = 0.6234375F, y1 = 0.1234375F, z1 = 0.4359375F;
        float x2 = 0.7515625F, y2 = 0.4390625F, z2 = 0.5640625F;

        collector.submitCustomGeometry(poseStack, type, (entry, vc) ->
                renderBox(entry, entry.pose(), vc,
                        x1, y1, z1, x2, y2, z2,
                        11, 9, 12, 12,
                        10, 9, 11, 12,
                        13, 9, 14, 12,
                        12, 9, 13, 12,
                        11, 8, 12, 9,
                        12, 8, 13, 9,
                        light, overlay));
        poseStack.popPose();
    }

    private void renderLeftArmLayer(PoseStack poseStack, SubmitNodeCollector collector,
                                    RenderType type, int light, int overlay) {
        poseStack.pushPose();
        // Repeats renderLeftArm's pivot and -22.5° tilt so the sleeve overlay tracks the left arm.
        poseStack.translate(5.0F / 16.0F, 7.0F / 16.0F, 8.0F / 16.0F);
        poseStack.last().rotate(Axis.ZP.rotationDegrees(-22.5F));
        poseStack.translate(-5.0F / 16.0F, -7.0F / 16.0F, -8.0F / 16.0F);

        // The left arm box (4/16 to 6/16 in x) widened by the 0.0015625 margin, giving 0.2484375
        // to 0.3765625.
        float x1 = 0.2484375F, y1 = 0.1234375F, z1 = 0.4359375F;
        float x2 = 0.3765625F, y2 = 0.4390625F, z2 = 0.5640625F;

        collector.submitCustomGeometry(poseStack, type, (entry, vc) ->
                renderBox(entry, entry.pose(), vc,
                        x1, y1, z1, x2, y2, z2,
                        13, 13, 14, 16,
                        12, 13, 13, 16,
                        15, 13, 16, 16,
                        14, 13, 15, 16,
                        13, 12, 14, 13,
                        14, 12, 15, 13,
                        light, overlay));
        poseStack.popPose();
    }

    private void renderRightLegLayer(PoseStack poseStack, SubmitNodeCollector collector,
                                     RenderType type, int light, int overlay) {
        poseStack.pushPose();
        // The same hip transform as renderRightLeg, so the overlay lies flat and splays outward
        // exactly like the base leg.
        poseStack.translate(9.0F / 16.0F, 1.0F / 16.0F, 10.0F / 16.0F);
        poseStack.last().rotate(Axis.YP.rotationDegrees(-22.5F));
        poseStack.last().rotate(Axis.XP.rotationDegrees(90.0F));
        poseStack.translate(-9.0F / 16.0F, -1.0F / 16.0F, -10.0F / 16.0F);

        // The right leg box grown by 0.0015625; for example, y = -4/16 = -0.25 becomes -0.2515625.
        float x1 = 0.4984375F, y1 = -0.2515625F, z1 = 0.5609375F;
        float x2 = 0.6265625F, y2 = 0.0640625F, z2 = 0.6890625F;
        collector.submitCustomGeometry(poseStack, type, (entry, vc) ->
                renderBox(entry, entry.pose(), vc,
                        x1, y1, z1, x2, y2, z2,
                        1, 9, 2, 12,
                        0, 9, 1, 12,
                        3, 9, 4, 12,
                        2, 9, 3, 12,
                        1, 8, 2, 9,
                        2, 8, 3, 9,
                        light, overlay));
        poseStack.popPose();
    }

    private void renderLeftLegLayer(PoseStack poseStack, SubmitNodeCollector collector,
                                    RenderType type, int light, int overlay) {
        poseStack.pushPose();
        // Mirrors renderLeftLeg's hip pivot and rotations for the overlay.
        poseStack.translate(7.0F / 16.0F, 1.0F / 16.0F, 10.0F / 16.0F);
        poseStack.last().rotate(Axis.YP.rotationDegrees(22.5F));
        poseStack.last().rotate(Axis.XP.rotationDegrees(90.0F));
        poseStack.translate(-7.0F / 16.0F, -1.0F / 16.0F, -10.0F / 16.0F);

        // The left leg box (6/16 to 8/16 in x) with the 0.0015625 margin, giving 0.3734375 to
        // 0.5015625.
        float x1 = 0.3734375F, y1 = -0.2515625F, z1 = 0.5609375F;
        float x2 = 0.5015625F, y2 = 0.0640625F, z2 = 0.6890625F;
        collector.submitCustomGeometry(poseStack, type, (entry, vc) ->
                renderBox(entry, entry.pose(), vc,
                        x1, y1, z1, x2, y2, z2,
                        1, 13, 2, 16,
                        0, 13, 1, 16,
                        3, 13, 4, 16,
                        2, 13, 3, 16,
                        1, 12, 2, 13,
                        2, 12, 3, 13,
                        light, overlay));
        poseStack.popPose();
    }

    // ------------------------------------------------------------------
    // Geometry helpers
    // ------------------------------------------------------------------

    private void renderBox(PoseStack.Pose entry, Matrix4f pos, VertexConsumer vc,
                           float x1, float y1, float z1, float x2, float y2, float z2,
                           float nu1, float nv1, float nu2, float nv2,
                           float eu1, float ev1, float eu2, float ev2,
                           float su1, float sv1, float su2, float sv2,
                           float wu1, float wv1, float wu2, float wv2,
                           float uu1, float uv1, float uu2, float uv2,
                           float du1, float dv1, float du2, float dv2,
                           int light, int overlay) {
        // The -Z face spans the z1 plane. Its lower corners get v2 and its upper corners get v1,
        // so the smaller texture v lands on the top edge at y2. The east, south and west faces
        // below do the same, with u also swapped.
        quad(entry, pos, vc, x1, y1, z1, x2, y1, z1, x2, y2, z1, x1, y2, z1,
                nu1, nv2, nu2, nv1, light, overlay,  0F,  0F, -1F);
        quad(entry, pos, vc, x2, y1, z1, x2, y1, z2, x2, y2, z2, x2, y2, z1,
                eu2, ev2, eu1, ev1, light, overlay,  1F,  0F,  0F);
        quad(entry, pos, vc, x2, y1, z2, x1, y1, z2, x1, y2, z2, x2, y2, z2,
                su2, sv2, su1, sv1, light, overlay,  0F,  0F,  1F);
        quad(entry, pos, vc, x1, y1, z2, x1, y1, z1, x1, y2, z1, x1, y2, z2,
                wu2, wv2, wu1, wv1, light, overlay, -1F,  0F,  0F);
        // The top face lies in the y2 plane, running from the z2 edge to the z1 edge.
        quad(entry, pos, vc, x1, y2, z2, x2, y2, z2, x2, y2, z1, x1, y2, z1,
                uu2, uv1, uu1, uv2, light, overlay,  0F,  1F,  0F);
        // The bottom face lies in the y1 plane and uses the down-rectangle with both u and v
        // swapped.
        quad(entry, pos, vc, x1, y1, z1, x2, y1, z1, x2, y1, z2, x1, y1, z2,
                du2, dv2, du1, dv1, light, overlay,  0F, -1F,  0F);
    }

    private void quad(PoseStack.Pose entry, Matrix4f pos, VertexConsumer vc,
                      float x1, float y1, float z1, float x2, float y2, float z2,
                      float x3, float y3, float z3, float x4, float y4, float z4,
                      float u1, float v1, float u2, float v2,
                      int light, int overlay, float nx, float ny, float nz) {
        // Converts grid coordinates to the 0–1 range the vertex format expects; a value of 2
        // becomes 0.125 and 4 becomes 0.25.
        float u1n = u1 / TEX, v1n = v1 / TEX;
        float u2n = u2 / TEX, v2n = v2 / TEX;
        // The first vertex takes (u1, v1), the next two advance to (u2, v1) and (u2, v2), and the
        // last takes (u1, v2). The caller's corner order therefore decides how the image is
        // oriented on the face. Colour is opaque white so the texture shows unchanged, and the
        // normal is passed with the pose entry.
        vc.addVertex(pos, x1, y1, z1).setColor(255, 255, 255, 255)
                .setUv(u1n, v1n).setOverlay(overlay).setLight(light)
                .setNormal(entry, nx, ny, nz);
        vc.addVertex(pos, x2, y2, z2).setColor(255, 255, 255, 255)
                .setUv(u2n, v1n).setOverlay(overlay).setLight(light)
                .setNormal(entry, nx, ny, nz);
        vc.addVertex(pos, x3, y3, z3).setColor(255, 255, 255, 255)
                .setUv(u2n, v2n).setOverlay(overlay).setLight(light)
                .setNormal(entry, nx, ny, nz);
        vc.addVertex(pos, x4, y4, z4).setColor(255, 255, 255, 255)
                .setUv(u1n, v2n).setOverlay(overlay).setLight(light)
                .setNormal(entry, nx, ny, nz);
    }

    // ------------------------------------------------------------------
    // Name tag
    // ------------------------------------------------------------------

    private void renderNameTag(PlushieRenderState state, PoseStack poseStack,
                               SubmitNodeCollector collector) {
        // Reads the font and camera entity from the client singleton, since the render state
        // carries neither.
        Minecraft client = Minecraft.getInstance();
        Font font = client.font;

        poseStack.pushPose();
        // Places the tag's origin at the horizontal centre of the block, one block up from its
        // base, which is above the head's top at 13/16.
        poseStack.translate(0.5D, 1.0D, 0.5D);

        // Without a camera entity the billboard turn is skipped, and the text keeps the block's
        // unrotated orientation.
        if (client.getCameraEntity() != null) {
            float yaw = client.getCameraEntity().getYRot();
            float pitch = client.getCameraEntity().getXRot();
            // Turns the text plane about Y by 180° minus the camera yaw, then tilts it by the
            // negated pitch, so the tag faces the viewer.
            poseStack.last().rotate(Axis.YP.rotationDegrees(180.0F - yaw));
            poseStack.last().rotate(Axis.XP.rotationDegrees(-pitch));
        }

        // The negative x and y scales flip font space, where y grows downward, into an upright
        // readable label at 0.025 block per font unit.
        poseStack.scale(-NAME_TAG_SCALE, -NAME_TAG_SCALE, NAME_TAG_SCALE);
        Component text = Component.literal(state.playerName);
        float textWidth = font.width(text);
        // Centres the text on the origin: a name 40 font units wide starts at x = -20, which is
        // 0.5 block after scaling.
        float x = -textWidth / 2.0F;
        FormattedCharSequence ordered = text.getVisualOrderText();

        // See-through layer first (so it stays visible behind geometry) ...
        collector.submitText(poseStack, x, 0F, ordered, false,
                Font.DisplayMode.SEE_THROUGH, 0xF000F0, -1, 0x40000000, 0);
        // ... then the regular text on top of it.
        collector.submitText(poseStack, x, 0F, ordered, false,
                Font.DisplayMode.NORMAL, 0xF000F0, -1, 0, 0);

        poseStack.popPose();
    }

    private int getLightLevel(Level world, BlockPos pos) {
        // Without a level or position, light cannot be sampled, so a fixed packed value is
        // returned instead.
        if (world == null || pos == null) return 0xF000F0;
        // Block and sky light are read as separate layer values and then combined with
        // LightCoordsUtil.pack in block-then-sky order, giving the single int the vertices expect.
        int bLight = world.getBrightness(LightLayer.BLOCK, pos);
        int sLight = world.getBrightness(LightLayer.SKY, pos);
        return LightCoordsUtil.pack(bLight, sLight);
    }
}
