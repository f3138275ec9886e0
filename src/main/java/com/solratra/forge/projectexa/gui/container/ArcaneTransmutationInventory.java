/*
 * Rebuilds the transmutation output slots on the client only. Known items with positive EMC are
 * cached and sorted by descending value. They are then filtered by the search text and by the lock
 * item in slot 8, and indexed by fuel status. Each rebuild clears the outputs, finds the first
 * entry affordable under the available EMC, capped by the lock's value, and skips searchpage pages
 * of 12. It then fills 12 material slots and 4 fuel slots. Learning or unlearning only marks the
 * cache dirty; the sort is redone on the next updateClientTargets.
 */
package com.solratra.forge.projectexa.gui.container;

import com.solratra.forge.projectexa.mixin.TransmutationInventoryAccessor;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.FuelMapper;
import moze_intel.projecte.emc.nbt.NBTManager;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;
import moze_intel.projecte.utils.EMCHelper;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Transmutation inventory that derives its output targets on clients. */
public final class ArcaneTransmutationInventory extends TransmutationInventory {
    private static final int MATERIAL_SLOTS = 12;
    private static final int FUEL_SLOTS = 4;

    private boolean initialized;
    /**
     * Starts dirty so the first client rebuild builds the sorted cache.
     */
    private boolean knowledgeDirty = true;
    private List<KnownItem> sortedKnowledge = List.of();
    private List<KnownItem> filteredKnowledge = List.of();
    private int[] materialIndices = new int[0];
    private int[] fuelIndices = new int[0];
    private String cachedFilter;
    private ItemInfo cachedLock;
    /**
     * Count of filtered entries from the page start to the end, reported by getKnowledgeSize.
     */
    private int remainingKnowledge;

    public ArcaneTransmutationInventory(Player player) {
        super(player);
        // Set only after super returns. Any updateClientTargets call made while the superclass is
        // constructing returns early, before field initialisers such as sortedKnowledge have run.
        this.initialized = true;
        updateClientTargets();
    }

    /** Marks the cached knowledge stale and rebuilds the client targets. */
    public void invalidateKnowledge() {
        knowledgeDirty = true;
        updateClientTargets();
    }

    @Override
    public void itemLearned() {
        knowledgeDirty = true;
        super.itemLearned();
    }

    @Override
    public void itemUnlearned() {
        knowledgeDirty = true;
        super.itemUnlearned();
    }

    @Override
    public int getKnowledgeSize() {
        return remainingKnowledge;
    }

