/*
 * Registry of weapon-specific ammunition rules. find asks custom adapters first, newest
 * registration first, then falls back to the built-in bow adapter and then the crossbow adapter.
 * Registration and removal are synchronized, while find iterates the copy-on-write list without
 * locking and sees a consistent snapshot.
 */
package com.solratra.neoforge.projectexa.api.ammo;

import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;

/**
 * Registry for weapon-specific ammunition rules.
 */
public final class ProjectileAmmoAdapters {
    /**
     * Kept newest-first because register inserts at index 0.
     */
    private static final CopyOnWriteArrayList<Entry> CUSTOM = new CopyOnWriteArrayList<>();
    /**
     * The flag chooses bow rules (true) or crossbow rules (false).
     */
    private static final ProjectileAmmoAdapter BOW = new StandardAdapter(true);
    private static final ProjectileAmmoAdapter CROSSBOW = new StandardAdapter(false);

    private ProjectileAmmoAdapters() {}

    /**
     * Registers an adapter before built-in bow and crossbow handling.
     *
     * @throws IllegalArgumentException if the identifier was already registered
     */
    public static synchronized void register(ResourceLocation id, ProjectileAmmoAdapter adapter) {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(adapter, "adapter");
        // Runs under the class lock, so two concurrent registrations of one id can't both pass.
        if (CUSTOM.stream().anyMatch(entry -> entry.id().equals(id))) {
            throw new IllegalArgumentException("Duplicate projectile ammo adapter: " + id);
        }
        // Inserting at the front lets a later registration take priority over earlier ones and
        // over the built-ins.
        CUSTOM.add(0, new Entry(id, adapter));
    }

    /**
     * Removes a custom adapter and reports whether one was present.
     */
    public static synchronized boolean unregister(ResourceLocation id) {
        // True when an entry was removed; since ids are unique, at most one entry matches.
        return CUSTOM.removeIf(entry -> entry.id().equals(id));
    }

    /**
     * Finds the first custom adapter, then a built-in adapter that supports the weapon.
     */
    public static Optional<ProjectileAmmoAdapter> find(ItemStack weapon) {
        // An empty weapon stack never has an adapter.
        if (weapon.isEmpty()) {
            return Optional.empty();
        }
        for (Entry entry : CUSTOM) {
            if (entry.adapter().supports(weapon)) {
                return Optional.of(entry.adapter());
            }
        }
        // Built-ins apply only after every custom adapter has declined.
        if (BOW.supports(weapon)) {
            return Optional.of(BOW);
        }
        if (CROSSBOW.supports(weapon)) {
            return Optional.of(CROSSBOW);
        }
        return Optional.empty();
    }

    private record Entry(ResourceLocation id, ProjectileAmmoAdapter adapter) {}

    private record StandardAdapter(boolean bow) implements ProjectileAmmoAdapter {
        @Override
        public boolean supports(ItemStack weapon) {
            return bow ? weapon.getItem() instanceof BowItem
                    : weapon.getItem() instanceof CrossbowItem;
        }

        @Override
        public boolean accepts(Player player, ItemStack weapon, ItemStack ammunition) {
            // The cast relies on supports having matched a BowItem or CrossbowItem. The weapon's
            // full supported-projectile predicate decides which items are accepted.
            return ((ProjectileWeaponItem) weapon.getItem())
                    .getAllSupportedProjectiles(weapon).test(ammunition);
        }

        @Override
        public boolean isInfinite(Player player, ItemStack weapon, ItemStack ammunition) {
            // Only a bow firing an ArrowItem that reports itself infinite is free; crossbow shots
            // always consume ammo here.
            return bow && ammunition.getItem() instanceof ArrowItem arrow
                    && arrow.isInfinite(ammunition, weapon, player);
        }
    }
}
