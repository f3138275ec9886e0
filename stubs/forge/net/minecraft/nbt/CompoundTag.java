// Stand-in for Minecraft's CompoundTag: a keyed NBT compound.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    /**
     * Null values are stored here; Minecraft throws IllegalArgumentException for them.
     */
    public Tag put(String key, Tag value) { return tags.put(key, value); }
    public Tag m_128365_(String key, Tag value) { return put(key, value); }
    public Tag get(String key) { return tags.get(key); }
    public Tag m_128423_(String key) { return get(key); }
    public void putBoolean(String key, boolean value) { put(key, ByteTag.valueOf((byte) (value ? 1 : 0))); }
    /**
     * Only a ByteTag counts here; Minecraft reads any numeric tag as a byte.
     */
    public boolean getBoolean(String key) { return tags.get(key) instanceof ByteTag b && b.value() != 0; }
    public void putShort(String key, short value) { put(key, ShortTag.valueOf(value)); }
    public void putInt(String key, int value) { put(key, IntTag.valueOf(value)); }
    public void m_128405_(String key, int value) { putInt(key, value); }
    public int m_128451_(String key) { Tag t = tags.get(key); return t instanceof IntTag i ? i.value() : t instanceof ShortTag s ? s.value() : t instanceof ByteTag b ? b.value() : 0; }
    public void putString(String key, String value) { put(key, StringTag.valueOf(value)); }
    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    public void putUUID(String key, UUID id) { long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits(); put(key, new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l})); }
    public boolean hasUUID(String key) { return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4; }
    public UUID getUUID(String key) { int[] a = ((IntArrayTag) tags.get(key)).getAsIntArray(); return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL); }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public CompoundTag m_128469_(String key) { return getCompound(key); }
    public ListTag m_128437_(String key, int type) { return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type) ? l : new ListTag(); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public boolean m_128441_(String key) { return contains(key); }
    /**
     * Matches the exact id only; Minecraft also treats type 99 as any numeric tag.
     */
    public boolean contains(String key, int type) { Tag t = tags.get(key); return t != null && t.getId() == type; }
    public boolean m_128425_(String key, int type) { return contains(key, type); }
    public void m_128473_(String key) { tags.remove(key); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public Set<String> m_128431_() { return getAllKeys(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public boolean m_128456_() { return isEmpty(); }
    @Override public byte getId() { return TAG_COMPOUND; }
    @Override public CompoundTag copy() { CompoundTag c = new CompoundTag(); tags.forEach((k, v) -> c.put(k, v.copy())); return c; }
    public CompoundTag m_6426_() { return copy(); }
    @Override public void write(DataOutput out) throws IOException { for (var e : tags.entrySet()) { out.writeByte(e.getValue().getId()); out.writeUTF(e.getKey()); e.getValue().write(out); } out.writeByte(0); }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints the backing map, not Minecraft's SNBT text.
     */
    @Override public String toString() { return tags.toString(); }
    public String m_128461_(String key) { return getString(key); }
    public void m_128359_(String key, String value) { putString(key, value); }
}
