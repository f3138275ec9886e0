/*
 * Chooses the projectile ammo adapter for a weapon stack. Custom adapters are checked first, and
 * built-in bow and crossbow adapters are the fallback. Registration rejects duplicate ids and
 * inserts at the front, so the most recent custom adapter is tried first. Register and unregister
 * are synchronized, while find iterates the copy-on-write list without locking.
 */
package com.solratra.forge.projectexa.api.ammo;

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

/// Registry for projectile ammunition abstractions. Later custom adapters win.
public final class ProjectileAmmoAdapters {
    private static final CopyOnWriteArrayList<Entry> CUSTOM = new CopyOnWriteArrayList<>();
    private static final ProjectileAmmoAdapter BOW = new StandardAdapter(true);
    private static final ProjectileAmmoAdapter CROSSBOW = new StandardAdapter(false);

    private ProjectileAmmoAdapters() {}

    public static synchronized void register(ResourceLocation id, ProjectileAmmoAdapter adapter) {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(adapter, "adapter");
        if (CUSTOM.stream().anyMatch(entry -> entry.id().equals(id))) {
            throw new IllegalArgumentException("Duplicate projectile ammo adapter: " + id);
        }
        // Inserting at index 0 gives priority to the newest entry; after registering A and then B,
        // find tries B, A, bow, crossbow.
        CUSTOM.add(0, new Entry(id, adapter));
    }

    public static synchronized boolean unregister(ResourceLocation id) {
        // Returns false when no adapter has that id.
        return CUSTOM.removeIf(entry -> entry.id().equals(id));
    }

    public static Optional<ProjectileAmmoAdapter> find(ItemStack weapon) {
        if (weapon.isEmpty()) return Optional.empty();
        for (Entry entry : CUSTOM) {
            if (entry.adapter().supports(weapon)) return Optional.of(entry.adapter());
        }
        if (BOW.supports(weapon)) return Optional.of(BOW);
        if (CROSSBOW.supports(weapon)) return Optional.of(CROSSBOW);
        return Optional.empty();
    }

    private record Entry(ResourceLocation id, ProjectileAmmoAdapter adapter) {}

    /**
     * The flag picks bow behaviour when true and crossbow behaviour when false.
     */
    private record StandardAdapter(boolean bow) implements ProjectileAmmoAdapter {
        @Override
        public boolean supports(ItemStack weapon) {
            return bow ? weapon.getItem() instanceof BowItem : weapon.getItem() instanceof CrossbowItem;
        }

        @Override
        public boolean accepts(Player player, ItemStack weapon, ItemStack ammo) {
            // The cast holds for weapons that passed supports, since both BowItem and CrossbowItem
            // extend ProjectileWeaponItem.
            return ((ProjectileWeaponItem) weapon.getItem()).getAllSupportedProjectiles().test(ammo);
        }

        @Override
        public boolean isInfinite(Player player, ItemStack weapon, ItemStack ammo) {
            // Only the bow adapter can report infinite ammo, and only for an arrow item that says
            // so; the crossbow adapter always returns false.
            return bow && ammo.getItem() instanceof ArrowItem arrow && arrow.isInfinite(ammo, weapon, player);
        }
    }
}
