/*
 * Registers the three menu types on the projectexa menu register. Each pairs a container
 * constructor reference, used as the factory for new menus, with the default feature flags.
 */
package com.solratra.forge.projectexa.registries;

import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.forge.projectexa.gui.container.ContainerEmcPricing;
import com.solratra.forge.projectexa.gui.container.ContainerStoneTable;

import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's menu types.
 */
public class MenuTypes {
    public static final DeferredRegister<MenuType<?>> Registry = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "projectexa");

    /**
     * Typed with the concrete container, so callers get that container type back without a cast.
     */
    public static final RegistryObject<MenuType<ContainerArcaneTransmutationTablet>> ARCANE_TRANSMUTATION_TABLET = Registry.register("arcane_transmutation_tablet",
            () -> new MenuType<>(ContainerArcaneTransmutationTablet::new, FeatureFlags.DEFAULT_FLAGS));
    public static final RegistryObject<MenuType<ContainerEmcPricing>> EMC_PRICING = Registry.register("emc_pricing",
            () -> new MenuType<>(ContainerEmcPricing::new, FeatureFlags.DEFAULT_FLAGS));
    public static final RegistryObject<MenuType<ContainerStoneTable>> STONE_TABLE = Registry.register("stone_table",
            () -> new MenuType<>(ContainerStoneTable::new, FeatureFlags.DEFAULT_FLAGS));
}
