// Stand-in for Create's GenericItemEmptying: tells which items an item drain can empty.
package com.simibubi.create.content.fluids.transfer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class GenericItemEmptying {
    public static boolean canItemBeEmptied(Level world, ItemStack stack) { return stack.is(Items.POTION) || stack.is(Items.WATER_BUCKET) || stack.is(Items.LAVA_BUCKET); }
}
