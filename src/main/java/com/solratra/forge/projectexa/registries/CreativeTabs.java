/*
 * Registers the mod's single creative tab on a deferred register. Icon and contents are given as
 * lambdas, so items are looked up only when the tab is built or shown, after item registration.
 */
package com.solratra.forge.projectexa.registries;

import com.solratra.forge.projectexa.util.AdvancedAlchemicalChest;
import com.solratra.forge.projectexa.util.Fuel;
import com.solratra.forge.projectexa.util.Matter;
import com.solratra.forge.projectexa.util.Star;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's creative tab.
 */
public class CreativeTabs {
    public static final DeferredRegister<CreativeModeTab> Registry = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "projectexa");

    /**
     * Holds the tier items first, then the other items. An item must be accepted only once, or
     * the tab builder throws.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = Registry.register("projectexa", () -> CreativeModeTab.builder()
            .icon(() -> new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()))
            .title(Component.translatable("itemGroup.projectexa"))
            .displayItems((parameters, output) -> {
                // The calls run in order, and the tab lists items in the order they are accepted:
                // the tier groups from the util classes first, then the single items.
                Star.setAllCreativeTab(output);
                Matter.setAllCreativeTab(output);
                Fuel.setAllCreativeTab(output);
                AdvancedAlchemicalChest.setAllCreativeTab(output);
                // Each single item here must not also be added by one of the setAllCreativeTab
                // calls above.
                output.accept(Items.PERSONAL_EMC_WAREHOUSE.get());
                output.accept(Items.INFINITE_FUEL.get());
                output.accept(Items.BASIC_ALCHEMICAL_BOOK.get());
                output.accept(Items.ADVANCED_ALCHEMICAL_BOOK.get());
                output.accept(Items.MASTER_ALCHEMICAL_BOOK.get());
                output.accept(Items.ARCANE_ALCHEMICAL_BOOK.get());
                output.accept(Items.ARCANE_TRANSMUTATION_TABLET.get());
                output.accept(Items.STONE_TABLE.get());
            })
            .build());
}
