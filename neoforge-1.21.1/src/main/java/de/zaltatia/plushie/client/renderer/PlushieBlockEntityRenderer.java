package de.zaltatia.plushie.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import de.zaltatia.plushie.block.PlushieBlock;
import de.zaltatia.plushie.block.PlushieBlockEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * BlockEntity Renderer for the plushie using the high-res model.
 * Handles loading custom skins from downloaded URLs and rendering the player name tag.
 */
public class PlushieBlockEntityRenderer implements BlockEntityRenderer<PlushieBlockEntity> {
    
    private static final ResourceLocation DEFAULT_SKIN = 
            ResourceLocation.fromNamespaceAndPath("sarosplayerplushiemodlite", "textures/block/skin.png");
    
    // The high-res model for rendering
    private static final ModelResourceLocation HIGHRES_MODEL = 
            new ModelResourceLocation(
                    ResourceLocation.fromNamespaceAndPath("sarosplayerplushiemodlite", "block/plushie_highres"),
                    "standalone"
            );
    
    // The high-res layers model for skin overlay (hat, jacket, sleeves, pants)
    private static final ModelResourceLocation HIGHRES_LAYERS_MODEL = 
            new ModelResourceLocation(
                    ResourceLocation.fromNamespaceAndPath("sarosplayerplushiemodlite", "block/plushie_highres_layers"),
                    "standalone"
            );
    
    private final Font font;
    private final SkinTextureManager skinManager;
    
