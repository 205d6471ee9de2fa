// Stand-in for Minecraft 1.20.1 (Tag): not the real game; only what the mod needs.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    /** Type ids: 0 end, 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound (99 = any number). */
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    /** getId */
    byte m_7060_();

    /** copy */
    Tag m_6426_();

    /** write: the payload in NBT binary form */
    void write(DataOutput out) throws IOException;
}
