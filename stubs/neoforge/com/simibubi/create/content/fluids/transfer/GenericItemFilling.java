// Stand-in for Create's GenericItemFilling: tells which items a spout can fill.
package com.simibubi.create.content.fluids.transfer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class GenericItemFilling {
    public static boolean canItemBeFilled(Level world, ItemStack stack) { return stack.is(Items.GLASS_BOTTLE) || stack.is(Items.BUCKET); }
}
