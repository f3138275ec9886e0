/*
 * Adds a public m_5812_ method to Tome that returns true for any stack it is given.
 */
package com.solratra.forge.projectexa.mixin;

import moze_intel.projecte.gameObjs.items.Tome;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Tome.class)
public class TomeMixin {
    @Unique
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
