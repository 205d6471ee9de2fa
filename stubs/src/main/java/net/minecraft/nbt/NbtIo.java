// Stand-in for Minecraft 1.20.1 (NbtIo): not the real game; only what the mod needs.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** The NBT binary format: root = type byte, name (modified UTF-8), payload; files are gzip-compressed. */
public final class NbtIo {
    private static final int MAX_DEPTH = 512;

    private NbtIo() {
    }

    /** writeCompressed */
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))))) {
            write(tag, out);
        }
    }

    /** readCompressed */
    public static CompoundTag m_128937_(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
            return read(in);
        }
    }

    /** write: an uncompressed named root compound */
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(tag.m_7060_());
        out.writeUTF("");
        tag.write(out);
    }

    /** read: an uncompressed named root compound */
    public static CompoundTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != Tag.TAG_COMPOUND) {
            throw new IOException("Root tag must be a named compound tag");
        }
        in.readUTF();
        return (CompoundTag) readPayload(type, in, 0);
    }

    private static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
        // Nesting deeper than 512 throws IOException here, whereas the game's 1.20.1 reader throws
        // a RuntimeException with the same message.
        if (depth > MAX_DEPTH) {
            throw new IOException("Tried to read NBT tag with too high complexity, depth > " + MAX_DEPTH);
        }
        return switch (type) {
            case Tag.TAG_BYTE -> ByteTag.m_128266_(in.readByte());
            case Tag.TAG_INT -> IntTag.m_128679_(in.readInt());
            case Tag.TAG_LONG -> LongTag.m_128882_(in.readLong());
            case Tag.TAG_FLOAT -> FloatTag.m_128566_(in.readFloat());
            case Tag.TAG_DOUBLE -> DoubleTag.m_128500_(in.readDouble());
            case Tag.TAG_STRING -> StringTag.m_129297_(in.readUTF());
            case Tag.TAG_LIST -> {
                byte elementType = in.readByte();
                int size = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    list.add(readPayload(elementType, in, depth + 1));
                }
                yield list;
            }
            case Tag.TAG_COMPOUND -> {
                CompoundTag compound = new CompoundTag();
                for (byte t = in.readByte(); t != Tag.TAG_END; t = in.readByte()) {
                    compound.m_128365_(in.readUTF(), readPayload(t, in, depth + 1));
                }
                yield compound;
            }
            // Short, byte-array, int-array and long-array tags fail here, although the game reads
            // all of them.
            default -> throw new IOException("Unsupported NBT tag type in this stand-in: " + type);
        };
    }
}
