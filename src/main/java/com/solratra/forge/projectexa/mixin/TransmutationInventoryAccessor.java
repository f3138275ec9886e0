/*
 * Exposes TransmutationInventory's doesItemMatchFilter to other code, so an ItemInfo can be tested
 * against the inventory's filter.
 */
package com.solratra.forge.projectexa.mixin;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = TransmutationInventory.class, remap = false)
public interface TransmutationInventoryAccessor {

    @Invoker("doesItemMatchFilter")
    boolean projectexa$matchesFilter(ItemInfo stack);
}
