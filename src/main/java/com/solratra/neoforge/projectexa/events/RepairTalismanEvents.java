/*
 * Applies the repair talisman to non-player mobs on the server. On each post-tick, a living
 * non-player entity's inventory and Curios slots are scanned. If either holds a talisman, damaged
 * repairable items in them lose one damage point each time a per-entity cooldown runs out. The
 * cooldown is kept in an entity data attachment and reset from ProjectE's repair cooldown setting.
 * Every 20 ticks, any personal EMC warehouse items carried also have their availability refreshed.
 */
package com.solratra.neoforge.projectexa.events;

import com.solratra.neoforge.projectexa.integrations.curios.CuriosIntegration;
import com.solratra.neoforge.projectexa.item.EmcWarehouseInventoryHandler;
import com.solratra.neoforge.projectexa.item.ItemPersonalEmcWarehouse;
import com.solratra.neoforge.projectexa.registries.AttachmentTypes;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.annotation.Nullable;

import moze_intel.projecte.api.capabilities.PECapabilities;
import moze_intel.projecte.config.ProjectEConfig;
import moze_intel.projecte.gameObjs.registries.PEItems;
import moze_intel.projecte.utils.ItemHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.items.IItemHandler;

@EventBusSubscriber(modid = "projectexa")
public final class RepairTalismanEvents {
    private RepairTalismanEvents() {
    }

    @SubscribeEvent
    public static void tick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity entity) || entity instanceof Player || entity.level().isClientSide || !entity.isAlive()) {
            return;
        }
        IItemHandler physical = entity.getCapability(Capabilities.ItemHandler.ENTITY);
        // If the entity's handler is the warehouse wrapper, it is unwrapped so that scanning and
        // repairs act on the physical inventory behind it.
        if (physical instanceof EmcWarehouseInventoryHandler wrappedHandler) {
            physical = wrappedHandler.physicalInventory();
        }
        final IItemHandler curios = CuriosIntegration.getAll(entity);
        // The warehouse refresh runs before the interval and talisman checks, so it happens even
        // when the mob carries no talisman.
        if (entity.tickCount % 20 == 0) {
            refresh(physical);
            refresh(curios);
        }
        int interval = ProjectEConfig.server.cooldown.player.repair.get();
        // A negative configured interval turns repair off.
        if (interval < 0 || (!hasTalisman(physical) && !hasTalisman(curios))) {
            return;
        }
        // Example: with interval 20, a repair stores 19. The next 19 ticks count it down to 0, and
        // the tick after that repairs again, so repair happens once every 20 ticks. Interval 0 or
        // 1 stores 0, so repair happens every tick.
        int remaining = entity.getData(AttachmentTypes.REPAIR_COOLDOWN);
        if (remaining > 0) {
            entity.setData(AttachmentTypes.REPAIR_COOLDOWN, remaining - 1);
            return;
        }
        // Compares by identity, so a stack object reached through both handlers is repaired only
        // once per pass.
        Set<ItemStack> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        repair(physical, seen);
        repair(curios, seen);
        // Math.max keeps the stored cooldown at zero or above when the interval is 0.
        entity.setData(AttachmentTypes.REPAIR_COOLDOWN, Math.max(0, interval - 1));
    }

    private static void refresh(@Nullable IItemHandler handler) {
        if (handler == null) {
            return;
        }
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            ItemStack stack = handler.getStackInSlot(slot);
            if (stack.getItem() instanceof ItemPersonalEmcWarehouse) {
                ItemPersonalEmcWarehouse.refreshAvailability(stack);
            }
        }
    }

    /**
     * Stops at the first talisman found; a null handler counts as holding none.
     */
    private static boolean hasTalisman(@Nullable IItemHandler handler) {
        if (handler == null) {
            return false;
        }
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            if (handler.getStackInSlot(slot).is(PEItems.REPAIR_TALISMAN)) {
                return true;
            }
        }
        return false;
    }

    private static void repair(@Nullable IItemHandler handler, Set<ItemStack> seen) {
        if (handler == null) {
            return;
        }
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            ItemStack stack = handler.getStackInSlot(slot);
            // Skips stacks already handled this pass, empty slots and items that have a
            // mode-changer capability.
            if (!seen.add(stack) || stack.isEmpty() || stack.getCapability(PECapabilities.MODE_CHANGER_ITEM_CAPABILITY) != null) {
                continue;
            }
            if (ItemHelper.isRepairableDamagedItem(stack)) {
                // Takes exactly one damage point off each item per pass.
                stack.setDamageValue(stack.getDamageValue() - 1);
            }
        }
    }
}