    @Override
    public void updateClientTargets() {
        if (!initialized || isServer()) {
            return;
        }
        if (knowledgeDirty) {
            Set<Item> fuelItems = new HashSet<>(FuelMapper.getFuelMap());
            List<KnownItem> known = new ArrayList<>();
            for (ItemInfo info : provider.getKnowledge()) {
                long value = EMCHelper.getEmcValue(info);
                if (value > 0) {
                    known.add(new KnownItem(info, value, fuelItems.contains(info.getItem())));
                }
            }
            known.sort(Comparator.comparingLong(KnownItem::value).reversed());
            sortedKnowledge = known;
            knowledgeDirty = false;
            // Clearing the cached filter forces the filter pass below to run against the newly
            // sorted list.
            cachedFilter = null;
        }

        ItemStack lockStack = getStackInSlot(8);
        ItemInfo lock = lockStack.m_41619_() ? null : NBTManager.getPersistentInfo(ItemInfo.fromStack(lockStack));
        // The filter pass is redone only when the search text or the lock item changes. Otherwise
        // the earlier filtered list and index arrays are reused.
        if (!Objects.equals(cachedFilter, filter) || !Objects.equals(cachedLock, lock)) {
            List<KnownItem> filtered = new ArrayList<>();
            for (KnownItem entry : sortedKnowledge) {
                // The lock item is left out here because it is shown separately in the first
                // output slot.
                if (!entry.info().equals(lock) && (filter.isEmpty() || ((TransmutationInventoryAccessor) (Object) this).projectexa$matchesFilter(entry.info()))) {
                    filtered.add(entry);
                }
            }
            filteredKnowledge = filtered;

            // Indices point into the filtered list and are stored ascending, which fillOutputs
            // relies on for its binary search.
            int[] materials = new int[filtered.size()];
            int[] fuels = new int[filtered.size()];
            int materialCount = 0;
            int fuelCount = 0;
            for (int index = 0; index < filtered.size(); index++) {
                if (filtered.get(index).fuel()) {
                    fuels[fuelCount++] = index;
                } else {
                    materials[materialCount++] = index;
                }
            }
            materialIndices = Arrays.copyOf(materials, materialCount);
            fuelIndices = Arrays.copyOf(fuels, fuelCount);
            cachedFilter = filter;
            cachedLock = lock;
        }

        for (int slot = 0; slot < outputs.getSlots(); slot++) {
            outputs.setStackInSlot(slot, ItemStack.f_41583_);
        }
        remainingKnowledge = 0;
        BigInteger available = getAvailableEmc();
        // Negative or zero EMC gives a ceiling of 0, and amounts beyond the long range clamp to
        // Long.MAX_VALUE.
        long ceiling = available.signum() <= 0
                ? 0
                : available.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) >= 0
                        ? Long.MAX_VALUE
                        : available.longValue();
        if (lock != null) {
            long lockValue = EMCHelper.getEmcValue(lock);
            // If the lock item costs more than is available, every output stays empty and the
            // knowledge size stays 0.
            if (available.compareTo(BigInteger.valueOf(lockValue)) < 0) {
                return;
            }
            ceiling = Math.min(ceiling, lockValue);
        }

        int lower = 0;
        int upper = filteredKnowledge.size();
        // The list is in descending value order, so this finds the first entry not above the
        // ceiling. For example, values 100, 50, 20, 5 with ceiling 30 give lower = 2.
        while (lower < upper) {
            int middle = (lower + upper) >>> 1;
            if (filteredKnowledge.get(middle).value() > ceiling) lower = middle + 1;
            else upper = middle;
        }
        int affordable = filteredKnowledge.size() - lower;
        // A negative page counts as 0, and the offset never passes the last affordable entry. For
        // example, page 1 skips 12 entries, or fewer if only 7 are affordable.
        int offset = (int) Math.min(Math.max(0, searchpage) * (long) MATERIAL_SLOTS, affordable);
        int startIndex = lower + offset;
        remainingKnowledge = filteredKnowledge.size() - startIndex;
        int materialSlot = 0;
        int fuelSlot = 0;

        // The lock is shown only if it is known, taking the first fuel or material slot.
        if (lock != null && provider.hasKnowledge(lock)) {
            ItemStack lockDisplay = lock.createStack();
            if (FuelMapper.isStackFuel(lockDisplay)) outputs.setStackInSlot(MATERIAL_SLOTS + fuelSlot++, lockDisplay);
            else outputs.setStackInSlot(materialSlot++, lockDisplay);
        }

        fillOutputs(materialIndices, startIndex, materialSlot, MATERIAL_SLOTS);
        // Both kinds start from the same filtered position, so a page offset counts materials and
        // fuels together.
        fillOutputs(fuelIndices, startIndex, MATERIAL_SLOTS + fuelSlot, MATERIAL_SLOTS + FUEL_SLOTS);
    }

    private void fillOutputs(int[] indices, int startIndex, int outputSlot, int endExclusive) {
        // When startIndex is not in this array, the insertion point is used. For example, indices
        // 0, 3, 7 with start 5 give -3, then index 2, so filling starts at entry 7.
        int index = Arrays.binarySearch(indices, startIndex);
        if (index < 0) index = -index - 1;
        while (index < indices.length && outputSlot < endExclusive) {
            outputs.setStackInSlot(outputSlot++, filteredKnowledge.get(indices[index++]).info().createStack());
        }
    }

    private record KnownItem(ItemInfo info, long value, boolean fuel) {}
}
