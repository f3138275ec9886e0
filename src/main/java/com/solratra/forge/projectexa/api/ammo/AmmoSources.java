/*
 * Locates projectile ammunition for a player and consumes it through a Selection that remembers
 * the exact slot and a one-count template. find checks real stacks in the main inventory and then
 * Curios, and falls back to findWarehouse. findWarehouse tries the virtual slots of each bound EMC
 * warehouse. previewProjectile searches only warehouses. It records the returned preview stack in
 * a weak map, and consumeProjectile later looks up that same ammo stack, re-checks player, weapon,
 * template and adapter, and then takes the ammo. A Selection can be taken once, and only on the
 * server thread.
 */
package com.solratra.forge.projectexa.api.ammo;

import com.solratra.forge.projectexa.item.ItemPersonalEmcWarehouse;
import com.solratra.forge.projectexa.item.PersonalEmcWarehouseHandler;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import moze_intel.projecte.integration.curios.CuriosIntegration;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

import org.jetbrains.annotations.Nullable;

/// Finds matching projectile ammunition and consumes it through one validated path.
public final class AmmoSources {
    /**
     * WeakHashMap lets a preview entry disappear once its preview stack is no longer referenced.
     * The synchronized wrapper guards access from several threads.
     */
    private static final Map<ItemStack, ProjectilePreview> PREVIEWS =
        Collections.synchronizedMap(new WeakHashMap<>());

    private AmmoSources() {}

    /**
     * Returns the first real stack that passes the predicate and whose simulated extraction yields
     * the full amount. A non-positive amount returns empty at once.
     */
    public static Optional<Selection> find(Player player, Predicate<ItemStack> accepted, int amount) {
        Objects.requireNonNull(accepted, "accepts");
        if (amount <= 0) return Optional.empty();

        for (IItemHandler inventory : inventories(player)) {
            if (inventory == null) continue;
            for (int slot = 0; slot < inventory.getSlots(); slot++) {
                var stack = inventory.getStackInSlot(slot);
                // Warehouse items are skipped so that a warehouse is never chosen as ammo itself;
                // its contents are reached through findWarehouse.
                if (stack.isEmpty() || stack.getItem() instanceof ItemPersonalEmcWarehouse) continue;
                if (!accepted.test(stack)) continue;
                var selection = new Selection(player, inventory, slot, stack, null, amount);
                if (!selection.simulate().isEmpty()) return Optional.of(selection);
            }
        }

        return findWarehouse(player, accepted, amount);
    }

    /**
     * For each bound warehouse, the slots of its handler are probed with a simulated extraction of
     * the full amount. The predicate is tested on the extracted candidate, not on a stored stack.
     */
    public static Optional<Selection> findWarehouse(Player player, Predicate<ItemStack> accepted, int amount) {
        Objects.requireNonNull(accepted, "accepts");
        if (amount <= 0) return Optional.empty();

        for (IItemHandler inventory : inventories(player)) {
            if (inventory == null) continue;
            for (int itemSlot = 0; itemSlot < inventory.getSlots(); itemSlot++) {
                var source = inventory.getStackInSlot(itemSlot);
                if (!(source.getItem() instanceof ItemPersonalEmcWarehouse)
                    || !ItemPersonalEmcWarehouse.isBound(source)) continue;

                var warehouse = new PersonalEmcWarehouseHandler(source, player);
                for (int ammoSlot = 0; ammoSlot < warehouse.getSlots(); ammoSlot++) {
                    var candidate = warehouse.extractItem(ammoSlot, amount, true);
                    // A partial amount is rejected; asking for 3 when only 2 can be extracted
                    // skips that slot.
                    if (candidate.isEmpty() || candidate.getCount() < amount || !accepted.test(candidate)) {
                        continue;
                    }
                    var selection = new Selection(player, warehouse, ammoSlot, candidate, source, amount);
                    if (!selection.simulate().isEmpty()) return Optional.of(selection);
                }
            }
        }
        return Optional.empty();
    }

    /// Previews any storable EMC projectile through the registered weapon adapter.
    public static ItemStack previewProjectile(Player player, ItemStack weapon) {
        var adapter = ProjectileAmmoAdapters.find(weapon).orElse(null);
        if (adapter == null) return ItemStack.EMPTY;

        // Only warehouses are searched, one item at a time, so ordinary inventory ammo is left to
        // the weapon's own logic.
        var selection = findWarehouse(player, ammo -> adapter.accepts(player, weapon, ammo), 1).orElse(null);
        if (selection == null) return ItemStack.EMPTY;

        var preview = selection.preview();
        PREVIEWS.put(preview, new ProjectilePreview(selection, weapon.getItem(), adapter));
        return preview;
    }

