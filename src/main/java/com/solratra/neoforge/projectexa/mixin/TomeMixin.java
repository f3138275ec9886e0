/*
 * Adds an isFoil method to the Tome that returns true for every stack, giving it the enchantment
 * glint.
 */
package com.solratra.neoforge.projectexa.mixin;

import moze_intel.projecte.gameObjs.items.Tome;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = Tome.class, remap = false)
public class TomeMixin {
    @Unique
    public boolean isFoil(ItemStack stack) {
        return true;
    }
}
