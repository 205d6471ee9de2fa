package de.zaltatia.plushie.client.renderer;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

/**
 * Per-frame render state for {@link PlushieBlockEntityRenderer}.
 *
 * <p>Block entity rendering is split into an extraction step (which copies
 * plain data out of the {@code BlockEntity}) and a submit step (which only
 * sees this state object). Everything the renderer needs at submit time has
 * to be copied here.
 */
public class PlushieRenderState extends BlockEntityRenderState {

    /** Display name stored on the plushie. */
    public String playerName = "";

    /**
     * Name tag flag copied at extraction, since submit cannot read the block entity; defaults to
     * false, so an unfilled state draws no tag.
     */
    public boolean showNameTag = false;
    /**
     * Skin layer flag, also copied at extraction; unlike the name tag flag it defaults to true, so
     * layers show unless cleared.
     */
    public boolean showSkinLayers = true;

    /** Slim arm flag of the plushie. */
    public boolean slimArms = false;

    /** Skin URL of the plushie. */
    public String skinUrl = "";

    /** Facing of the plushie block (selects the horizontal rotation). */
    public Direction facing = Direction.NORTH;

    /** World used for lightmap sampling - captured during extraction. */
    public Level blockEntityWorld;

    /** Block position used for light sampling. */
    public BlockPos lightPosition;

    /**
     * Resolved skin texture. {@code null} when no skin URL is set; the renderer
     * then falls back to the bundled default skin.
     */
    public Identifier skinTexture;
}