    /// Consumes a previewed shot; stacks that were never previewed pass through. Creative preserves EMC.
    public static boolean consumeProjectile(Player player, ItemStack weapon, ItemStack ammo) {
        var preview = PREVIEWS.get(ammo);
        // Stacks without a recorded preview return true, so ammo that never came from a warehouse
        // is not blocked here.
        if (preview == null) return true;

        var selection = preview.selection();
        // Player and weapon item are compared by reference. The ammo must match the template in
        // item and tags, and the adapter must still accept it.
        if (selection.player != player
            || preview.weapon() != weapon.getItem()
            || !ItemStack.isSameItemSameTags(selection.template, ammo)
            || !preview.adapter().accepts(player, weapon, ammo)) {
            return false;
        }

        // The client only checks that extraction would still succeed and never consumes; the
        // server performs the real take.
        if (player.level().isClientSide) return !selection.simulate().isEmpty();
        // In Creative, or when the adapter reports infinite ammo, take(true) hands back a copy
        // without extracting from the warehouse.
        boolean free = player.getAbilities().instabuild
            || preview.adapter().isInfinite(player, weapon, ammo);
        return !selection.take(free).isEmpty();
    }

    /**
     * The main inventory comes first, so it wins over Curios. The second entry is null when Curios
     * is absent, which is why callers skip null handlers.
     */
    private static IItemHandler[] inventories(Player player) {
        return new IItemHandler[] {
            new InvWrapper(player.getInventory()),
            ModList.get().isLoaded("curios") ? CuriosIntegration.getAll(player) : null
        };
    }

    private record ProjectilePreview(Selection selection, Item weapon, ProjectileAmmoAdapter adapter) {}

    /// A one-shot, exact-slot/exact-template ammo reservation.
    public static final class Selection {
        private final Player player;
        private final IItemHandler handler;
        private final int slot;
        /**
         * A one-count copy made at creation; simulate and take compare against it and return
         * copies of it.
         */
        private final ItemStack template;
        @Nullable
        private final ItemStack physical;
        @Nullable
        private final ItemStack warehouse;
        @Nullable
        private final UUID owner;
        private final int amount;
        /**
         * Set by the first take, after which preview, simulate and take all return empty.
         */
        private boolean completed;

        private Selection(
            Player player, IItemHandler handler, int slot, ItemStack selected,
            @Nullable ItemStack warehouse, int amount
        ) {
            this.player = player;
            this.handler = handler;
            this.slot = slot;
            this.template = selected.copyWithCount(1);
            this.physical = warehouse == null ? selected : null;
            this.warehouse = warehouse;
            this.owner = warehouse == null ? null : ItemPersonalEmcWarehouse.getOwner(warehouse).orElse(null);
            this.amount = amount;
        }

        public ItemStack preview() {
            // Unlike simulate, this does not check that the source is still valid.
            return completed ? ItemStack.EMPTY : template.copyWithCount(amount);
        }

        public ItemStack simulate() {
            // Succeeds only if the source is still valid and a simulated extraction returns at
            // least the amount with the same item and tags.
            if (completed || !isSourceValid()) return ItemStack.EMPTY;
            var extracted = handler.extractItem(slot, amount, true);
            return extracted.getCount() < amount || !ItemStack.isSameItemSameTags(extracted, template)
                ? ItemStack.EMPTY : template.copyWithCount(amount);
        }

        /// Consumes according to the player's current Creative state.
        public ItemStack take() {
            return take(player.getAbilities().instabuild);
        }

        /// Audits the carrier once, then commits either a free copy or a real extraction.
        public ItemStack take(boolean free) {
            // Refuses on the client, without a server, or off the server thread, and leaves the
            // selection unspent in that case.
            if (completed || player.level().isClientSide || player.level().getServer() == null
                || !player.level().getServer().isSameThread()) {
                return ItemStack.EMPTY;
            }
            var selected = simulate();
            // Marked completed before the result is checked, so a failed attempt also uses up the
            // selection.
            completed = true;
            if (selected.isEmpty()) return ItemStack.EMPTY;
            return free ? selected : handler.extractItem(slot, amount, false);
        }

        private boolean isSourceValid() {
            // A physical selection is valid only while the slot holds the very same stack object;
            // moving or replacing it invalidates the selection.
            if (warehouse == null) return handler.getStackInSlot(slot) == physical;
            // The warehouse must still have the owner captured at creation, and the same warehouse
            // object must still sit in the player's inventory or Curios.
            if (owner == null || ItemPersonalEmcWarehouse.getOwner(warehouse).filter(owner::equals).isEmpty()) {
                return false;
            }
            for (IItemHandler inventory : inventories(player)) {
                if (inventory == null) continue;
                for (int source = 0; source < inventory.getSlots(); source++) {
                    if (inventory.getStackInSlot(source) == warehouse) return true;
                }
            }
            return false;
        }
    }
}
