package de.zaltatia.plushie.client.renderer;

/**
 * Central configuration for hand item rendering scale, positions and rotations,
 * with one preset for high-resolution plushies and one for low-resolution plushies.
 */
public final class HandItemConfig {

    /**
     * Holds constants only and is never instantiated.
     */
    private HandItemConfig() {}

    // Scale applied to items held by high-resolution plushies
    public static final float HIGHRES_ITEM_SCALE = 0.25f;

    // Main hand placement for high-resolution plushies (rotations in degrees)
    public static final float HIGHRES_MAIN_HAND_OFFSET_X = 0.07f;
    public static final float HIGHRES_MAIN_HAND_OFFSET_Y = -0.25f;
    public static final float HIGHRES_MAIN_HAND_OFFSET_Z = -0.13f;
    /**
     * Degrees; the high-resolution preset uses separate main and off hand values that are not
     * mirrored.
     */
    public static final float HIGHRES_MAIN_HAND_ROTATION_X = -120.0f;
    public static final float HIGHRES_MAIN_HAND_ROTATION_Y = 54.0f;
    public static final float HIGHRES_MAIN_HAND_ROTATION_Z = 0.0f;

    // Off hand placement for high-resolution plushies (rotations in degrees)
    public static final float HIGHRES_OFF_HAND_OFFSET_X = -0.02f;
    public static final float HIGHRES_OFF_HAND_OFFSET_Y = -0.18f;
    public static final float HIGHRES_OFF_HAND_OFFSET_Z = -0.02f;
    public static final float HIGHRES_OFF_HAND_ROTATION_X = -90.0f;
    public static final float HIGHRES_OFF_HAND_ROTATION_Y = 180.0f;
    public static final float HIGHRES_OFF_HAND_ROTATION_Z = 0.0f;

    // Scale applied to items held by low-resolution plushies
    public static final float LOWRES_ITEM_SCALE = 0.2f;

    // Conversion factor from radians to degrees
    public static final float RAD_TO_DEG = 57.295776f;

    /**
     * Main and off hand mirror each other across X (+0.19 / −0.19) and share the same Y and Z.
     */
    public static final float LOWRES_MAIN_HAND_POS_X = 0.19f;
    public static final float LOWRES_MAIN_HAND_POS_Y = 0.24f;
    public static final float LOWRES_MAIN_HAND_POS_Z = 0.06f;

    public static final float LOWRES_OFF_HAND_POS_X = -0.19f;
    public static final float LOWRES_OFF_HAND_POS_Y = 0.24f;
    public static final float LOWRES_OFF_HAND_POS_Z = 0.06f;

    public static final float LOWRES_MAIN_HAND_OFFSET_X = 0.0f;
    public static final float LOWRES_MAIN_HAND_OFFSET_Y = 0.15f;
    public static final float LOWRES_MAIN_HAND_OFFSET_Z = 0.0f;

    public static final float LOWRES_OFF_HAND_OFFSET_X = 0.0f;
    public static final float LOWRES_OFF_HAND_OFFSET_Y = 0.15f;
    public static final float LOWRES_OFF_HAND_OFFSET_Z = 0.0f;

    // Base arm rotation Z values in radians
    public static final float LOWRES_MAIN_HAND_BASE_ARM_ROTATION_Z = 0.3927f;
    public static final float LOWRES_OFF_HAND_BASE_ARM_ROTATION_Z = -0.3927f;

    /**
     * Fixed pitch in degrees applied to items held by low-resolution plushies.
     */
    public static final float LOWRES_MAIN_HAND_ROTATION_X = 90.0f;
    public static final float LOWRES_OFF_HAND_ROTATION_X = 90.0f;
}
