/*
 * Hooks Player.getCapability after it returns. For a side-less item handler request, it swaps the
 * result for an EmcWarehouseInventoryHandler that wraps the original, so the player's own slots
 * are followed by curios and warehouse slots. When wrap returns null, the original result stands.
 */
package com.solratra.forge.projectexa.mixin;

import com.solratra.forge.projectexa.item.EmcWarehouseInventoryHandler;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerWarehouseCapabilityMixin {
    /**
     * The player's side-less item handler gains the carried warehouses' items, so other mods (TACZ
     * reloading, for one) can draw from them.
     */
    @Inject(method = "getCapability", at = @At("RETURN"), cancellable = true, remap = false)
    private <T> void projectexa$warehouse(Capability<T> capability, @Nullable Direction side,
                                          CallbackInfoReturnable<LazyOptional<T>> callback) {
        // Returning early leaves the original return value untouched for sided requests and other
        // capabilities.
        if (capability != ForgeCapabilities.ITEM_HANDLER || side != null) return;
        // An empty LazyOptional yields null here, and wrap returns null for it, so nothing
        // changes.
        IItemHandler physical = (IItemHandler) callback.getReturnValue().orElse(null);
        EmcWarehouseInventoryHandler handler = EmcWarehouseInventoryHandler.wrap((Player) (Object) this, physical);
        // A new wrapper is built on every call from the inventory as it is then. Warehouses picked
        // up later show in the next call's result, not in an earlier one.
        if (handler != null) callback.setReturnValue(LazyOptional.of(() -> handler).cast());
    }
}
