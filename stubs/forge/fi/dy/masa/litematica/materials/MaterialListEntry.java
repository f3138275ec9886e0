// Stand-in for Litematica's MaterialListEntry: one material with its total, missing and available counts.
package fi.dy.masa.litematica.materials;

import net.minecraft.world.item.ItemStack;

public class MaterialListEntry {
    private final ItemStack stack;
    private final long countTotal;
    private final long countMissing;
    private long countAvailable;
    public MaterialListEntry(ItemStack stack, long countTotal, long countMissing, long countAvailable) { this.stack = stack; this.countTotal = countTotal; this.countMissing = countMissing; this.countAvailable = countAvailable; }
    public ItemStack getStack() { return stack; }
    public long getCountTotal() { return countTotal; }
    public long getCountMissing() { return countMissing; }
    public long getCountAvailable() { return countAvailable; }
    public void setCountAvailable(long countAvailable) { this.countAvailable = countAvailable; }
}
