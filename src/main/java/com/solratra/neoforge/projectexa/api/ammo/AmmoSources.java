/*
 * Locates ammunition for projectile weapons. It first looks for plain stacks in the player's main
 * inventory and then in Curios slots, and falls back to bound Personal EMC Warehouse stacks, which
 * it reads through a per-warehouse handler. Each hit is wrapped in a Selection that remembers its
 * source, checks that source again before use, and can be taken at most once. previewProjectile
 * stores its preview stack in PREVIEWS. Later consumeProjectile and isPreviewValid calls with that
 * same stack find the entry and work on the stored Selection; stacks they don't recognise are
 * reported as valid.
 */
package com.solratra.neoforge.projectexa.api.ammo;

import com.solratra.neoforge.projectexa.integrations.curios.CuriosIntegration;
import com.solratra.neoforge.projectexa.item.ItemPersonalEmcWarehouse;
import com.solratra.neoforge.projectexa.item.PersonalEmcWarehouseHandler;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

import org.jetbrains.annotations.Nullable;

/**
 * Finds physical inventory stacks and warehouse prototypes for projectile weapons.
 */
public final class AmmoSources {
    /**
     * Keys are the preview stacks handed out by previewProjectile. The weak keys let an entry drop
     * once its preview stack is no longer referenced, and the synchronized wrapper serializes each
     * get and put.
     */
    private static final Map<ItemStack, ProjectilePreview> PREVIEWS
            = Collections.synchronizedMap(new WeakHashMap<>());

    private AmmoSources() {}

    /**
     * Finds the player's first matching stack in player inventory or Curios slots.
     */
    public static Optional<Selection> find(
            Player player,
            Predicate<ItemStack> accepts,
            int amount) {
        Objects.requireNonNull(accepts, "accepts");
        // A request for zero or fewer items finds nothing, so no slot is scanned.
        if (amount <= 0) {
            return Optional.empty();
        }
        // Order matters: the main inventory is searched before Curios, and the Curios entry is
        // null when that mod is absent.
        for (IItemHandler inventory : inventories(player)) {
            if (inventory == null) {
                continue;
            }
            for (int slot = 0; slot < inventory.getSlots(); slot++) {
                ItemStack stack = inventory.getStackInSlot(slot);
                // Warehouse items are skipped here, so they are only used after every plain stack
                // has been rejected.
                if (stack.isEmpty() || stack.getItem() instanceof ItemPersonalEmcWarehouse
                        || !accepts.test(stack)) {
                    continue;
                }
                Selection selection = new Selection(player, inventory, slot, stack, null, amount);
                // A stack that is too small fails here and the scan moves on; for example, 3
                // arrows with amount 5 give an empty simulate result.
                if (!selection.simulate().isEmpty()) {
                    return Optional.of(selection);
                }
            }
        }

        // Warehouses are tried only when no physical stack can supply the full amount.
        return findWarehouse(player, accepts, amount);
    }

