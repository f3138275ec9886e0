// Stand-in for ProjectE's NSSItem: an item with its component patch as a node of the EMC graph.
package moze_intel.projecte.api.nss;

import moze_intel.projecte.api.ItemInfo;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class NSSItem implements NormalizedSimpleStack {
    private final ItemInfo info;
    private NSSItem(ItemInfo info) { this.info = info; }
    public static NSSItem createItem(ItemStack stack) { return new NSSItem(ItemInfo.fromStack(stack)); }
    /**
     * An unregistered id becomes air here, while ProjectE's NSSItem keeps the id itself.
     */
    public static NSSItem createItem(ResourceLocation id) { return createItem(new ItemStack(BuiltInRegistries.ITEM.get(id))); }
    public ItemInfo info() { return info; }
    @Override public boolean equals(Object o) { return o instanceof NSSItem other && info.equals(other.info); }
    @Override public int hashCode() { return info.hashCode(); }
    @Override public String toString() { return "NSSItem" + info.createStack(); }
}
