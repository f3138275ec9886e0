// Stand-in for Minecraft's Tag: an NBT value with its type id and binary form.
package net.minecraft.nbt;

import java.io.*;

public interface Tag {
    int TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;
    byte getId();
    Tag copy();
    void write(DataOutput out) throws IOException;

    static Tag read(byte id, DataInput in) throws IOException {
        switch (id) {
            case TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case TAG_INT: return IntTag.valueOf(in.readInt());
            case TAG_STRING: return StringTag.valueOf(in.readUTF());
            case TAG_LIST: { ListTag list = new ListTag(); in.readByte(); for (int i = in.readInt(); i > 0; i--) list.add(read(in.readByte(), in)); return list; }
            case TAG_COMPOUND: { CompoundTag tag = new CompoundTag(); for (byte t; (t = in.readByte()) != 0; ) { String key = in.readUTF(); tag.put(key, read(t, in)); } return tag; }
            case TAG_INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
            // Long, float, double, byte-array and long-array ids, which Minecraft reads, throw
            // here.
            default: throw new IOException("Unknown tag type " + id);
        }
    }
}