    /**
     * Finds one bound warehouse stack whose live stored quantity satisfies the request.
     */
    public static Optional<Selection> findWarehouse(
            Player player,
            Predicate<ItemStack> accepts,
            int amount) {
        Objects.requireNonNull(accepts, "accepts");
        if (amount <= 0) {
            return Optional.empty();
        }
        for (IItemHandler inventory : inventories(player)) {
            if (inventory == null) {
                continue;
            }
            for (int i = 0; i < inventory.getSlots(); i++) {
                ItemStack warehouse = inventory.getStackInSlot(i);
                if (!(warehouse.getItem() instanceof ItemPersonalEmcWarehouse)
                        || !ItemPersonalEmcWarehouse.isBound(warehouse)) {
                    continue;
                }
                // A fresh handler is built for each bound warehouse, tied to this player, and it
                // exposes the stored items as slots.
                IItemHandler handler = new PersonalEmcWarehouseHandler(warehouse, player);
                for (int slot = 0; slot < handler.getSlots(); slot++) {
                    // The simulated extraction reads the live stored quantity without changing it.
                    // The count is compared with amount because the handler may return fewer items
                    // than requested.
                    ItemStack stack = handler.extractItem(slot, amount, true);
                    if (stack.isEmpty() || stack.getCount() < amount || !accepts.test(stack)) {
                        continue;
                    }
                    // Passing the warehouse makes the Selection record its owner and validate
                    // against the warehouse rather than the slot stack.
                    Selection selection = new Selection(player, handler, slot, stack, warehouse, amount);
                    if (!selection.simulate().isEmpty()) {
                        return Optional.of(selection);
                    }
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Finds the first available warehouse projectile preview without mutating its source.
     */
    public static ItemStack previewProjectile(Player player, ItemStack weapon) {
        ProjectileAmmoAdapter adapter = ProjectileAmmoAdapters.find(weapon).orElse(null);
        // Weapons with no adapter get no preview at all.
        if (adapter == null) {
            return ItemStack.EMPTY;
        }

        // Only warehouses are searched, with amount 1, so physical ammo is left for the normal
        // game handling.
        Selection selection = findWarehouse(player,
                candidate -> adapter.accepts(player, weapon, candidate),
                1).orElse(null);
        if (selection == null) {
            return ItemStack.EMPTY;
        }
        ItemStack preview = selection.preview();
        // Recording the preview lets consumeProjectile and isPreviewValid recognise this exact
        // stack later.
        PREVIEWS.put(preview, new ProjectilePreview(selection, weapon.getItem(), adapter));
        return preview;
    }

    /**
     * Extracts a projectile when the preview was created by this class.
     *
     * <p>Unknown previews return true and are left to vanilla handling. Known previews that
     * no longer match or can no longer be supplied return false.</p>
     */
    public static boolean consumeProjectile(Player player, ItemStack weapon, ItemStack projectile) {
        ProjectilePreview preview = PREVIEWS.get(projectile);
        if (preview == null) {
            return true;
        }

        Selection selection = preview.selection();
        // The request is refused if the player differs, the weapon item changed, the projectile's
        // item or components no longer match the template, or the adapter now rejects it.
        if (selection.player != player
                || preview.weapon() != weapon.getItem()
                || !ItemStack.isSameItemSameComponents(selection.template, projectile)
                || !preview.adapter().accepts(player, weapon, projectile)) {
            return false;
        }
        // On the client nothing is removed; only the simulated availability is reported.
        if (player.level().isClientSide) {
            return !selection.simulate().isEmpty();
        }

        // In creative mode, or with infinite ammo, take(true) still marks the selection completed
        // but leaves the warehouse untouched.
        boolean free = player.getAbilities().instabuild
                || preview.adapter().isInfinite(player, weapon, projectile);
        // Because take marks the Selection completed, a second consume with the same preview
        // returns false.
        return !selection.take(free).isEmpty();
    }

    /**
     * Returns false only when the projectile is known to this API and can no longer be supplied.
     */
    public static boolean isPreviewValid(Player player, ItemStack weapon, ItemStack projectile) {
        ProjectilePreview preview = PREVIEWS.get(projectile);
        // Unknown stacks are valid. Known ones are checked like consumeProjectile (without the
        // component match) plus a simulate, and simulate returns empty once the selection is
        // completed.
        return preview == null
                || preview.selection().player == player
                && preview.weapon() == weapon.getItem()
                && preview.adapter().accepts(player, weapon, projectile)
                && !preview.selection().simulate().isEmpty();
    }

    /**
     * A reference to a physical stack or a slot of its owning warehouse.
     */
    public static final class Selection {
        private final Player player;
        private final IItemHandler handler;
        private final int slot;
        private final ItemStack template;
        /**
         * Set only for inventory selections; it holds the live stack that isSourceValid compares
         * by identity.
         */
        @Nullable
        private final ItemStack physical;
        @Nullable
        private final ItemStack warehouse;
        /**
         * Captured when a warehouse selection is made; a null owner makes that selection
         * permanently invalid.
         */
        @Nullable
        private final UUID owner;
        private final int amount;
        /**
         * Set by the first server-side take, whether or not it succeeds. After that, preview,
         * simulate and take all return EMPTY.
         */
        private boolean completed;

        private Selection(Player player, IItemHandler handler, int slot,
                          ItemStack stack, @Nullable ItemStack warehouse, int amount) {
            this.player = player;
            this.handler = handler;
            this.slot = slot;
            // A one-item copy, so later changes to the source stack can't alter what the selection
            // matches against.
            this.template = stack.copyWithCount(1);
            this.physical = warehouse == null ? stack : null;
            this.warehouse = warehouse;
            this.owner = warehouse == null ? null
                    : ItemPersonalEmcWarehouse.getOwner(warehouse).orElse(null);
            this.amount = amount;
        }

        /**
         * Returns a copy for tooltips and previews without changing the source.
         */
        public ItemStack preview() {
            // For example, amount 1 yields a one-item copy of the template; a completed selection
            // previews nothing.
            return completed ? ItemStack.EMPTY : template.copyWithCount(amount);
        }

        /**
         * Checks whether {@link #take()} would currently succeed.
         */
        public ItemStack simulate() {
            if (completed || !isSourceValid()) {
                return ItemStack.EMPTY;
            }
            // The simulation must yield at least amount items of the same item and components. The
            // result is a fresh template copy, not the handler's stack.
            ItemStack available = handler.extractItem(slot, amount, true);
            return available.getCount() >= amount
                    && ItemStack.isSameItemSameComponents(available, template)
                    ? template.copyWithCount(amount)
                    : ItemStack.EMPTY;
        }

        /**
         * Removes the requested amount exactly once. Creative players keep their inventory stack.
         */
        public ItemStack take() {
            return take(player.getAbilities().instabuild);
        }

        /**
         * Removes the requested amount unless the caller already knows it is free.
         */
        public ItemStack take(boolean free) {
            // Client calls and calls off the server thread return EMPTY without setting completed,
            // so a later server-thread call can still succeed.
            if (completed || player.level().isClientSide
                    || player.level().getServer() == null
                    || !player.level().getServer().isSameThread()) {
                return ItemStack.EMPTY;
            }
            ItemStack available = simulate();
            // Completed is set before the availability check, so a failed attempt also uses up the
            // selection.
            completed = true;
            if (available.isEmpty()) {
                return ItemStack.EMPTY;
            }
            if (free) {
                return available;
            }
            // Returns what the handler actually removed from the slot.
            return handler.extractItem(slot, amount, false);
        }

        private boolean isSourceValid() {
            if (warehouse == null) {
                // An inventory selection stays valid only while the very same stack object is
                // still in that slot; a moved or replaced stack fails.
                return handler.getStackInSlot(slot) == physical;
            }
            // The warehouse must still be bound to the same owner and still sit in one of the
            // player's inventories.
            if (owner == null || !ItemPersonalEmcWarehouse.getOwner(warehouse)
                    .filter(owner::equals).isPresent()) {
                return false;
            }
            // The warehouse must still be in one of the player's inventories, matched by object
            // identity.
            for (IItemHandler inventory : inventories(player)) {
                if (inventory == null) {
                    continue;
                }
                for (int i = 0; i < inventory.getSlots(); i++) {
                    if (inventory.getStackInSlot(i) == warehouse) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Always two entries: the main inventory, and the Curios handler or null when Curios isn't
     * loaded.
     */
    private static IItemHandler[] inventories(Player player) {
        return new IItemHandler[] {
                new InvWrapper(player.getInventory()),
                ModList.get().isLoaded("curios") ? CuriosIntegration.getAll(player) : null
        };
    }

    private record ProjectilePreview(Selection selection, Item weapon,
                                     ProjectileAmmoAdapter adapter) {}
}
