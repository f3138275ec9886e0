/*
 * Runs after every entity capability lookup. For the item-handler capability of a living entity,
 * it may replace the returned inventory handler with an EmcWarehouseInventoryHandler. That wrapper
 * combines the entity's physical inventory with its Curios accessory handlers.
 */
package com.solratra.neoforge.projectexa.mixin;

import com.solratra.neoforge.projectexa.integrations.curios.CuriosIntegration;
import com.solratra.neoforge.projectexa.item.EmcWarehouseInventoryHandler;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.EntityCapability;
import net.neoforged.neoforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EntityCapability.class, remap = false)
public class EntityWarehouseCapabilityMixin {
    @Inject(method = "getCapability", at = @At("RETURN"), cancellable = true)
    private void projectexa$warehouse(Entity entity, Object context, CallbackInfoReturnable<Object> callback) {
        // This returns early for other capabilities, non-living entities, results that are not
        // item handlers, and results that are already warehouse handlers. The last check keeps the
        // wrapper from being nested inside itself.
        if ((Object) this != Capabilities.ItemHandler.ENTITY || !(entity instanceof LivingEntity living)
                || !(callback.getReturnValue() instanceof IItemHandler physical)
                || physical instanceof EmcWarehouseInventoryHandler) return;
        IItemHandler accessories = CuriosIntegration.getAll(living);
        // The returned handler is replaced only when hasWarehouse accepts the physical and
        // accessory handlers. Otherwise the capability's original result is kept unchanged.
        if (EmcWarehouseInventoryHandler.hasWarehouse(physical, accessories)) {
            callback.setReturnValue(new EmcWarehouseInventoryHandler(living, physical, accessories));
        }
    }
}
