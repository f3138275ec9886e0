/*
 * Registers the mod's menu types in a deferred menu register under "projectexa". Each MenuType
 * pairs a factory taking a window id and player inventory with the default feature flags; the
 * three collector tiers share ContainerCollector and differ only in the tier passed to it.
 */
package com.solratra.neoforge.projectexa.registries;

import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.gui.container.ContainerCollector;
import com.solratra.neoforge.projectexa.gui.container.ContainerCondenserMK3Input;
import com.solratra.neoforge.projectexa.gui.container.ContainerCondenserMK3Output;
import com.solratra.neoforge.projectexa.gui.container.ContainerPersonalEmcWarehouse;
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

    /**
     * Constructor references fit because these containers take just the window id and inventory.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ContainerStoneTable>> STONE_TABLE =
            Registry.register("stone_table", () -> new MenuType<>(ContainerStoneTable::new, FeatureFlags.DEFAULT_FLAGS));
    /**
     * The factory here is what the client calls to build its copy when the server opens a menu of
     * this type.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ContainerArcaneTransmutationTablet>> ARCANE_TRANSMUTATION_TABLET =
            Registry.register("arcane_transmutation_tablet", () -> new MenuType<>(ContainerArcaneTransmutationTablet::new, FeatureFlags.DEFAULT_FLAGS));
    public static final DeferredHolder<MenuType<?>, MenuType<ContainerPersonalEmcWarehouse>> PERSONAL_EMC_WAREHOUSE =
            Registry.register("personal_emc_warehouse", () -> new MenuType<>(ContainerPersonalEmcWarehouse::new, FeatureFlags.DEFAULT_FLAGS));
    /**
     * A lambda fixes the tier, since the two-argument factory cannot carry it; a tier 3 menu
     * builds ContainerCollector(id, inventory, 3).
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ContainerCollector>> COLLECTOR_TIER_1 =
            Registry.register("collector_tier_1", () -> new MenuType<>((id, inventory) -> new ContainerCollector(id, inventory, 1), FeatureFlags.DEFAULT_FLAGS));
    public static final DeferredHolder<MenuType<?>, MenuType<ContainerCollector>> COLLECTOR_TIER_2 =
            Registry.register("collector_tier_2", () -> new MenuType<>((id, inventory) -> new ContainerCollector(id, inventory, 2), FeatureFlags.DEFAULT_FLAGS));
    public static final DeferredHolder<MenuType<?>, MenuType<ContainerCollector>> COLLECTOR_TIER_3 =
            Registry.register("collector_tier_3", () -> new MenuType<>((id, inventory) -> new ContainerCollector(id, inventory, 3), FeatureFlags.DEFAULT_FLAGS));
    /**
     * The condenser has separate input and output menu types, each with its own container class.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ContainerCondenserMK3Input>> CONDENSER_MK3_INPUT =
            Registry.register("condenser_mk3_input", () -> new MenuType<>(ContainerCondenserMK3Input::new, FeatureFlags.DEFAULT_FLAGS));
    public static final DeferredHolder<MenuType<?>, MenuType<ContainerCondenserMK3Output>> CONDENSER_MK3_OUTPUT =
            Registry.register("condenser_mk3_output", () -> new MenuType<>(ContainerCondenserMK3Output::new, FeatureFlags.DEFAULT_FLAGS));
}
