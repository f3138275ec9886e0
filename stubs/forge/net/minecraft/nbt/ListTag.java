// Stand-in for Minecraft's ListTag: an ordered NBT list.
package net.minecraft.nbt;

import java.io.*;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag m_128728_(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    @Override public byte getId() { return TAG_LIST; }
    @Override public ListTag copy() { ListTag l = new ListTag(); for (Tag t : this) l.add(t.copy()); return l; }
    /**
     * Writes a type byte before each element, unlike Minecraft's list format.
     */
    @Override public void write(DataOutput out) throws IOException { out.writeByte(isEmpty() ? 0 : get(0).getId()); out.writeInt(size()); for (Tag t : this) { out.writeByte(t.getId()); t.write(out); } }
}
