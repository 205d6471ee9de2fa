// Stand-in for Minecraft 1.20.1 (BlockPos): not the real game; only what the mod needs.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** relative */
    public BlockPos m_121945_(Direction direction) {
        return new BlockPos(m_123341_() + direction.m_122429_(), m_123342_() + direction.m_122430_(), m_123343_() + direction.m_122431_());
    }

    /** asLong: x in the top 26 bits, then z (26 bits), then y (12 bits) */
    public long m_121878_() {
        long mask26 = (1L << XZ_BITS) - 1;
        return ((m_123341_() & mask26) << (XZ_BITS + Y_BITS)) | ((m_123343_() & mask26) << Y_BITS) | (m_123342_() & ((1L << Y_BITS) - 1));
    }

    /** of(long) */
    public static BlockPos m_122022_(long packed) {
        int x = (int) (packed >> (XZ_BITS + Y_BITS));
        int y = (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
        int z = (int) (packed << (64 - XZ_BITS - Y_BITS) >> (64 - XZ_BITS));
        return new BlockPos(x, y, z);
    }
}
