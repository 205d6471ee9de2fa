package de.zaltatia.plushie.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import de.zaltatia.plushie.block.PlushieBlock;
import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.block.PlushiePose;
import de.zaltatia.plushie.client.model.PlushieModel;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Draws a plushie in one of two modes: high-res, with separate baked part models posed around
 * pivots, or standard, with PlushieModel. Nametag, flag and skin status each push their own pose
 * from the block origin afterwards.
 */
public class PlushieBlockEntityRenderer implements BlockEntityRenderer<PlushieBlockEntity> {

    // Default skin to use as fallback
    private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("sarosplayerplushiemod", "textures/block/skin.png");

    // Heart texture
    private static final ResourceLocation HEART_TEXTURE = new ResourceLocation("sarosplayerplushiemod", "textures/block/heart.png");

    // High-Resolution models
    private static final ResourceLocation HIGHRES_MODEL = new ResourceLocation("sarosplayerplushiemod", "block/plushie_highres");
    private static final ResourceLocation HIGHRES_LAYERS_MODEL = new ResourceLocation("sarosplayerplushiemod", "block/plushie_highres_layers");

    // Separate body part models for posing
    private static final ResourceLocation MODEL_HEAD = new ResourceLocation("sarosplayerplushiemod", "block/plushie_head");
    private static final ResourceLocation MODEL_BODY = new ResourceLocation("sarosplayerplushiemod", "block/plushie_body");
    private static final ResourceLocation MODEL_ARM_LEFT = new ResourceLocation("sarosplayerplushiemod", "block/plushie_arm_left");
    private static final ResourceLocation MODEL_ARM_RIGHT = new ResourceLocation("sarosplayerplushiemod", "block/plushie_arm_right");
    // Slim (Alex) arm models
    private static final ResourceLocation MODEL_ARM_LEFT_SLIM = new ResourceLocation("sarosplayerplushiemod", "block/plushie_arm_left_slim");
    private static final ResourceLocation MODEL_ARM_RIGHT_SLIM = new ResourceLocation("sarosplayerplushiemod", "block/plushie_arm_right_slim");
    private static final ResourceLocation MODEL_LEG_LEFT = new ResourceLocation("sarosplayerplushiemod", "block/plushie_leg_left");
    private static final ResourceLocation MODEL_LEG_RIGHT = new ResourceLocation("sarosplayerplushiemod", "block/plushie_leg_right");
    private static final ResourceLocation MODEL_HEART = new ResourceLocation("sarosplayerplushiemod", "block/plushie_heart");

    // Element indices in the model
    private static final int ELEMENT_HEAD = 0;
    private static final int ELEMENT_BODY = 1;
    private static final int ELEMENT_RIGHT_ARM = 2;
    private static final int ELEMENT_LEFT_ARM = 3;
    private static final int ELEMENT_LEFT_LEG = 4;
    private static final int ELEMENT_RIGHT_LEG = 5;

    // Rotation pivot points (in pixel coordinates, divided by 16 for block space)
    private static final Vector3f PIVOT_HEAD = new Vector3f(8.0f, 10.0f, 9.0f);      // Head
    /**
     * Divided by 16 at use: PIVOT_HEAD (8, 10, 9) becomes (0.5, 0.625, 0.5625) blocks. Moving
     * PIVOT_LEFT_ARM or PIVOT_RIGHT_ARM also moves the matching hand item.
     */
    private static final Vector3f PIVOT_BODY = new Vector3f(8.0f, 4.9f, 8.0f);      // Body torso
    private static final Vector3f PIVOT_RIGHT_ARM = new Vector3f(10.025f, 7.05f, 9.0f); // Right arm at shoulder
    private static final Vector3f PIVOT_LEFT_ARM = new Vector3f(6.0f, 7.1f, 9.0f);   // Left arm at shoulder
    private static final Vector3f PIVOT_LEFT_LEG = new Vector3f(7.175f, 1.0f, 9.6f); // Left leg at hip
    private static final Vector3f PIVOT_RIGHT_LEG = new Vector3f(8.8f, 1.0f, 9.575f); // Right leg at hip

    /**
     * Only the standard path draws with this model.
     */
    private final PlushieModel modelStandard;

    private final Font font;
    private final SkinTextureManager skinManager;
    private final FlagTextureManager flagManager;

