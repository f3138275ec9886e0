package com.solratra.forge.projectexa.item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import moze_intel.projecte.integration.curios.CuriosIntegration;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandler;

/**
 * The item handler of a player who carries a bound personal EMC warehouse: the player's own slots,
 * then the curios slots, then what each carried warehouse offers (one per owner, so one owner's EMC
 * is not counted twice). Extracting from a warehouse slot charges that owner's EMC.
 */
public class EmcWarehouseInventoryHandler implements IItemHandler {
    private final List<IItemHandler> parts = new ArrayList<>();
    private final List<PersonalEmcWarehouseHandler> warehouses = new ArrayList<>();

    private EmcWarehouseInventoryHandler(Player player, IItemHandler physical, @Nullable IItemHandler accessories) {
        parts.add(physical);
        if (accessories != null) parts.add(accessories);
        Set<UUID> owners = new HashSet<>();
        for (IItemHandler part : List.copyOf(parts)) {
            for (int slot = 0; slot < part.getSlots(); slot++) {
                ItemStack stack = part.getStackInSlot(slot);
                if (stack.getItem() instanceof ItemPersonalEmcWarehouse
                        && ItemPersonalEmcWarehouse.getOwner(stack).filter(owners::add).isPresent()) {
                    warehouses.add(new PersonalEmcWarehouseHandler(stack, player));
                }
            }
        }
        parts.addAll(warehouses);
    }

    /**
     * The player's item handler with the warehouses added, or null when it already is one or the
     * player carries no bound warehouse (in the inventory or a curios slot). Player.getCapability
     * hands its item handler here (mixin PlayerWarehouseCapabilityMixin).
     */
    @Nullable
    public static EmcWarehouseInventoryHandler wrap(Player player, @Nullable IItemHandler physical) {
        if (physical == null || physical instanceof EmcWarehouseInventoryHandler) return null;
        IItemHandler accessories = ModList.get().isLoaded("curios") ? CuriosIntegration.getAll(player) : null;
        EmcWarehouseInventoryHandler handler = new EmcWarehouseInventoryHandler(player, physical, accessories);
        return handler.warehouses.isEmpty() ? null : handler;
    }

    /**
     * Counts the warehouse items that pass filter, stopping at limit.
     */
    public int countMatchingWarehouseItems(Predicate<ItemStack> filter, int limit) {
        long count = 0;
        for (PersonalEmcWarehouseHandler warehouse : warehouses) {
            for (int slot = 0; slot < warehouse.getSlots() && count < limit; slot++) {
                ItemStack stack = warehouse.getStackInSlot(slot);
                if (!stack.isEmpty() && filter.test(stack)) count += stack.getCount();
            }
        }
        return (int) Math.min(count, limit);
    }

    @Override
    public int getSlots() {
        return parts.stream().mapToInt(IItemHandler::getSlots).sum();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        for (IItemHandler part : parts) {
            if (slot < part.getSlots()) return part.getStackInSlot(slot);
            slot -= part.getSlots();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        for (IItemHandler part : parts) {
            if (slot < part.getSlots()) return part.insertItem(slot, stack, simulate);
            slot -= part.getSlots();
        }
        return stack;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        for (IItemHandler part : parts) {
            if (slot < part.getSlots()) return part.extractItem(slot, amount, simulate);
            slot -= part.getSlots();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public int getSlotLimit(int slot) {
        for (IItemHandler part : parts) {
            if (slot < part.getSlots()) return part.getSlotLimit(slot);
            slot -= part.getSlots();
        }
        return 0;
    }
}