    public PlushieBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.getFont();
        // One shared manager instance, so skins loaded for one plushie are reused by every other
        // plushie.
        this.skinManager = SkinTextureManager.getInstance();
    }
    
    @Override
    public void render(PlushieBlockEntity blockEntity, float partialTick, PoseStack poseStack, 
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        
        // Render the high-resolution 3D model
        renderHighRes(blockEntity, poseStack, bufferSource, packedLight, packedOverlay);
        
        // Render player name tag above the model
        if (blockEntity.isShowNameTag() && !blockEntity.getPlayerName().isEmpty()) {
            renderNameTag(blockEntity, poseStack, bufferSource, packedLight);
        }
        
        // Render loading status if a skin is being loaded
        renderLoadingStatus(blockEntity, poseStack, bufferSource, packedLight);
    }
    
    /**
     * Renders the high-resolution 3D model, rotated to the block's facing direction.
     */
    private void renderHighRes(PlushieBlockEntity blockEntity, PoseStack poseStack, 
                               MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        poseStack.pushPose();
        
        // Get rotation from BlockState (facing direction)
        Direction facing = blockEntity.getBlockState().getValue(PlushieBlock.FACING);
        // UP and DOWN fall through to 0 degrees, which is the same as NORTH.
        float rotation = switch (facing) {
            case NORTH -> 0f;
            case SOUTH -> 180f;
            case WEST  -> 90f;
            case EAST  -> -90f;
            default    -> 0f;
        };
        
        // Center the model rotation
        poseStack.translate(0.5, 0, 0.5);
        // This translate, rotate, translate-back sequence turns the model about the block centre
        // (0.5, 0.5) instead of its corner. Without the outer translates, the model would swing
        // out of its block space.
        poseStack.mulPose(Axis.YP.rotationDegrees(rotation));
        poseStack.translate(-0.5, 0, -0.5);
        
        // Get custom skin texture
        ResourceLocation skinTexture = getSkinTexture(blockEntity);
        
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(skinTexture));
        BlockState blockState = blockEntity.getBlockState();
        
        // Render base model
        BakedModel baseModel = Minecraft.getInstance().getModelManager().getModel(HIGHRES_MODEL);
        // Comparing against the missing model skips drawing when the standalone model was never
        // registered or baked.
        if (baseModel != null && baseModel != Minecraft.getInstance().getModelManager().getMissingModel()) {
            renderModel(poseStack, consumer, baseModel, blockState, packedLight, packedOverlay);
        }
        
        // Render layers model (hat/jacket/sleeves/pants) if enabled
        if (blockEntity.isShowSkinLayers()) {
            BakedModel layersModel = Minecraft.getInstance().getModelManager().getModel(HIGHRES_LAYERS_MODEL);
            if (layersModel != null && layersModel != Minecraft.getInstance().getModelManager().getMissingModel()) {
                // The overlay layers share the skin texture but use a translucent buffer, so
                // semi-transparent overlay pixels blend over the base model. The base model uses a
                // cutout buffer.
                VertexConsumer layerConsumer = bufferSource.getBuffer(RenderType.entityTranslucentCull(skinTexture));
                renderModel(poseStack, layerConsumer, layersModel, blockState, packedLight, packedOverlay);
            }
        }
        
        poseStack.popPose();
    }
    
    /**
     * Renders a model using direct vertex rendering with custom texture support.
     * This allows each plushie to display a different skin texture from dynamically loaded textures.
     */
    private void renderModel(PoseStack poseStack, VertexConsumer consumer, BakedModel model, 
                             BlockState blockState, int packedLight, int packedOverlay) {
        // Get the transformation matrices
        Matrix4f matrix = poseStack.last().pose();
        Matrix3f normalMatrix = poseStack.last().normal();
        
        // Render each quad with the block state
        RandomSource random = RandomSource.create();
        for (Direction dir : Direction.values()) {
            // The random source is reseeded with the same value before every getQuads call. Every
            // face then sees the same sequence, and the chosen model variant stays stable from
            // frame to frame.
            random.setSeed(42L);
            List<BakedQuad> quads = model.getQuads(blockState, dir, random, ModelData.EMPTY, null);
            for (BakedQuad quad : quads) {
                renderQuadWithCustomTexture(consumer, matrix, normalMatrix, quad, packedLight, packedOverlay);
            }
        }
        
        // Render quads with no direction (unculled faces)
        random.setSeed(42L);
        // Faces with no cull side are fetched separately with a null direction. Without this call
        // they would never be drawn.
        List<BakedQuad> unculledQuads = model.getQuads(blockState, null, random, ModelData.EMPTY, null);
        for (BakedQuad quad : unculledQuads) {
            renderQuadWithCustomTexture(consumer, matrix, normalMatrix, quad, packedLight, packedOverlay);
        }
    }
    
    /**
     * Renders a baked quad using custom texture UV coordinates.
     * This ensures the correct skin texture is used instead of the atlas sprite.
     */
    private void renderQuadWithCustomTexture(VertexConsumer consumer, Matrix4f matrix, 
                                             Matrix3f normalMatrix, BakedQuad quad, 
                                             int packedLight, int packedOverlay) {
        int[] vertexData = quad.getVertices();
        // BakedQuad packs each vertex as 8 ints: position at 0-2, ABGR color at 3, UV at 4-5,
        // lightmap at 6 and normal at 7. Slot 6 is never read; the light passed in is used
        // instead.
        int vertexSize = 8; // 8 integers per vertex in BakedQuad format
        
        // Get the texture atlas sprite to extract UV parameters
        TextureAtlasSprite sprite = quad.getSprite();
        
        for (int i = 0; i < 4; i++) {
            int offset = i * vertexSize;
            
            // Extract position (3 floats)
            float x = Float.intBitsToFloat(vertexData[offset]);
            float y = Float.intBitsToFloat(vertexData[offset + 1]);
            float z = Float.intBitsToFloat(vertexData[offset + 2]);
            
            // Extract color (packed as ABGR in one int)
            int packedColor = vertexData[offset + 3];
            // The red channel sits in the lowest byte and alpha in the highest, because the color
            // is packed as ABGR.
            int r = packedColor & 0xFF;
            int g = (packedColor >> 8) & 0xFF;
            int b = (packedColor >> 16) & 0xFF;
            int a = (packedColor >> 24) & 0xFF;
            
            // Convert UV coordinates from atlas space back to normalized [0,1] space
            // Atlas UV = sprite.getU0() + (u * (sprite.getU1() - sprite.getU0()))
            // We need to reverse this to get u,v in [0,1]
            float atlasU = Float.intBitsToFloat(vertexData[offset + 4]);
            float atlasV = Float.intBitsToFloat(vertexData[offset + 5]);
            
            // Maps the atlas coordinate back to the sprite's own 0..1 range so it can index the
            // standalone skin texture. For example, with U0 = 0.25, U1 = 0.5 and atlasU = 0.375, u
            // = 0.125 / 0.25 = 0.5.
            float u = (atlasU - sprite.getU0()) / (sprite.getU1() - sprite.getU0());
            float v = (atlasV - sprite.getV0()) / (sprite.getV1() - sprite.getV0());
            
            // Extract packed normal (as integer byte components)
            int packedNormal = vertexData[offset + 7];
            // The cast to byte restores the sign, so 0x81 becomes -127 and gives a normal
            // component of -1.0, while 0x7F gives 1.0.
            float nx = ((byte)(packedNormal & 0xFF)) / 127.0f;
            float ny = ((byte)((packedNormal >> 8) & 0xFF)) / 127.0f;
            float nz = ((byte)((packedNormal >> 16) & 0xFF)) / 127.0f;
            
            // Transform position with the pose matrix
            Vector4f pos = new Vector4f(x, y, z, 1.0f);
            pos.mul(matrix);
            
            // Transform normal
            Vector3f normal = new Vector3f(nx, ny, nz);
            normal.mul(normalMatrix);
            
            // Add vertex with custom texture coordinates
            consumer.addVertex(pos.x(), pos.y(), pos.z());
            consumer.setColor(r, g, b, a);
            consumer.setUv(u, v); // Use normalized UV in [0,1] for custom texture
            consumer.setOverlay(packedOverlay);
            consumer.setLight(packedLight);
            consumer.setNormal(normal.x, normal.y, normal.z);
        }
    }
    
    /**
     * Gets the skin texture for this plushie.
     */
    private ResourceLocation getSkinTexture(PlushieBlockEntity blockEntity) {
        String skinUrl = blockEntity.getSkinUrl();
        String playerName = blockEntity.getPlayerName();
        
        // If we have a skin URL, try to load from URL or cache
        if (skinUrl != null && !skinUrl.isEmpty()) {
            // A null result means the texture isn't ready yet, and the default skin is used until
            // it is.
            ResourceLocation dynTexture = skinManager.getOrLoadTexture(skinUrl, playerName);
            if (dynTexture != null) {
                return dynTexture;
            }
        }
        
        // Return default skin while loading
        return DEFAULT_SKIN;
    }
    
    /**
     * Renders the player name tag above the plushie.
     */
    private void renderNameTag(PlushieBlockEntity blockEntity, PoseStack poseStack, 
                               MultiBufferSource bufferSource, int packedLight) {
        String playerName = blockEntity.getPlayerName();
        // Returns early on a null or empty name even though render already checks for an empty
        // one.
        if (playerName == null || playerName.isEmpty()) {
            return;
        }
        
        poseStack.pushPose();
        
        // Position above the plushie
        double nameTagHeight = 1.3;
        poseStack.translate(0.5, nameTagHeight, 0.5);
        
        // Make the text face the player
        poseStack.mulPose(Minecraft.getInstance().getEntityRenderDispatcher().cameraOrientation());
        
        // Scale the text
        float scale = 0.025f;
        // Negating x and y flips the font's y-down, mirrored glyph space into world space. At
        // 0.025, one font line of 9 units is about 0.225 blocks tall.
        poseStack.scale(-scale, -scale, scale);
        
        // Get the text and center it
        Component text = Component.literal(playerName);
        // The text starts at minus half its width, so it is centred. For example, a width of 40
        // spans -20 to 20.
        float halfWidth = -font.width(text) / 2.0f;
        
        Matrix4f matrix = poseStack.last().pose();
        
        // Draw semi-transparent background
        VertexConsumer backgroundConsumer = bufferSource.getBuffer(RenderType.textBackgroundSeeThrough());
        // The background quad pads the text by 1 unit on each side. It runs from -1 to 9
        // vertically, which covers one line of text.
        float bgLeft = halfWidth - 1.0f;
        float bgRight = halfWidth + font.width(text) + 1.0f;
        float bgTop = -1.0f;
        float bgBottom = 9.0f;
        
        backgroundConsumer.addVertex(matrix, bgLeft, bgTop, 0).setColor(0, 0, 0, 64).setLight(packedLight);
        backgroundConsumer.addVertex(matrix, bgLeft, bgBottom, 0).setColor(0, 0, 0, 64).setLight(packedLight);
        backgroundConsumer.addVertex(matrix, bgRight, bgBottom, 0).setColor(0, 0, 0, 64).setLight(packedLight);
        backgroundConsumer.addVertex(matrix, bgRight, bgTop, 0).setColor(0, 0, 0, 64).setLight(packedLight);
        
        // Draw the text
        font.drawInBatch(text, halfWidth, 0, 0xFFFFFFFF, false, matrix, bufferSource, 
                Font.DisplayMode.NORMAL, 0, 0xF000F0);
        
        poseStack.popPose();
    }
    
    @Override
    public boolean shouldRenderOffScreen(PlushieBlockEntity blockEntity) {
        // The name tag and status text reach above the block bounds. Returning true keeps them
        // drawn when the block itself is out of view.
        return true; // Render even if off-screen
    }
    
    /**
     * Renders the skin loading status text above the plushie.
     */
    private void renderLoadingStatus(PlushieBlockEntity blockEntity, PoseStack poseStack, 
                                     MultiBufferSource bufferSource, int packedLight) {
        String skinUrl = blockEntity.getSkinUrl();
        String playerName = blockEntity.getPlayerName();
        
        // Don't show if no player name
        if (playerName.isEmpty()) {
            return;
        }
        
        // Check status from SkinTextureManager
        SkinTextureManager.LoadStatus status = null;
        if (skinUrl != null && !skinUrl.isEmpty()) {
            status = skinManager.getLoadStatus(skinUrl);
            // No status is recorded yet, but a load is already running, so it is shown as loading.
            if (status == null && skinManager.isLoading(skinUrl)) {
                status = SkinTextureManager.LoadStatus.LOADING;
            }
        }
        
        if (status == null) {
            return;
        }
        
        // Create status text
        net.minecraft.network.chat.Component statusText;
        int color;
        switch (status) {
            case LOADING:
                statusText = net.minecraft.network.chat.Component.translatable("gui.sarosplayerplushiemodlite.skin_loading");
                color = 0xFFFFAA00; // Orange
                break;
            case SUCCESS:
                statusText = net.minecraft.network.chat.Component.translatable("gui.sarosplayerplushiemodlite.skin_success");
                color = 0xFF00FF00; // Green
                break;
            case FAILED:
                statusText = net.minecraft.network.chat.Component.translatable("gui.sarosplayerplushiemodlite.skin_failed");
                color = 0xFFFF0000; // Red
                break;
            default:
                return;
        }
        
        poseStack.pushPose();
        
        // Position above the name tag
        float height = blockEntity.isShowNameTag() && !blockEntity.getPlayerName().isEmpty() ? 1.6F : 1.3F;
        poseStack.translate(0.5, height, 0.5);
        
        // Make the text face the player
        poseStack.mulPose(Minecraft.getInstance().getEntityRenderDispatcher().cameraOrientation());
        
        // Scale the text
        float scale = 0.015f;
        poseStack.scale(-scale, -scale, scale);
        
        Matrix4f matrix = poseStack.last().pose();
        float width = font.width(statusText);
        float halfWidth = -width / 2.0f;
        
        // Draw the status text with the immediate buffer source
        net.minecraft.client.renderer.MultiBufferSource.BufferSource immediateBuffer =
            net.minecraft.client.Minecraft.getInstance().renderBuffers().bufferSource();
        
        font.drawInBatch(statusText, halfWidth, 0, color, true, matrix, immediateBuffer, 
                Font.DisplayMode.NORMAL, 0x40000000, 0xF000F0);
        
        // Flush immediate buffer to ensure text is rendered
        immediateBuffer.endBatch();
        
        poseStack.popPose();
    }
}
