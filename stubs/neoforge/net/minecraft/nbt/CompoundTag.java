// Stand-in for Minecraft's CompoundTag: named values, compared by content.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();
    public void putBoolean(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    public boolean getBoolean(String key) { return tags.get(key) instanceof Byte b && b != 0; }
    public boolean contains(String key) { return tags.containsKey(key); }
    public void putString(String key, String value) { tags.put(key, value); }
    public String getString(String key) { return tags.get(key) instanceof String string ? string : ""; }
    public CompoundTag copy() { CompoundTag copy = new CompoundTag(); copy.tags.putAll(tags); return copy; }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag other && tags.equals(other.tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints Java map text such as {flag=1}, not the tag syntax Minecraft's CompoundTag prints.
     */
    @Override public String toString() { return tags.toString(); }
}