    /**
     * Both texture managers are shared instances, so every renderer sees the same caches.
     */
    public PlushieBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.modelStandard = new PlushieModel(context.m_173582_(PlushieModel.LAYER_LOCATION));
        this.font = context.m_173586_();
        this.skinManager = SkinTextureManager.getInstance();
        this.flagManager = FlagTextureManager.getInstance();
    }

    /**
     * Order: model, then nametag, flag (high-res only) and skin status.
     */
    @Override
    public void m_6922_(PlushieBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        if (blockEntity.isHighRes()) {
            renderHighRes(blockEntity, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
        } else {
            renderStandard(blockEntity, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
        }

        // Render nametag if enabled (works for all block types)
        if (blockEntity.isShowNameTag() && !blockEntity.getPlayerName().isEmpty()) {
            renderNameTag(blockEntity, poseStack, bufferSource, packedLight);
        }

        // Render flag if enabled (only for HighRes plushies)
        if (blockEntity.isHighRes() && blockEntity.isShowFlag() && !blockEntity.getFlagCode().isBlank()) {
            renderFlag(blockEntity, poseStack, bufferSource, packedLight);
        }

        // Always render loading status text (works for all block types)
        renderLoadingStatus(blockEntity, poseStack, bufferSource, packedLight);
    }

    // ===========================================
    // HIGH-RESOLUTION RENDERER
    // ===========================================
    private void renderHighRes(PlushieBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // One push for the whole model, so facing, base rotation and offsets apply to every part,
        // the heart and the hand items.
        poseStack.m_85836_();

        // Apply block facing to orient correctly in the world
        Direction facing = blockEntity.m_58900_().m_61143_(PlushieBlock.FACING);
        float facingYaw;
        // High-res parts use NORTH = 0 and the standard path uses NORTH = 180, so each table
        // belongs to its own model. Values other than the four horizontals fall back to 0.
        switch (facing) {
            case NORTH -> facingYaw = 0.0f;
            case SOUTH -> facingYaw = 180.0f;
            case WEST -> facingYaw = 90.0f;
            case EAST -> facingYaw = -90.0f;
            default -> facingYaw = 0.0f;
        }
        
        // Translate to center for rotation
        poseStack.m_85837_(0.5, 0.0, 0.5);
        
        // Apply block facing rotation (Y axis)
        poseStack.m_252781_(Axis.f_252436_.m_252977_(facingYaw));
        
        // Apply user base rotation (Y axis, degrees)
        float baseRot = blockEntity.getBaseRotation();
        // Adds to the facing yaw about the block centre: EAST (-90) with a base of 30 turns the
        // model to -60.
        if (baseRot != 0) {
             poseStack.m_252781_(Axis.f_252436_.m_252977_(baseRot));
        }

        // Translate back
        poseStack.m_85837_(-0.5, 0.0, -0.5);

        // Apply offsets from block entity (1/16th block units -> blocks)
        float offsetX = blockEntity.getOffsetX() / 16.0f;
        // Applied after both rotations, so they move along the plushie's rotated axes; an offset
        // of 8 shifts half a block along its own X.
        float offsetY = blockEntity.getOffsetY() / 16.0f;
        float offsetZ = blockEntity.getOffsetZ() / 16.0f;
        if (offsetX != 0 || offsetY != 0 || offsetZ != 0) {
            poseStack.m_252880_(offsetX, offsetY, offsetZ);
        }

        // While the heart model is shown, the arm rotations of this pose are replaced and hand
        // items are not drawn.
        PlushiePose pose = blockEntity.getPose();

        // Render heart (uses imported model like other parts)
        if (blockEntity.isShowHeart()) {
            renderHeartModel(blockEntity, poseStack, bufferSource, packedLight, packedOverlay);
        } else {
            // In high-res mode, always use the body part models
            renderHighResWithPose(blockEntity, poseStack, bufferSource, packedLight, packedOverlay, pose);
        }

        poseStack.m_85849_();
    }

    // Render heart using the imported model (plushie_heart)
    private void renderHeartModel(PlushieBlockEntity blockEntity, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Get the heart model
        BakedModel heartModel = Minecraft.m_91087_().m_91304_().getModel(MODEL_HEART);
        
        // Either null or the m_119409_() model counts as absent; the plushie is then drawn with
        // posed arms and hand items but no heart.
        if (heartModel == null || heartModel == Minecraft.m_91087_().m_91304_().m_119409_()) {
            // Fallback to simple body render if heart model not found
             renderHighResWithPose(blockEntity, poseStack, bufferSource, packedLight, packedOverlay, blockEntity.getPose());
            return;
        }

        // Render Body Parts First
        PlushiePose pose = blockEntity.getPose();
        ResourceLocation skinTexture = getSkinTexture(blockEntity);
        // All body parts and their layer quads share this one consumer on the skin texture.
        VertexConsumer skinConsumer = bufferSource.m_6299_(RenderType.m_110458_(skinTexture));
        BlockState blockState = blockEntity.m_58900_();
        boolean showLayers = blockEntity.isShowSkinLayers();
        boolean slimArms = blockEntity.isSlimArms();

        // Render body parts (without heart model)
        renderBodyPart(poseStack, skinConsumer, MODEL_HEAD, blockState, PIVOT_HEAD, pose.getHeadRotation(), packedLight, packedOverlay, showLayers);
        renderBodyPart(poseStack, skinConsumer, MODEL_BODY, blockState, PIVOT_BODY, pose.getBodyRotation(), packedLight, packedOverlay, showLayers);
        renderBodyPart(poseStack, skinConsumer, MODEL_LEG_LEFT, blockState, PIVOT_LEFT_LEG, pose.getLeftLegRotation(), packedLight, packedOverlay, showLayers);
        renderBodyPart(poseStack, skinConsumer, MODEL_LEG_RIGHT, blockState, PIVOT_RIGHT_LEG, pose.getRightLegRotation(), packedLight, packedOverlay, showLayers);
        
        // Render Arms (fixed forward pose while holding the heart)
        Vector3f heartArmPose = new Vector3f(45, 0, 0);
        // Both arms get 45° about X in place of the pose's arm rotations; head, body and legs
        // still follow the pose.
        ResourceLocation leftArmModel = slimArms ? MODEL_ARM_LEFT_SLIM : MODEL_ARM_LEFT;
        ResourceLocation rightArmModel = slimArms ? MODEL_ARM_RIGHT_SLIM : MODEL_ARM_RIGHT;
        renderBodyPart(poseStack, skinConsumer, leftArmModel, blockState, PIVOT_LEFT_ARM, heartArmPose, packedLight, packedOverlay, showLayers);
        renderBodyPart(poseStack, skinConsumer, rightArmModel, blockState, PIVOT_RIGHT_ARM, heartArmPose, packedLight, packedOverlay, showLayers);

        // --- Render Heart ---
        // Get heart color from block entity
        int heartColor = blockEntity.getHeartColor();

        // Use heart texture
        VertexConsumer heartConsumer = bufferSource.m_6299_(RenderType.m_110458_(HEART_TEXTURE));
        
        // The heart uses the outer transform with no pivot, so its placement comes from the
        // model's own coordinates.
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();
        RandomSource random = RandomSource.m_216327_();

        for (Direction dir : Direction.values()) {
            // Reseeding before each call keeps any random quad choice the same across faces and
            // frames.
            random.m_188584_(42);
            List<BakedQuad> quads = heartModel.getQuads(blockState, dir, random, ModelData.EMPTY, null);
            for (BakedQuad quad : quads) {
                // The tint alpha multiplies the vertex alpha, so heartColor needs its alpha byte;
                // 0x00FF0000 gives a = 0.
                renderQuadTinted(heartConsumer, matrix, normalMatrix, quad, heartColor, packedLight, packedOverlay);
            }
        }
        random.m_188584_(42);
        List<BakedQuad> unculledQuads = heartModel.getQuads(blockState, null, random, ModelData.EMPTY, null);
        for (BakedQuad quad : unculledQuads) {
            renderQuadTinted(heartConsumer, matrix, normalMatrix, quad, heartColor, packedLight, packedOverlay);
        }

        // --- Render Heart Text ---
        String heartText = blockEntity.getHeartText();
        if (heartText != null && !heartText.isEmpty()) {
            // Drawn only in heart mode and in the heart's frame, so it follows facing, base
            // rotation and offsets.
            renderHeartText(poseStack, bufferSource, heartText, packedLight);
        }
    }
    
    // Render text on the heart
    private void renderHeartText(PoseStack poseStack, MultiBufferSource bufferSource, String text, int packedLight) {
        Font font = Minecraft.m_91087_().f_91062_;
        poseStack.m_85836_();
        
        // Position on the front of the heart model, nudged out to avoid Z-fighting
        poseStack.m_85837_(0.5, 0.3305, 0.324);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f)); // Flip to face forward
        
        float scale = 0.005f;
        // Y is negated because font coordinates grow downward. At 0.005 a 40px-wide string spans
        // 0.2 blocks, and the xOffset of -20 below puts its centre on the anchor.
        poseStack.m_85841_(scale, -scale, scale);
        
        // recalculate width to center
        int textWidth = font.m_92895_(text);
        // Adjust X to center text
        float xOffset = -(textWidth / 2.0f);
        
        font.m_271703_(
            text,
            xOffset, // Centered X
            0, // Y
            0xFFFFFFFF, // White text
            false, // Shadow
            poseStack.m_85850_().m_252922_(),
            bufferSource,
            Font.DisplayMode.NORMAL,
            0, // Background color (transparent)
            packedLight
        );
        
        poseStack.m_85849_();
    }

    /**
     * True when any of the six rotations is non-zero; a null pose counts as unposed.
     */
    private boolean hasPoseValues(PlushiePose pose) {
        if (pose == null) return false;
        return !isZeroVector(pose.getHeadRotation()) ||
               !isZeroVector(pose.getBodyRotation()) ||
               !isZeroVector(pose.getLeftArmRotation()) ||
               !isZeroVector(pose.getRightArmRotation()) ||
               !isZeroVector(pose.getLeftLegRotation()) ||
               !isZeroVector(pose.getRightLegRotation());
    }

    /**
     * Exact comparison: -0.0f counts as zero, but any tiny non-zero value does not.
     */
    private boolean isZeroVector(Vector3f v) {
        return v.x == 0 && v.y == 0 && v.z == 0;
    }

    // Renders the combined high-res model, plus the layers model if skin layers are shown
    private void renderHighResOriginal(PlushieBlockEntity blockEntity, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Returns without drawing when the model is absent (null or the m_119409_() model).
        BakedModel bakedModel = Minecraft.m_91087_().m_91304_().getModel(HIGHRES_MODEL);
        if (bakedModel == null || bakedModel == Minecraft.m_91087_().m_91304_().m_119409_()) return;

        ResourceLocation skinTexture = getSkinTexture(blockEntity);
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(skinTexture));
        BlockState blockState = blockEntity.m_58900_();

        renderElementsWithPose(poseStack, consumer, bakedModel, blockState, null, packedLight, packedOverlay);

        if (blockEntity.isShowSkinLayers()) {
            BakedModel layersModel = Minecraft.m_91087_().m_91304_().getModel(HIGHRES_LAYERS_MODEL);
            if (layersModel != null && layersModel != Minecraft.m_91087_().m_91304_().m_119409_()) {
                VertexConsumer layerConsumer = bufferSource.m_6299_(RenderType.m_110470_(skinTexture));
                renderElementsWithPose(poseStack, layerConsumer, layersModel, blockState, null, packedLight, packedOverlay);
            }
        }
    }

    /**
     * Arms follow the pose here, unlike in heart mode, and hand items hang from the same arm
     * pivots and rotations.
     */
    private void renderHighResWithPose(PlushieBlockEntity blockEntity, PoseStack poseStack, MultiBufferSource bufferSource,
                                       int packedLight, int packedOverlay, PlushiePose pose) {
        ResourceLocation skinTexture = getSkinTexture(blockEntity);
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(skinTexture));
        BlockState blockState = blockEntity.m_58900_();
        boolean showLayers = blockEntity.isShowSkinLayers();
        boolean slimArms = blockEntity.isSlimArms();

        renderBodyPart(poseStack, consumer, MODEL_HEAD, blockState, PIVOT_HEAD, pose.getHeadRotation(), packedLight, packedOverlay, showLayers);
        renderBodyPart(poseStack, consumer, MODEL_BODY, blockState, PIVOT_BODY, pose.getBodyRotation(), packedLight, packedOverlay, showLayers);
        
        // Select arm models based on slim setting
        ResourceLocation leftArmModel = slimArms ? MODEL_ARM_LEFT_SLIM : MODEL_ARM_LEFT;
        ResourceLocation rightArmModel = slimArms ? MODEL_ARM_RIGHT_SLIM : MODEL_ARM_RIGHT;
        
        renderBodyPart(poseStack, consumer, leftArmModel, blockState, PIVOT_LEFT_ARM, pose.getLeftArmRotation(), packedLight, packedOverlay, showLayers);
        renderBodyPart(poseStack, consumer, rightArmModel, blockState, PIVOT_RIGHT_ARM, pose.getRightArmRotation(), packedLight, packedOverlay, showLayers);
        renderBodyPart(poseStack, consumer, MODEL_LEG_LEFT, blockState, PIVOT_LEFT_LEG, pose.getLeftLegRotation(), packedLight, packedOverlay, showLayers);
        renderBodyPart(poseStack, consumer, MODEL_LEG_RIGHT, blockState, PIVOT_RIGHT_LEG, pose.getRightLegRotation(), packedLight, packedOverlay, showLayers);

        // Render items in hands
        renderHandItems(blockEntity, poseStack, bufferSource, packedLight, packedOverlay, pose);
    }

    // Render a single body part with rotation applied around its pivot
    private void renderBodyPart(PoseStack poseStack, VertexConsumer consumer, ResourceLocation modelLocation,
                                BlockState blockState, Vector3f pivot, Vector3f rotation,
                                int packedLight, int packedOverlay, boolean showLayers) {
        // Load the individual body part model
        BakedModel model = Minecraft.m_91087_().m_91304_().getModel(modelLocation);
        // A missing part is skipped on its own; the other parts still render.
        if (model == null || model == Minecraft.m_91087_().m_91304_().m_119409_()) {
            return;
        }

        // Each part pushes and pops, so one part's rotation never carries into the next.
        poseStack.m_85836_();

        // Convert pivot from pixel coords to block coords (pixels / 16)
        float pivotX = pivot.x / 16.0f;
        float pivotY = pivot.y / 16.0f;
        float pivotZ = pivot.z / 16.0f;

        // Translate to pivot point
        poseStack.m_252880_(pivotX, pivotY, pivotZ);

        // Apply rotation (X, then Y, then Z)
        if (rotation.x != 0) poseStack.m_252781_(Axis.f_252529_.m_252977_(rotation.x));
        if (rotation.y != 0) poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation.y));
        if (rotation.z != 0) poseStack.m_252781_(Axis.f_252403_.m_252977_(rotation.z));

        // Translate back from pivot
        poseStack.m_252880_(-pivotX, -pivotY, -pivotZ);

        // The matrix is T(pivot)·Rx·Ry·Rz·T(-pivot), so a vertex turns about Z first, then Y, then
        // X, all around the pivot. Reordering the calls changes combined rotations.
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();

        RandomSource random = RandomSource.m_216327_();
        
        int quadIndex = 0;
        // Counted across Direction.values() order and then the unculled list, so the first six
        // quads returned count as the layer, whichever face they belong to. The part models must
        // list the layer element's faces first for showLayers to hide the right ones.
        final int quadsPerElement = 6; // Each element has 6 faces
        
        for (Direction dir : Direction.values()) {
            random.m_188584_(42);
            List<BakedQuad> quads = model.getQuads(blockState, dir, random, ModelData.EMPTY, null);
            for (BakedQuad quad : quads) {
                // The first 6 quads are treated as the overlay layer and only drawn when layers are shown
                boolean isLayer = quadIndex < quadsPerElement;
                
                if (!isLayer || showLayers) {
                    renderQuadWithCustomTexture(consumer, matrix, normalMatrix, quad,
                            packedLight, packedOverlay);
                }
                quadIndex++;
            }
        }
        // Render unculled (null) quads
        random.m_188584_(42);
        List<BakedQuad> unculledQuads = model.getQuads(blockState, null, random, ModelData.EMPTY, null);
        for (BakedQuad quad : unculledQuads) {
            // quadIndex continues from the directional loop, so unculled quads count as layer
            // quads only when fewer than six came before.
            boolean isLayer = quadIndex < quadsPerElement;
            if (!isLayer || showLayers) {
                renderQuadWithCustomTexture(consumer, matrix, normalMatrix, quad,
                        packedLight, packedOverlay);
            }
            quadIndex++;
        }

        poseStack.m_85849_();
    }

    // Element detection from quad data is not supported; always returns null
    private String getElementNameFromQuad(BakedQuad quad) {
        return null;
    }

    // Render all quads of the model with the current transformation (pose is not applied per element)
    private void renderElementsWithPose(PoseStack poseStack, VertexConsumer consumer, BakedModel bakedModel,
                                        BlockState blockState, PlushiePose pose, int packedLight, int packedOverlay) {
        RandomSource random = RandomSource.m_216327_();
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();

        for (Direction dir : Direction.values()) {
            random.m_188584_(42);
            List<BakedQuad> quads = bakedModel.getQuads(blockState, dir, random, ModelData.EMPTY, null);
            for (BakedQuad quad : quads) {
                renderQuadWithCustomTexture(consumer, matrix, normalMatrix, quad, packedLight, packedOverlay);
            }
        }

        random.m_188584_(42);
        List<BakedQuad> unculledQuads = bakedModel.getQuads(blockState, null, random, ModelData.EMPTY, null);
        for (BakedQuad quad : unculledQuads) {
            renderQuadWithCustomTexture(consumer, matrix, normalMatrix, quad, packedLight, packedOverlay);
        }
    }

    // Render a quad (convenience wrapper)
    private void renderQuadWithCustomTexture(VertexConsumer consumer, Matrix4f matrix, Matrix3f normalMatrix,
                                             BakedQuad quad, int packedLight, int packedOverlay) {
        // -1 is 0xFFFFFFFF, so every channel is multiplied by 255/255 and passes through
        // unchanged.
        renderQuadTinted(consumer, matrix, normalMatrix, quad, -1, packedLight, packedOverlay);
    }

    // Render a quad with custom tint color (ARGB format, -1 = no tint)
    private void renderQuadTinted(VertexConsumer consumer, Matrix4f matrix, Matrix3f normalMatrix,
                                  BakedQuad quad, int tintARGB, int packedLight, int packedOverlay) {
        int[] vertexData = quad.m_111303_();
        // Eight ints per vertex: position (0–2), colour (3), UV (4–5), lightmap (6), normal (7).
        // Index 6 is not read; the caller's packedLight is used instead.
        int vertexSize = 8; // BakedQuad vertex format via vertexData
        
        // Simple tint color components
        TextureAtlasSprite sprite = quad.m_173410_();
        int tintA = (tintARGB >> 24) & 0xFF;
        int tintR = (tintARGB >> 16) & 0xFF;
        int tintG = (tintARGB >> 8) & 0xFF;
        int tintB = tintARGB & 0xFF;

        for (int i = 0; i < 4; i++) {
            int offset = i * vertexSize;

            float x = Float.intBitsToFloat(vertexData[offset]);
            float y = Float.intBitsToFloat(vertexData[offset + 1]);
            float z = Float.intBitsToFloat(vertexData[offset + 2]);

            // Get existing vertex color from model
            int packedColor = vertexData[offset + 3];
            // Vertex colour is stored low byte first, R in bits 0–7 up to A in bits 24–31, the
            // reverse of the ARGB tint.
            int vr = (packedColor) & 0xFF;
            int vg = (packedColor >> 8) & 0xFF;
            int vb = (packedColor >> 16) & 0xFF;
            int va = (packedColor >> 24) & 0xFF;

            // Apply tint (simple multiply)
            int r = vr * tintR / 255;
            int g = vg * tintG / 255;
            int b = vb * tintB / 255;
            int a = va * tintA / 255;

            float atlasU = Float.intBitsToFloat(vertexData[offset + 4]);
            float atlasV = Float.intBitsToFloat(vertexData[offset + 5]);

            // Map atlas UVs back to the sprite's own 0..1 range for the skin texture
            float normalizedU = (atlasU - sprite.m_118409_()) / (sprite.m_118410_() - sprite.m_118409_());
            float normalizedV = (atlasV - sprite.m_118411_()) / (sprite.m_118412_() - sprite.m_118411_());

            int packedNormal = vertexData[offset + 7];
            // Signed bytes scaled by 127: 0x7F gives 1.0, 0x81 gives -1.0 and 0 gives 0.
            float nx = ((byte)(packedNormal & 0xFF)) / 127.0f;
            float ny = ((byte)((packedNormal >> 8) & 0xFF)) / 127.0f;
            float nz = ((byte)((packedNormal >> 16) & 0xFF)) / 127.0f;

            consumer.m_252986_(matrix, x, y, z)
                    .m_6122_(r, g, b, a)
                    .m_7421_(normalizedU, normalizedV)
                    .m_86008_(packedOverlay)
                    .m_85969_(packedLight)
                    .m_252939_(normalMatrix, nx, ny, nz)
                    .m_5752_();
        }
    }
    
    // ===========================================
    // STANDARD RENDERER
    // ===========================================
    private void renderStandard(PlushieBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Rotations and offsets act about the block centre before the lift to 1.5 and the flip
        // below.
        poseStack.m_85836_();

        // Move to center of block
        poseStack.m_85837_(0.5, 0.0, 0.5);

        // Render based on facing direction
        Direction facing = blockEntity.m_58900_().m_61143_(PlushieBlock.FACING);
        float facingYaw;
        switch (facing) {
            // NORTH is 180 here and 0 in the high-res table; each table matches its own model.
            case NORTH -> facingYaw = 180.0f;
            case SOUTH -> facingYaw = 0.0f;
            case WEST -> facingYaw = -90.0f;
            case EAST -> facingYaw = 90.0f;
            default -> facingYaw = 0.0f;
        }
        poseStack.m_252781_(Axis.f_252436_.m_252977_(facingYaw));

        // Apply user base rotation
        float baseRot = blockEntity.getBaseRotation();
        if (baseRot != 0) {
             poseStack.m_252781_(Axis.f_252436_.m_252977_(baseRot));
        }

        // Apply offsets from block entity (1/16th block units -> blocks)
        float offsetX = blockEntity.getOffsetX() / 16.0f;
        float offsetY = blockEntity.getOffsetY() / 16.0f;
        float offsetZ = blockEntity.getOffsetZ() / 16.0f;
        // As in high-res, offsets are in 1/16 block and follow the rotated axes.
        if (offsetX != 0 || offsetY != 0 || offsetZ != 0) {
            poseStack.m_252880_(offsetX, offsetY, offsetZ);
        }

        // Translate to model coordinate system
        poseStack.m_85837_(0, 1.5, 0);
        // 180° about X turns Y downward and Z backward, so the model is drawn in that flipped
        // frame from a height of 1.5 blocks.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(180.0f));

        ResourceLocation skinTexture = getSkinTexture(blockEntity);
        VertexConsumer bodyConsumer = bufferSource.m_6299_(RenderType.m_110458_(skinTexture));

        // Uses OverlayTexture.f_118083_ rather than the packedOverlay passed in. Heart text and
        // hand items are not drawn in this mode.
        modelStandard.renderAll(poseStack, bodyConsumer, packedLight, OverlayTexture.f_118083_, false, 
            blockEntity.getPose(), blockEntity.isSlimArms());

        // Render heart if enabled
        if (blockEntity.isShowHeart()) {
            VertexConsumer heartConsumer = bufferSource.m_6299_(RenderType.m_110458_(HEART_TEXTURE));
            // renderHeart receives no colour, so getHeartColor only affects the high-res heart.
            modelStandard.renderHeart(poseStack, heartConsumer, packedLight, OverlayTexture.f_118083_);
        }

        poseStack.m_85849_();
    }

    /**
     * Gets the skin texture for a plushie block.
     * If a skinUrl is set, loads the texture through the skin manager.
     * Falls back to the default skin while loading or if no skin is available.
     */
    private ResourceLocation getSkinTexture(PlushieBlockEntity blockEntity) {
        // DEFAULT_SKIN is returned for a null or empty URL and whenever the manager returns null;
        // the manager is asked again on every call.
        String skinUrl = blockEntity.getSkinUrl();
        String playerName = blockEntity.getPlayerName();
        
        // Try URL skin if provided
        if (skinUrl != null && !skinUrl.isEmpty()) {
            ResourceLocation dynTexture = skinManager.getOrLoadTexture(skinUrl, playerName);
            if (dynTexture != null) {
                return dynTexture;
            }
        }
        
        // Default skin
        return DEFAULT_SKIN;
    }

    private void renderNameTag(PlushieBlockEntity blockEntity, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        Component name = Component.m_237113_(blockEntity.getPlayerName());

        // Apply offset for nametag position
        float offsetX = blockEntity.getOffsetX() / 16.0f;
        float offsetY = blockEntity.getOffsetY() / 16.0f;
        float offsetZ = blockEntity.getOffsetZ() / 16.0f;

        // Offsets are added in world axes here, without the facing or base rotation the model
        // uses; 1.0 is the top of the block.
        poseStack.m_85837_(0.5 + offsetX, 1.0 + offsetY, 0.5 + offsetZ);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());

        // Negative X and Y mirror the font's right and down axes into the camera-facing frame; one
        // font pixel is 0.02 block.
        poseStack.m_85841_(-0.02f, -0.02f, 0.02f);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        float bgOpacity = Minecraft.m_91087_().f_91066_.m_92141_(0.25f);
        // Opacity goes into the top byte: 0.25 gives (int) 63.75 = 63, i.e. 0x3F000000.
        int bgColor = (int)(bgOpacity * 255.0f) << 24;

        float textWidth = font.m_92852_(name);
        float x = -textWidth / 2;

        // Two-pass rendering for correct transparency
        font.m_272077_(name, x, 0, 0xFFFFFFFF, false, matrix, bufferSource, Font.DisplayMode.SEE_THROUGH, bgColor, packedLight);
        // The SEE_THROUGH pass carries the background; this pass uses 0 so the box is not drawn
        // twice.
        font.m_272077_(name, x, 0, 0xFFFFFFFF, false, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, packedLight);

        poseStack.m_85849_();
    }

    /**
     * Renders a country flag above the plushie.
     */
    private void renderFlag(PlushieBlockEntity blockEntity, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Null on the first request (which starts the download), while loading and after a
        // failure, so the flag stays hidden in those cases.
        ResourceLocation flagTexture = flagManager.getOrLoadFlag(blockEntity.getFlagCode());
        if (flagTexture == null) {
            return; // Texture not yet loaded
        }

        poseStack.m_85836_();

        // Apply offset for flag position
        float offsetX = blockEntity.getOffsetX() / 16.0f;
        float offsetY = blockEntity.getOffsetY() / 16.0f;
        float offsetZ = blockEntity.getOffsetZ() / 16.0f;
        
        // Flag is placed higher if the nametag is shown
        float flagY = blockEntity.isShowNameTag() ? 1.15f : 1.05f;

        // 1.15 with the nametag and 1.05 without; as with the nametag, offsets are in world axes.
        poseStack.m_85837_(0.5 + offsetX, flagY + offsetY, 0.5 + offsetZ);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());

        // Flag ratio 3:2 (width:height)
        float flagWidth = 0.25f;
        // 0.25 × 2 / 3 ≈ 0.167 block high.
        float flagHeight = flagWidth * 2.0f / 3.0f;

        // Render flag sprite - front face only
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(flagTexture));
        Matrix4f mat = poseStack.m_85850_().m_252922_();
        Matrix3f norm = poseStack.m_85850_().m_252943_();

        // Front face only - normal facing -Z; the camera frame's +x is the viewer's left, so u runs from +x to -x
        consumer.m_252986_(mat, -flagWidth/2, -flagHeight/2, 0).m_6122_(255, 255, 255, 255).m_7421_(1, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(norm, 0, 0, -1).m_5752_();
        // v is 1 on the bottom edge and 0 on the top; no Y flip is applied here, unlike for the
        // text.
        consumer.m_252986_(mat, flagWidth/2, -flagHeight/2, 0).m_6122_(255, 255, 255, 255).m_7421_(0, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(norm, 0, 0, -1).m_5752_();
        consumer.m_252986_(mat, flagWidth/2, flagHeight/2, 0).m_6122_(255, 255, 255, 255).m_7421_(0, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(norm, 0, 0, -1).m_5752_();
        consumer.m_252986_(mat, -flagWidth/2, flagHeight/2, 0).m_6122_(255, 255, 255, 255).m_7421_(1, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(norm, 0, 0, -1).m_5752_();

        poseStack.m_85849_();
    }

    @Override
    public boolean m_5932_(PlushieBlockEntity blockEntity) {
        return true; // Always render, even when off-screen
    }

    /**
     * Renders hand items (mainhand/offhand) in the HIGHRES plushie's hands.
     *
     * Pivot points are in pixels and converted to block space (pixels / 16).
     * Each item follows its arm's rotation, then the configured offsets and rotations are applied.
     * Renders mainhand (right arm) and offhand (left arm).
     */
    private void renderHandItems(PlushieBlockEntity blockEntity, PoseStack poseStack, MultiBufferSource bufferSource,
                                 int packedLight, int packedOverlay, PlushiePose pose) {
        // Check if any hand has an item
        ItemStack mainHand = blockEntity.getMainHandItem();
        ItemStack offHand = blockEntity.getOffHandItem();
        
        if (mainHand.m_41619_() && offHand.m_41619_()) {
            return; // Both hands empty, nothing to render
        }

        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();

        // --- Render Mainhand (Right Arm) ---
        if (!mainHand.m_41619_()) {
            poseStack.m_85836_();
            
            // Move to arm pivot - PIVOT_RIGHT_ARM is in pixels, needs conversion to blocks
            float pivotX = PIVOT_RIGHT_ARM.x / 16.0f;
            float pivotY = PIVOT_RIGHT_ARM.y / 16.0f;
            float pivotZ = PIVOT_RIGHT_ARM.z / 16.0f;
            // Unlike renderBodyPart there is no translate back after the rotation, so the item
            // origin stays at the shoulder pivot and the offsets are measured from it.
            poseStack.m_252880_(pivotX, pivotY, pivotZ);
            
            // Apply arm rotation
            Vector3f armRot = pose.getRightArmRotation();
            if (armRot.x != 0) poseStack.m_252781_(Axis.f_252529_.m_252977_(armRot.x));
            if (armRot.y != 0) poseStack.m_252781_(Axis.f_252436_.m_252977_(armRot.y));
            if (armRot.z != 0) poseStack.m_252781_(Axis.f_252403_.m_252977_(armRot.z));
            
            // Apply configured offsets before scaling
            poseStack.m_252880_(
                blockEntity.getMainHandItemOffsetX(),
                blockEntity.getMainHandItemOffsetY(),
                blockEntity.getMainHandItemOffsetZ()
            );
            
            // Scale down to realistic size
            float scale = HandItemConfig.HIGHRES_ITEM_SCALE;
            // The offsets above are in blocks along the rotated arm axes and are not scaled. The
            // scale is uniform, so the item rotations below keep their angles.
            poseStack.m_85841_(scale, scale, scale);
            
            // Apply custom rotation if configured
            float mainRotX = blockEntity.getMainHandItemRotX();
            float mainRotY = blockEntity.getMainHandItemRotY();
            float mainRotZ = blockEntity.getMainHandItemRotZ();
            if (mainRotX != 0) poseStack.m_252781_(Axis.f_252529_.m_252977_(mainRotX));
            if (mainRotY != 0) poseStack.m_252781_(Axis.f_252436_.m_252977_(mainRotY));
            if (mainRotZ != 0) poseStack.m_252781_(Axis.f_252403_.m_252977_(mainRotZ));
            
            // Render the item
            itemRenderer.m_269128_(
                mainHand,
                ItemDisplayContext.FIXED,
                packedLight,
                packedOverlay,
                poseStack,
                bufferSource,
                blockEntity.m_58904_(),
                0
            );
            
            poseStack.m_85849_();
        }

        // --- Render Offhand (Left Arm) ---
        if (!offHand.m_41619_()) {
            // Mirrors the main-hand steps with the left arm pivot, the left arm rotation and the
            // off-hand offsets and rotations; keep both blocks in step.
            poseStack.m_85836_();
            
            // Move to arm pivot
            float pivotX = PIVOT_LEFT_ARM.x / 16.0f;
            float pivotY = PIVOT_LEFT_ARM.y / 16.0f;
            float pivotZ = PIVOT_LEFT_ARM.z / 16.0f;
            poseStack.m_252880_(pivotX, pivotY, pivotZ);
            
            // Apply arm rotation
            Vector3f armRot = pose.getLeftArmRotation();
            if (armRot.x != 0) poseStack.m_252781_(Axis.f_252529_.m_252977_(armRot.x));
            if (armRot.y != 0) poseStack.m_252781_(Axis.f_252436_.m_252977_(armRot.y));
            if (armRot.z != 0) poseStack.m_252781_(Axis.f_252403_.m_252977_(armRot.z));
            
            // Apply configured offsets before scaling
            poseStack.m_252880_(
                blockEntity.getOffHandItemOffsetX(),
                blockEntity.getOffHandItemOffsetY(),
                blockEntity.getOffHandItemOffsetZ()
            );
            
            // Scale down to realistic size
            float scale = HandItemConfig.HIGHRES_ITEM_SCALE;
            poseStack.m_85841_(scale, scale, scale);
            
            // Apply custom rotation if configured
            float offRotX = blockEntity.getOffHandItemRotX();
            float offRotY = blockEntity.getOffHandItemRotY();
            float offRotZ = blockEntity.getOffHandItemRotZ();
            if (offRotX != 0) poseStack.m_252781_(Axis.f_252529_.m_252977_(offRotX));
            if (offRotY != 0) poseStack.m_252781_(Axis.f_252436_.m_252977_(offRotY));
            if (offRotZ != 0) poseStack.m_252781_(Axis.f_252403_.m_252977_(offRotZ));
            
            // Render the item
            itemRenderer.m_269128_(
                offHand,
                ItemDisplayContext.FIXED,
                packedLight,
                packedOverlay,
                poseStack,
                bufferSource,
                blockEntity.m_58904_(),
                0
            );
            
            poseStack.m_85849_();
        }
    }

    /**
     * Renders hand items in low-resolution mode at fixed hand positions,
     * rotated by the arm rotations of the pose.
     */
    private void renderHandItemsLowRes(PlushieBlockEntity blockEntity, PoseStack poseStack, 
                                        MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Positions are fixed constants rather than arm pivots; the pose's arm rotations still
        // apply on top.
        ItemStack mainHand = blockEntity.getMainHandItem();
        ItemStack offHand = blockEntity.getOffHandItem();
        
        // Only render if at least one hand has an item
        if (mainHand.m_41619_() && offHand.m_41619_()) {
            return; // Both hands empty, nothing to render
        }
        
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        PlushiePose pose = blockEntity.getPose();
        
        // === MAIN HAND ===
        if (!mainHand.m_41619_()) {
            poseStack.m_85836_();
            
            // Fixed position for the main hand
            poseStack.m_252880_(HandItemConfig.LOWRES_MAIN_HAND_POS_X, HandItemConfig.LOWRES_MAIN_HAND_POS_Y, HandItemConfig.LOWRES_MAIN_HAND_POS_Z);
            
            // Base Z rotation plus pose Z rotation, then pose X and Y rotations
            Vector3f armRot = pose.getRightArmRotation();
            // Z comes first here: the base constant scaled by RAD_TO_DEG plus the pose's Z in
            // degrees, then X and Y. The high-res path uses X, Y, Z order instead.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(HandItemConfig.LOWRES_MAIN_HAND_BASE_ARM_ROTATION_Z * HandItemConfig.RAD_TO_DEG + armRot.z));
            if (armRot.x != 0) poseStack.m_252781_(Axis.f_252529_.m_252977_(armRot.x));
            if (armRot.y != 0) poseStack.m_252781_(Axis.f_252436_.m_252977_(armRot.y));
            
            // Move item up to the palm
            poseStack.m_252880_(HandItemConfig.LOWRES_MAIN_HAND_OFFSET_X, HandItemConfig.LOWRES_MAIN_HAND_OFFSET_Y, HandItemConfig.LOWRES_MAIN_HAND_OFFSET_Z);
            
            // Scale down to small size for low-res
            float scale = HandItemConfig.LOWRES_ITEM_SCALE;
            poseStack.m_85841_(scale, scale, scale);
            
            // Rotate 90° around X
            poseStack.m_252781_(Axis.f_252529_.m_252977_(HandItemConfig.LOWRES_MAIN_HAND_ROTATION_X));
            
            itemRenderer.m_269128_(mainHand, ItemDisplayContext.FIXED,
                              packedLight, packedOverlay, poseStack, bufferSource, blockEntity.m_58904_(), 0);
            
            poseStack.m_85849_();
        }
        
        // === OFF HAND ===
        if (!offHand.m_41619_()) {
            poseStack.m_85836_();
            
            // Fixed position for the off hand
            poseStack.m_252880_(HandItemConfig.LOWRES_OFF_HAND_POS_X, HandItemConfig.LOWRES_OFF_HAND_POS_Y, HandItemConfig.LOWRES_OFF_HAND_POS_Z);
            
            // Base Z rotation plus pose Z rotation, then pose X and Y rotations
            Vector3f armRot = pose.getLeftArmRotation();
            // Same order as the main hand, with the off-hand constants and the left arm rotation.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(HandItemConfig.LOWRES_OFF_HAND_BASE_ARM_ROTATION_Z * HandItemConfig.RAD_TO_DEG + armRot.z));
            if (armRot.x != 0) poseStack.m_252781_(Axis.f_252529_.m_252977_(armRot.x));
            if (armRot.y != 0) poseStack.m_252781_(Axis.f_252436_.m_252977_(armRot.y));
            
            // Move item up to the palm
            poseStack.m_252880_(HandItemConfig.LOWRES_OFF_HAND_OFFSET_X, HandItemConfig.LOWRES_OFF_HAND_OFFSET_Y, HandItemConfig.LOWRES_OFF_HAND_OFFSET_Z);
            
            // Scale down to small size for low-res
            float scale = HandItemConfig.LOWRES_ITEM_SCALE;
            poseStack.m_85841_(scale, scale, scale);
            
            // Rotate 90° around X
            poseStack.m_252781_(Axis.f_252529_.m_252977_(HandItemConfig.LOWRES_OFF_HAND_ROTATION_X));
            
            itemRenderer.m_269128_(offHand, ItemDisplayContext.FIXED,
                              packedLight, packedOverlay, poseStack, bufferSource, blockEntity.m_58904_(), 0);
            
            poseStack.m_85849_();
        }
    }
    
    /**
     * Renders the skin loading/error status above the plushie.
     * Shows:
     * - a loading message in orange while the texture is being fetched
     * - a success message in green after a successful load
     * - a failure message in red if the texture couldn't be loaded
     */
    private void renderLoadingStatus(PlushieBlockEntity blockEntity, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Drawn in both modes. Nothing is shown with a null or empty skin URL, or when the manager
        // stores no status and is not loading.
        String skinUrl = blockEntity.getSkinUrl();
        String playerName = blockEntity.getPlayerName();
        
        // Only show if we have a player name set
        if (playerName.isEmpty()) {
            return;
        }

        // Check actual loading/success/failure status from the manager
        SkinTextureManager.LoadStatus status = null;
        if (skinUrl != null && !skinUrl.isEmpty()) {
            // A stored status wins; isLoading is only asked when none is stored.
            status = skinManager.getLoadStatus(skinUrl);
            
            // If we have a skin URL, check if it's still loading
            if (status == null && skinManager.isLoading(skinUrl)) {
                status = SkinTextureManager.LoadStatus.LOADING;
            }
        }
        
        if (status == null) {
            return; // Nothing to show
        }
        
        // Determine what to show based on status
        Component statusText;
        int color;
        
        switch (status) {
            case LOADING -> {
                statusText = Component.m_237115_("gui.sarosplayerplushiemod.skin_loading");
                color = 0xFFFFAA00; // Orange/Yellow
            }
            case SUCCESS -> {
                statusText = Component.m_237115_("gui.sarosplayerplushiemod.skin_success");
                color = 0xFF00FF00; // Green
            }
            case FAILED -> {
                statusText = Component.m_237115_("gui.sarosplayerplushiemod.skin_failed");
                color = 0xFFFF0000; // Red
            }
            default -> {
                return;
            }
        }
        
        poseStack.m_85836_();
        
        // Position above nametag (Y=1.3 if nametag shown, else Y=1.0)
        float yOffset = blockEntity.isShowNameTag() && !blockEntity.getPlayerName().isEmpty() ? 1.3f : 1.0f;
        // 1.3 clears the nametag at 1.0; without a nametag the status takes its place. Offsets are
        // not applied, unlike for the nametag and flag.
        poseStack.m_85837_(0.5, yOffset, 0.5);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        
        // 0.015 block per font pixel, smaller than the nametag's 0.02.
        poseStack.m_85841_(-0.015f, -0.015f, 0.015f);
        
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        float bgOpacity = Minecraft.m_91087_().f_91066_.m_92141_(0.25f);
        // Same background as the nametag: 0x3F000000 for an opacity of 0.25.
        int bgColor = (int)(bgOpacity * 255.0f) << 24;
        
        float textWidth = font.m_92852_(statusText);
        float x = -textWidth / 2;
        
        // Two-pass rendering
        font.m_272077_(statusText, x, 0, color, false, matrix, bufferSource, Font.DisplayMode.SEE_THROUGH, bgColor, packedLight);
        font.m_272077_(statusText, x, 0, color, false, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, packedLight);
        
        poseStack.m_85849_();
    }

}
