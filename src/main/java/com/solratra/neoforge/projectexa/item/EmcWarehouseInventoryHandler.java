/*
 * Gives a living entity one flat slot range over several handlers: its physical slots, then its
 * optional accessory slots, then one PersonalEmcWarehouseHandler for each distinct owner whose
 * bound warehouse it carries. Every IItemHandler method walks that list in order, subtracting each
 * handler's slot count until the index falls inside one, and delegates the call there. The
 * warehouse handlers are picked once in the constructor, so a warehouse added later, or an owner
 * who logs in later, shows up only in a newly built handler.
 */
package com.solratra.neoforge.projectexa.item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * The item handler of a living entity that carries a bound personal EMC warehouse: its physical
 * slots, then its accessory slots, then what each carried warehouse's owner can get (one
 * warehouse per owner). A mob draws on a warehouse through its owner, who must be online.
 */
public class EmcWarehouseInventoryHandler implements IItemHandler {
    private final IItemHandler physical;
    /**
     * The order of this list fixes the slot numbering: physical slots come first, so their indexes
     * match the entity's own inventory.
     */
    private final List<IItemHandler> parts = new ArrayList<>();
    /**
     * Also appended to parts at the end of the constructor. It is kept apart so
     * countMatchingWarehouseItems can scan only the warehouse slots.
     */
    private final List<PersonalEmcWarehouseHandler> warehouses = new ArrayList<>();

    public EmcWarehouseInventoryHandler(LivingEntity entity, IItemHandler physical, @Nullable IItemHandler accessories) {
        this.physical = physical;
        parts.add(physical);
        if (accessories != null) {
            parts.add(accessories);
        }
        MinecraftServer server = entity.level().getServer();
        // Holds one entry per owner, so a second warehouse bound to the same owner adds no second
        // handler.
        Set<UUID> owners = new HashSet<>();
        for (IItemHandler part : parts) {
            for (int slot = 0; slot < part.getSlots(); slot++) {
                ItemStack stack = part.getStackInSlot(slot);
                // Any other item, or an unbound warehouse, gives a null owner and is skipped.
                UUID owner = stack.getItem() instanceof ItemPersonalEmcWarehouse
                        ? ItemPersonalEmcWarehouse.getOwner(stack).orElse(null) : null;
                // A player carrying the warehouse is used as the user even when the owner is
                // someone else. A mob needs the owner online on this server. Without a server, the
                // user is null and the warehouse is skipped.
                Player user = owner == null ? null : entity instanceof Player player ? player
                        : server == null ? null : server.getPlayerList().getPlayer(owner);
                // owners.add runs only for a non-null user, so an offline owner does not block a
                // later warehouse of the same owner.
                if (user != null && owners.add(owner)) {
                    warehouses.add(new PersonalEmcWarehouseHandler(stack, user));
                }
            }
        }
        // Appended after the scan, so the scan only looked at the physical and accessory handlers.
        parts.addAll(warehouses);
    }

    /**
     * True when either handler holds a bound warehouse.
     */
    public static boolean hasWarehouse(IItemHandler physical, @Nullable IItemHandler accessories) {
        return holdsWarehouse(physical) || accessories != null && holdsWarehouse(accessories);
    }

    private static boolean holdsWarehouse(IItemHandler handler) {
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            ItemStack stack = handler.getStackInSlot(slot);
            if (stack.getItem() instanceof ItemPersonalEmcWarehouse && ItemPersonalEmcWarehouse.isBound(stack)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The entity's own slots, without accessories or warehouse contents.
     */
    public IItemHandler physicalInventory() {
        return physical;
    }

    /**
     * Counts the warehouse items that pass filter, stopping at limit.
     */
    public int countMatchingWarehouseItems(Predicate<ItemStack> filter, int limit) {
        // A long, because one warehouse slot can report up to Integer.MAX_VALUE items. Once count
        // reaches limit, every later inner loop ends at once. Example: limit 64 and matching
        // stacks of 50 and 30 give a count of 80, which is returned as 64.
        long count = 0;
        for (PersonalEmcWarehouseHandler warehouse : warehouses) {
            for (int slot = 0; slot < warehouse.getSlots() && count < limit; slot++) {
                ItemStack stack = warehouse.getStackInSlot(slot);
                if (!stack.isEmpty() && filter.test(stack)) {
                    count += stack.getCount();
                }
            }
        }
        return (int) Math.min(count, limit);
    }

    @Override
    public int getSlots() {
        int slots = 0;
        for (IItemHandler part : parts) {
            slots += part.getSlots();
        }
        return slots;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        // Example: with 41 physical slots and 5 accessory slots, slot 43 is past the physical
        // slots, becomes 2, and resolves to accessory slot 2.
        for (IItemHandler part : parts) {
            if (slot < part.getSlots()) {
                return part.getStackInSlot(slot);
            }
            slot -= part.getSlots();
        }
        // An index past all handlers reads as empty.
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        for (IItemHandler part : parts) {
            if (slot < part.getSlots()) {
                return part.insertItem(slot, stack, simulate);
            }
            slot -= part.getSlots();
        }
        // Returning the whole stack means nothing was accepted.
        return stack;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        for (IItemHandler part : parts) {
            if (slot < part.getSlots()) {
                return part.extractItem(slot, amount, simulate);
            }
            slot -= part.getSlots();
        }
        // An index past all handlers yields nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public int getSlotLimit(int slot) {
        for (IItemHandler part : parts) {
            if (slot < part.getSlots()) {
                return part.getSlotLimit(slot);
            }
            slot -= part.getSlots();
        }
        // An index past all handlers holds no items.
        return 0;
    }
}
