package com.solratra.neoforge.projectexa.registries;

import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.gui.container.ContainerStoneTable;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Menu types of the mod's containers.
 */
public class MenuTypes {
    public static final DeferredRegister<MenuType<?>> Registry = DeferredRegister.create(Registries.MENU, "projectexa");

    public static final DeferredHolder<MenuType<?>, MenuType<ContainerStoneTable>> STONE_TABLE =
            Registry.register("stone_table", () -> new MenuType<>(ContainerStoneTable::new, FeatureFlags.DEFAULT_FLAGS));
    public static final DeferredHolder<MenuType<?>, MenuType<ContainerArcaneTransmutationTablet>> ARCANE_TRANSMUTATION_TABLET =
            Registry.register("arcane_transmutation_tablet", () -> new MenuType<>(ContainerArcaneTransmutationTablet::new, FeatureFlags.DEFAULT_FLAGS));
}
