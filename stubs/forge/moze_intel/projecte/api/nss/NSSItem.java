// Stand-in for ProjectE's NSSItem: an item with optional NBT as an EMC graph key; keys made here can be read back from their JSON string.
package moze_intel.projecte.api.nss;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class NSSItem implements NormalizedSimpleStack {
    private static final Map<String, NSSItem> BY_JSON = new HashMap<>();
    private final ResourceLocation id;
    private final CompoundTag nbt;
    private NSSItem(ResourceLocation id, CompoundTag nbt) { this.id = id; this.nbt = nbt == null || nbt.isEmpty() ? null : nbt.copy(); }
    public static NSSItem createItem(Item item, CompoundTag nbt) { NSSItem nss = new NSSItem(BuiltInRegistries.ITEM.getKey(item), nbt); BY_JSON.putIfAbsent(nss.json(), nss); return nss; }
    public static NSSItem createItem(ItemStack stack) { return createItem(stack.getItem(), stack.getTag()); }
    /**
     * Only a key with NBT that a key made here produced is found again; any other key with NBT
     * gives null. ProjectE parses the NBT in such a key.
     */
    public static NSSItem fromJson(String json) { NSSItem known = BY_JSON.get(json); return known != null || json.contains("{") ? known : new NSSItem(new ResourceLocation(json), null); }
    public ResourceLocation getResourceLocation() { return id; }
    public CompoundTag getNBT() { return nbt; }
    @Override public String json() { return id + (nbt == null ? "" : nbt.toString()); }
    @Override public boolean equals(Object o) { return o instanceof NSSItem other && id.equals(other.id) && Objects.equals(nbt, other.nbt); }
    @Override public int hashCode() { return Objects.hash(id, nbt); }
    @Override public String toString() { return json(); }
}
