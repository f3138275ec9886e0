// Stand-in for Minecraft's BlockItem: the item that places a block.
package net.minecraft.world.item;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

import net.minecraft.world.level.block.Block;

/**
 * Holds its block but cannot place it, unlike Minecraft's BlockItem.
 */
public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Item.Properties properties) { super(properties); this.block = block; }
    public Block m_40614_() { return block; }
    public static CompoundTag m_186336_(ItemStack stack) { return stack.getTag() != null && stack.getTag().contains("BlockEntityTag", Tag.TAG_COMPOUND) ? stack.getTag().getCompound("BlockEntityTag") : null; }
}
