package com.solratra.forge.projectexa.util;

import com.solratra.forge.projectexa.registries.Blocks;
import com.solratra.forge.projectexa.registries.Items;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.RegistryObject;

/**
 * The advanced alchemical chest: its block and the item that places it.
 */
public final class AdvancedAlchemicalChest {
    private static RegistryObject<Item> item;

    private AdvancedAlchemicalChest() {
    }

    /**
     * Adds the block to Blocks.Registry and its item to Items.Registry; runs once.
     */
    public static void register() {
        RegistryObject<Block> block = Blocks.Registry.register("advanced_alchemical_chest", () -> new Block(BlockBehaviour.Properties.of()));
        item = Items.Registry.register("advanced_alchemical_chest", () -> new BlockItem(block.get(), new Item.Properties()));
    }

    public static void setAllCreativeTab(CreativeModeTab.Output output) {
        output.accept(item.get());
    }
}
