// Stand-in for Minecraft 1.20.1 (RandomSource): not the real game; only what the mod needs.
package net.minecraft.util;

import java.util.concurrent.ThreadLocalRandom;

public interface RandomSource {
    /** create: a new source with a random seed (Java's 48-bit LCG, like vanilla's LegacyRandomSource) */
    static RandomSource m_216327_() {
        return new Legacy(ThreadLocalRandom.current().nextLong());
    }

    /** setSeed */
    void m_188584_(long seed);

    final class Legacy implements RandomSource {
        private long seed;

        Legacy(long seed) {
            m_188584_(seed);
        }

        @Override
        public void m_188584_(long seed) {
            this.seed = (seed ^ 0x5DEECE66DL) & ((1L << 48) - 1);
        }
    }
}
