/*
 * Carries plain public fields, most with defaults, for one plushie render: world and light
 * position, skin and name-tag options, facing, pose with offsets and base rotation, and a flag; it
 * adds no methods.
 */
package de.zaltatia.plushie.client.renderer;

import de.zaltatia.plushie.block.PlushiePose;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

/**
 * Render state holding the data the plushie renderer uses.
 */
public class PlushieRenderState extends BlockEntityRenderState {
    /**
     * Has no initializer, so it and lightPosition stay null until assigned.
     */
    public Level blockEntityLevel;
    public BlockPos lightPosition;

    // Skin & player info
    public String playerName = "";
    public boolean showNameTag = false;
    public boolean showSkinLayers = true;
    public boolean slimArms = false;
    public String skinUrl = "";
    public Direction facing = Direction.NORTH;
    /**
     * Null until assigned, like flagTexture.
     */
    public Identifier skinTexture;

    // Pose
    public PlushiePose pose = new PlushiePose();
    public float offsetX = 0f;
    public float offsetY = 0f;
    public float offsetZ = 0f;
    public float baseRotation = 0f;

    // Flag
    public boolean showFlag = false;
    public String flagCode = "";
    public Identifier flagTexture;
}
