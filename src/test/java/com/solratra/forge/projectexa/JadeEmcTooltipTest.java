/*
 * Checks the Jade integration: the provider list for a freshly made block is only the plugin's EMC
 * provider, which adds nothing for an unpriced block's item and one translated line with the
 * grouped EMC value for a priced one.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.integrations.jade.JadeDataProvider;

import java.util.ArrayList;
import java.util.List;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import org.junit.jupiter.api.Test;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.impl.WailaClientRegistration;

/** The Jade plugin's provider for every block: one EMC line for a priced block, none otherwise. */
class JadeEmcTooltipTest {
    @Test
    void aPricedBlockGetsOneLineWithItsEmc() {
        assertNotNull(ForgeBoot.SERVER);
        Block ore = new Block(BlockBehaviour.Properties.of());
        Item priced = new BlockItem(ore, new Item.Properties());
        Item plain = new BlockItem(new Block(BlockBehaviour.Properties.of()), new Item.Properties());
        // Only the priced item gets an EMC value, put straight into the mapping handler's table
        // under its stack's item info.
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(priced)), 1234567L);

        List<IBlockComponentProvider> providers = WailaClientRegistration.INSTANCE.getBlockProviders(ore);
        assertEquals(List.of(JadeDataProvider.INSTANCE), providers);
        List<Component> lines = new ArrayList<>();
        // The second argument supplies the stack the tooltip reads; the third is passed as null in
        // both calls.
        providers.get(0).appendTooltip(lines::add, () -> new ItemStack(plain), null);
        assertTrue(lines.isEmpty());
        providers.get(0).appendTooltip(lines::add, () -> new ItemStack(priced), null);
        assertEquals(1, lines.size());
        assertEquals("tooltip.projectexa.jade.emc", ((MutableComponent) lines.get(0)).getKey());
        // The value reaches the line as a single formatted argument, 1234567 grouped as 1,234,567.
        assertArrayEquals(new Object[] {"1,234,567"}, ((MutableComponent) lines.get(0)).getArgs());
    }
}
